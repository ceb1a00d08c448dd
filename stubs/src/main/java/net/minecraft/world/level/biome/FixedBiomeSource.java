// Stand-in for Minecraft's FixedBiomeSource: only what the modpack calls.
package net.minecraft.world.level.biome;

public class FixedBiomeSource {
}
