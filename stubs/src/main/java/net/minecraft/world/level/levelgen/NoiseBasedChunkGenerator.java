// Stand-in for Minecraft's NoiseBasedChunkGenerator: only what the modpack calls.
package net.minecraft.world.level.levelgen;

public class NoiseBasedChunkGenerator {
}
