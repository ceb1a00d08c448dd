/*
 * Handles server-side execution only: it starts GREAT_AXE_SKILL1 on the executor, synchronized to
 * clients, then lets super.executeOnServer run the base innate-skill handling.
 */
package com.midevo.littlesun.skill.weapon_skills;

import com.midevo.evvirex.gameassets.GreatAxeAnimations;

import net.minecraft.network.FriendlyByteBuf;

import yesman.epicfight.skill.SkillBuilder;
import yesman.epicfight.skill.SkillContainer;
import yesman.epicfight.skill.weaponinnate.WeaponInnateSkill;

/**
 * Great axe innate skill: GREAT_AXE_SKILL1, the same strike the Patience passive reacts to.
 */
public class GreatAxeSkill extends WeaponInnateSkill {
    public GreatAxeSkill(SkillBuilder<? extends WeaponInnateSkill> builder) {
        super(builder);
    }

    @Override
    public void executeOnServer(SkillContainer container, FriendlyByteBuf args) {
        container.getExecutor().playAnimationSynchronized(GreatAxeAnimations.GREAT_AXE_SKILL1, 0);
        // Runs after the animation has started; without this call only the animation would happen.
        super.executeOnServer(container, args);
    }
}
