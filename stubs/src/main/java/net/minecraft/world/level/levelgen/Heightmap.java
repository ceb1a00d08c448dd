// Stand-in for Minecraft's Heightmap: only what the modpack calls.
package net.minecraft.world.level.levelgen;

public class Heightmap {
    public static class Types {
    }
}
