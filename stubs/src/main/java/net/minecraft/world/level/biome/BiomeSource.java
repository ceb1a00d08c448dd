// Stand-in for Minecraft's BiomeSource: only what the modpack calls.
package net.minecraft.world.level.biome;

public abstract class BiomeSource {
}
