// Stand-in for Minecraft's WitherSkeleton: only what the modpack calls.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.level.Level;

public class WitherSkeleton extends Monster {
    public WitherSkeleton(EntityType<? extends WitherSkeleton> type, Level level) {
        super(type, level);
    }

    /** getMobType: undead */
    @Override
    public MobType m_6336_() {
        return MobType.f_21641_;
    }
}
