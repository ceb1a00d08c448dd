// Stand-in for Minecraft's Direction: only what the modpack calls.
package net.minecraft.core;

public class Direction {
    public static class Axis {
    }
}
