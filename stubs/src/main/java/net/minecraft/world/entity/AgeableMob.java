// Stand-in for Minecraft's AgeableMob: only what the modpack calls.
package net.minecraft.world.entity;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

public abstract class AgeableMob extends PathfinderMob {
    protected AgeableMob(EntityType<? extends AgeableMob> type, Level level) {
        super(type, level);
    }

    @Nullable
    public AgeableMob m_142606_(ServerLevel level, AgeableMob partner) {
        return null;
    }

    private int age;

    /** isBaby: a negative age counts up to adulthood */
    public boolean m_6162_() {
        return age < 0;
    }
}
