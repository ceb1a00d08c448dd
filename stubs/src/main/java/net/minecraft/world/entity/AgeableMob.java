// Stand-in for Minecraft's AgeableMob: only what the modpack calls.
package net.minecraft.world.entity;

public abstract class AgeableMob extends PathfinderMob {
    protected AgeableMob(EntityType<? extends AgeableMob> type, net.minecraft.world.level.Level level) {
        super(type, level);
    }
}
