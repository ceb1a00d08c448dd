// Stand-in for the Aether's AetherBlocks: only what the modpack calls.
package com.aetherteam.aether.block;

public class AetherBlocks {
}
