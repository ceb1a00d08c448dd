// Stand-in for Minecraft's Monster: only what the modpack calls.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.PathfinderMob;

public abstract class Monster extends PathfinderMob implements Enemy {
    public static class RemovalReason {
    }
}
