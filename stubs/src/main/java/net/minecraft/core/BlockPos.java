// Stand-in for Minecraft's BlockPos: only what the modpack calls.
package net.minecraft.core;

public class BlockPos {
    public static class MutableBlockPos {
    }
}
