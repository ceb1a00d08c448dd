// Stand-in for Minecraft's HitResult: only what the modpack calls.
package net.minecraft.world.phys;

public class HitResult {
    public static class Type {
    }
}
