// Stand-in for Minecraft's PathfinderMob: only what the modpack calls.
package net.minecraft.world.entity;

public abstract class PathfinderMob extends Mob {
    protected PathfinderMob(EntityType<? extends PathfinderMob> type, net.minecraft.world.level.Level level) {
        super(type, level);
    }
}
