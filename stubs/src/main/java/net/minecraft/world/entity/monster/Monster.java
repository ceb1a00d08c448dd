// Stand-in for Minecraft's Monster: only what the modpack calls.
package net.minecraft.world.entity.monster;

public class Monster {
    public static class RemovalReason {
    }
}
