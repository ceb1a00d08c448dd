// Stand-in for Minecraft's NoiseGeneratorSettings: only what the modpack calls.
package net.minecraft.world.level.levelgen;

public class NoiseGeneratorSettings {
}
