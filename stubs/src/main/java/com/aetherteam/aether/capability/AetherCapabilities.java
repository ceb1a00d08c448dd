// Stand-in for the Aether's AetherCapabilities: only what the modpack calls.
package com.aetherteam.aether.capability;

public class AetherCapabilities {
}
