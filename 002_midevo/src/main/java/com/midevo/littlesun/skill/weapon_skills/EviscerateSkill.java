package com.midevo.littlesun.skill.weapon_skills;

import com.midevo.evvirex.gameassets.MideVoDaggerAnimations;

import net.minecraft.network.FriendlyByteBuf;

import yesman.epicfight.skill.SkillBuilder;
import yesman.epicfight.skill.SkillContainer;
import yesman.epicfight.skill.weaponinnate.WeaponInnateSkill;

/**
 * One-handed dagger innate skill: the eviscerate opener, which chains into EVISCERATE_SECOND by
 * itself when its strike lands.
 */
public class EviscerateSkill extends WeaponInnateSkill {
    public EviscerateSkill(SkillBuilder<? extends WeaponInnateSkill> builder) {
        super(builder);
    }

    @Override
    public void executeOnServer(SkillContainer container, FriendlyByteBuf args) {
        container.getExecutor().playAnimationSynchronized(MideVoDaggerAnimations.EVISCERATE_FIRST, 0);
        super.executeOnServer(container, args);
    }
}
