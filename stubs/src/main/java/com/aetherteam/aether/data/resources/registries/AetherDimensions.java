// Stand-in for the Aether's AetherDimensions: only what the modpack calls.
package com.aetherteam.aether.data.resources.registries;

public class AetherDimensions {
}
