/*
 * Weapon innate skill whose only added behavior is to run the base server execution and then play
 * DRAGON_FALCHION_QINGLONG_SUMMON synchronized on the executing player.
 */
package com.midevo.littlesun.skill.weapon_skills;

import com.midevo.evvirex.gameassets.MideVoAnimations;

import net.minecraft.network.FriendlyByteBuf;

import yesman.epicfight.skill.SkillBuilder;
import yesman.epicfight.skill.SkillContainer;
import yesman.epicfight.skill.weaponinnate.WeaponInnateSkill;
import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;

public class QinglongSummonSkill extends WeaponInnateSkill {
	public QinglongSummonSkill(SkillBuilder<? extends WeaponInnateSkill> builder) {
		super((SkillBuilder) builder);
	}
	
	@Override
	public void executeOnServer(SkillContainer container, FriendlyByteBuf args) {
		super.executeOnServer(container, args);
		
		PlayerPatch<?> playerPatch = container.getExecutor();
		// No condition is checked, so every server-side use plays the summon animation, with 0
		// passed as the second argument.
		playerPatch.playAnimationSynchronized(MideVoAnimations.DRAGON_FALCHION_QINGLONG_SUMMON, 0);
	}
}
