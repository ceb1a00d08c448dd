package com.midevo.littlesun.skill.weapon_skills;

import net.minecraft.network.FriendlyByteBuf;

import yesman.epicfight.skill.SkillBuilder;
import yesman.epicfight.skill.SkillContainer;
import yesman.epicfight.skill.weaponinnate.WeaponInnateSkill;

/**
 * Longsword innate skill, built with DURATION activation: using it takes the Ochs stance for a
 * while (the longsword style provider reads the activation), using it again leaves the stance.
 */
public class LiechtenauerSkill extends WeaponInnateSkill {
    private static final int STANCE_DURATION = 200;

    public LiechtenauerSkill(SkillBuilder<? extends WeaponInnateSkill> builder) {
        super(builder);
    }

    @Override
    public void executeOnServer(SkillContainer container, FriendlyByteBuf args) {
        if (container.isActivated()) {
            this.cancelOnServer(container, args);
            return;
        }
        super.executeOnServer(container, args);
        container.activate();
        this.setDurationSynchronize(container, STANCE_DURATION);
    }

    @Override
    public void cancelOnServer(SkillContainer container, FriendlyByteBuf args) {
        container.deactivate();
        super.cancelOnServer(container, args);
    }
}
