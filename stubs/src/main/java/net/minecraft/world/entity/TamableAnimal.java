// Stand-in for Minecraft's TamableAnimal: only what the modpack calls.
package net.minecraft.world.entity;

public abstract class TamableAnimal extends AgeableMob {
    protected TamableAnimal(EntityType<? extends TamableAnimal> type, net.minecraft.world.level.Level level) {
        super(type, level);
    }
}
