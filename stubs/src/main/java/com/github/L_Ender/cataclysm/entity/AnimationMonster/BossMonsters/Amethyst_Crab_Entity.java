// Stand-in for Cataclysm's Amethyst_Crab_Entity: only what the modpack calls.
package com.github.L_Ender.cataclysm.entity.AnimationMonster.BossMonsters;

import com.github.L_Ender.cataclysm.entity.AnimationMonster.LLibrary_Monster;
import com.github.L_Ender.lionfishapi.server.animation.Animation;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.goal.Goal;

public class Amethyst_Crab_Entity extends LLibrary_Monster {
    public static final Animation CRAB_BURROW = new Animation();
    public static final Animation CRAB_SMASH = new Animation();
    public static final Animation CRAB_SMASH_THREE = new Animation();

    public Amethyst_Crab_Entity(EntityType<? extends Monster> type, Level level) {
        super(type, level);
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        return super.m_6469_(source, amount);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
    }

    /** Chooses the crab's next move while it has a target. */
    static class CrabMoveGoal extends Goal {
        private final Amethyst_Crab_Entity crab;

        CrabMoveGoal(Amethyst_Crab_Entity crab) {
            this.crab = crab;
        }

        @Override
        public boolean m_8036_() {
            return this.crab.m_5448_() != null;
        }

        @Override
        public void m_8037_() {
        }
    }
}
