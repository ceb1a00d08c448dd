// Stand-in for Minecraft's RandomSource: only what the modpack calls.
package net.minecraft.util;

public interface RandomSource {
}
