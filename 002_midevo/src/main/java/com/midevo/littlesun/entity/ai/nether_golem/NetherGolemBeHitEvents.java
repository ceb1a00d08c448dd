/*
 * Listens on the Forge bus for two living-entity events. On hurt, a victim with an
 * AdvancedCustomHumanoidMobPatch that takes a stunning EpicFightDamageSource is, if it is a
 * NetherGolemPatch, moved to phase 2 unless an immunity rule applies. On attack, a hit whose
 * attacking entity carries the IsClone tag is cancelled unless the target is a player.
 */
package com.midevo.littlesun.entity.ai.nether_golem;

import com.hm.efn.registries.EFNMobEffectRegistry;
import com.nameless.indestructible.world.capability.AdvancedCustomHumanoidMobPatch;
import com.nameless.indestructible.world.capability.AdvancedCustomMobPatch;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import yesman.epicfight.api.animation.Animator;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.damagesource.EpicFightDamageSource;
import yesman.epicfight.world.damagesource.StunType;
import yesman.epicfight.world.effect.EpicFightMobEffects;

/**
 * Handlers here are static because the annotation registers the class itself on the Forge event
 * bus under the "midevo" mod id.
 */
@Mod.EventBusSubscriber(modid = "midevo", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class NetherGolemBeHitEvents {
	/**
	 * Hands the stun straight to the patch's applyStun without any checks of its own.
	 */
	public static void executeBossStunEvent(AdvancedCustomMobPatch<?> mobPatch, StunType stunType, float stunTime) {
		mobPatch.applyStun(stunType, stunTime);
	}

	@SubscribeEvent
	public static void onLivingHurt(LivingHurtEvent hurtEvent) {
		LivingEntity entity = hurtEvent.getEntity();
		DamageSource damageSource = hurtEvent.getSource();

		if (entity.m_9236_().f_46443_) return;

		AdvancedCustomHumanoidMobPatch<?> mobPatch = EpicFightCapabilities.getEntityPatch(entity, AdvancedCustomHumanoidMobPatch.class);
		if (mobPatch != null && damageSource instanceof EpicFightDamageSource) {
			EpicFightDamageSource epicFightDamageSource = (EpicFightDamageSource) damageSource;
			// A stun type of NONE or the SIN_STUN_IMMUNITY effect ends handling here, so neither
			// case ever touches the phase.
			if (epicFightDamageSource.getStunType() == StunType.NONE || entity.m_21023_(EFNMobEffectRegistry.SIN_STUN_IMMUNITY.get())) return;

			Animator animator = mobPatch.getAnimator();
			animator.getPlayerFor(null);

			if (mobPatch instanceof NetherGolemPatch boss) {
				// HOLD stuns set phase 2 even under STUN_IMMUNITY; e.g. a SHORT stun on a golem
				// with that effect leaves the phase unchanged, while without the effect it becomes
				// 2.
				if (epicFightDamageSource.getStunType() == StunType.HOLD) {
					boss.setPhase(2);

				} else if (!entity.m_21023_(EpicFightMobEffects.STUN_IMMUNITY.get())) {
					boss.setPhase(2);
				}
			}
		}
	}

	@SubscribeEvent
    public static void onLivingAttack(LivingAttackEvent event) {
        if (event.getSource().m_7639_() != null && event.getSource().m_7639_() instanceof LivingEntity entity) {
            // Clones never damage anything except players
            if (entity.getPersistentData().m_128441_("IsClone") && !(event.getEntity() instanceof Player)) {
                // Cancelling the attack event stops the hit before any damage is applied, and a
                // clone attacking another clone is cancelled as well.
                event.setCanceled(true);
            }
        }
    }
}
