// Stand-in for Minecraft's Biomes: only what the modpack calls.
package net.minecraft.world.level.biome;

public class Biomes {
}
