/*
 * Weapon innate skill that, on server execution without BLODDLUST already active, takes a health
 * cost from the executor, plays the bloodlust tachi animation and applies BLODDLUST. It then
 * always hands off to the base skill execution.
 */
package com.midevo.littlesun.skill.weapon_skills;

import com.midevo.evvirex.gameassets.EFNCoTachiAnimations;
import com.midevo.evvirex.init.MideVoModMobEffects;

import java.util.UUID;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

import yesman.epicfight.skill.SkillBuilder;
import yesman.epicfight.skill.SkillContainer;
import yesman.epicfight.skill.weaponinnate.WeaponInnateSkill;
import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;
import yesman.epicfight.world.damagesource.EpicFightDamageSource;
import yesman.epicfight.world.damagesource.EpicFightDamageTypeTags;
import yesman.epicfight.world.damagesource.StunType;

public class BloodTachiSkill extends WeaponInnateSkill {
    private static final UUID EVENT_UUID = UUID.fromString("bb10b74c-9e17-4d89-ac92-a9041b63f653");


    public BloodTachiSkill(SkillBuilder<? extends WeaponInnateSkill> builder) {
        super(builder);
    }

    @Override
    public void onInitiate(SkillContainer container) {
        super.onInitiate(container);

    }



    @Override
    public void executeOnServer(SkillContainer container, FriendlyByteBuf args) {
        LivingEntity livingEntity = (LivingEntity)( container.getExecutor().getOriginal());
        PlayerPatch playerPatch = container.getExecutor();
        // Executing again while BLODDLUST is active skips the cost, the animation and the effect,
        // so this method never stacks or refreshes the buff.
        if (!livingEntity.m_21023_(MideVoModMobEffects.BLODDLUST.get())) {
            // Self-inflicted cost of 15% max health, only while at least 30% health remains
            if ((livingEntity.m_21233_()*0.3) <= livingEntity.m_21223_()){
                // Source, attacker and direct entity are all the executor. With no stun, zero
                // impact, 50 armor negation and the dodge-bypass and guard-puncture tags, the cost
                // lands directly. Example: with m_21233_ at 20, the threshold is 6 and the cost is
                // 3.
                EpicFightDamageSource epicDamage = new EpicFightDamageSource(livingEntity.m_9236_().m_269111_().m_269333_(livingEntity).m_269150_(), livingEntity, livingEntity, livingEntity.m_20182_());
                epicDamage.setStunType(StunType.NONE);
                epicDamage.setBasicAttack(false);
                epicDamage.setBaseImpact(0.0f);
                epicDamage.setBaseArmorNegation(50.0f);
                epicDamage.addRuntimeTag(EpicFightDamageTypeTags.BYPASS_DODGE);
                epicDamage.addRuntimeTag(EpicFightDamageTypeTags.GUARD_PUNCTURE);
                livingEntity.m_6469_(epicDamage, livingEntity.m_21233_() * 0.15f);
            }
            // This sits outside the health check, so below the threshold the animation and effect
            // still apply without the cost. 300 ticks is 15 seconds at 20 ticks per second, at
            // amplifier 0.
            playerPatch.playAnimationSynchronized(EFNCoTachiAnimations.NF_TACHI_BLOODLUST,0);
            ((Player)playerPatch.getOriginal()).m_7292_(new MobEffectInstance(MideVoModMobEffects.BLODDLUST.get(),300,0));
        }
        super.executeOnServer(container, args);
    }


}
