package com.midevo.littlesun.skill.weapon_skills;

import com.midevo.evvirex.gameassets.MideVoDaggerAnimations;
import com.midevo.littlesun.gameassets.MideVoSkillDataKeys;

import net.minecraft.network.FriendlyByteBuf;

import yesman.epicfight.skill.SkillBuilder;
import yesman.epicfight.skill.SkillContainer;
import yesman.epicfight.skill.SkillDataManager;
import yesman.epicfight.skill.weaponinnate.WeaponInnateSkill;

/**
 * Dual dagger innate skill: a grappling dash (BLADE_RUSH_TRY, which hits, executes or fails by
 * itself). A paid rush opens a window of RUSH_WINDOW (40) ticks, counted down in BLADERUSH_TIMER,
 * in which one more rush is free.
 */
public class BladeRushSkill extends WeaponInnateSkill {
    private static final int RUSH_WINDOW = 40;

    public BladeRushSkill(SkillBuilder<? extends WeaponInnateSkill> builder) {
        super(builder);
    }

    public static SkillBuilder<WeaponInnateSkill> createBladeRushBuilder() {
        return WeaponInnateSkill.createWeaponInnateBuilder();
    }

    @Override
    public boolean canExecute(SkillContainer container) {
        return super.canExecute(container) || container.getDataManager().getDataValue(MideVoSkillDataKeys.BLADERUSH_TIMER.get()) > 0;
    }

    @Override
    public void executeOnServer(SkillContainer container, FriendlyByteBuf args) {
        SkillDataManager dataManager = container.getDataManager();
        boolean followUp = dataManager.getDataValue(MideVoSkillDataKeys.BLADERUSH_TIMER.get()) > 0;
        container.getExecutor().playAnimationSynchronized(MideVoDaggerAnimations.BLADE_RUSH_TRY, 0);
        // The free follow-up closes the window; a paid rush opens it.
        dataManager.setDataSync(MideVoSkillDataKeys.BLADERUSH_TIMER.get(), followUp ? 0 : RUSH_WINDOW);
        if (!followUp) {
            super.executeOnServer(container, args);
        }
    }

    @Override
    public void updateContainer(SkillContainer container) {
        super.updateContainer(container);
        if (!container.getExecutor().getOriginal().m_9236_().m_5776_()) {
            int timer = container.getDataManager().getDataValue(MideVoSkillDataKeys.BLADERUSH_TIMER.get());
            if (timer > 0) {
                container.getDataManager().setDataSync(MideVoSkillDataKeys.BLADERUSH_TIMER.get(), timer - 1);
            }
        }
    }
}
