// Stand-in for Minecraft's Biome: only what the modpack calls.
package net.minecraft.world.level.biome;

public class Biome {
}
