// Stand-in for Minecraft's Entity: only what the modpack calls.
package net.minecraft.world.entity;

public abstract class Entity {
    public static class MoveFunction {
    }
    public static class RemovalReason {
    }
}
