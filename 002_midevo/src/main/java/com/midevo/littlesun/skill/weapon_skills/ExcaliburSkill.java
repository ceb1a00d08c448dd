/*
 * Handles server-side execution only: it starts EXCALIBUR_SKILL on the executor, synchronized to
 * clients, then lets super.executeOnServer run the base innate-skill handling.
 */
package com.midevo.littlesun.skill.weapon_skills;

import com.midevo.evvirex.gameassets.ExcaliburAnimations;

import net.minecraft.network.FriendlyByteBuf;

import yesman.epicfight.skill.SkillBuilder;
import yesman.epicfight.skill.SkillContainer;
import yesman.epicfight.skill.weaponinnate.WeaponInnateSkill;

/**
 * Excalibur innate skill: the Excalibur strike. The charge and the ultimate belong to
 * ExcaliburPassive.
 */
public class ExcaliburSkill extends WeaponInnateSkill {
    public ExcaliburSkill(SkillBuilder<? extends WeaponInnateSkill> builder) {
        super(builder);
    }

    @Override
    public void executeOnServer(SkillContainer container, FriendlyByteBuf args) {
        container.getExecutor().playAnimationSynchronized(ExcaliburAnimations.EXCALIBUR_SKILL, 0);
        // Runs after the animation has started; without this call only the animation would happen.
        super.executeOnServer(container, args);
    }
}
