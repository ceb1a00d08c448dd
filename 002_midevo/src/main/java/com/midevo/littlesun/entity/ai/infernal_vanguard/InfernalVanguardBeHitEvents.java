/*
 * On the server, reacts to damage against mobs that carry an advanced humanoid mob patch, and for
 * Infernal Vanguard patches switches their phase to guard when an Epic Fight damage source carries
 * a stun. Other damage sources, hits with no stun, and targets that have the sin stun immunity
 * effect return without changes. A hold stun that lands while the vanguard has Epic Fight stun
 * immunity also becomes a long stun, and the immunity is removed.
 */
package com.midevo.littlesun.entity.ai.infernal_vanguard;

import com.hm.efn.registries.EFNMobEffectRegistry;
import com.nameless.indestructible.world.capability.AdvancedCustomHumanoidMobPatch;
import com.nameless.indestructible.world.capability.AdvancedCustomMobPatch;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import yesman.epicfight.api.animation.Animator;
import yesman.epicfight.api.animation.types.DynamicAnimation;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.damagesource.EpicFightDamageSource;
import yesman.epicfight.world.damagesource.StunType;
import yesman.epicfight.world.effect.EpicFightMobEffects;

@Mod.EventBusSubscriber(modid = "midevo", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class InfernalVanguardBeHitEvents
{
	/**
	 * Passes the stun straight to the patch's own applyStun; onLivingHurt does not call it.
	 */
	public static void executeBossStunEvent(AdvancedCustomMobPatch<?> mobpatch, StunType stunType, float stunTime)
	{
		mobpatch.applyStun(stunType, stunTime);
	}
	
	@SubscribeEvent
	public static void onLivingHurt(LivingHurtEvent event)
	{
		LivingEntity target = event.getEntity();
		DamageSource damageSource = event.getSource();
		// Phase and stun changes happen only on the server, so client-side hurt events stop here.
		if (target.m_9236_().f_46443_) {
			return;
		}
		AdvancedCustomHumanoidMobPatch<?> mobpatch = EpicFightCapabilities.getEntityPatch(target, AdvancedCustomHumanoidMobPatch.class);
		if (mobpatch == null)
		{
			return;
		}
		if (damageSource instanceof EpicFightDamageSource dmgSource)
		{
			if (dmgSource.getStunType() == StunType.NONE || target.m_21023_(EFNMobEffectRegistry.SIN_STUN_IMMUNITY.get()))
			{
				return;
			}
			
			Animator animator = mobpatch.getAnimator();	
			animator.getPlayerFor(null);

			// Stuns without immunity (other than long ones) switch the vanguard to its guard phase;
			// a hold stun on an immune vanguard is upgraded to a long stun and clears the immunity.
			if (mobpatch instanceof InfernalVanguardPatch infernalVanguardPatch)
			{
				((DynamicAnimation) mobpatch.getAnimator().getPlayerFor(null).getAnimation().get()).getRealAnimation();
				// Cases by stun type: without immunity, every type except LONG enters guard. With
				// immunity, only HOLD reaches the branch below. A LONG stun without immunity, or
				// any non-HOLD stun with immunity, changes nothing.
				if (!mobpatch.getOriginal().m_21023_(EpicFightMobEffects.STUN_IMMUNITY.get()) && dmgSource.getStunType() != StunType.LONG)
				{
					infernalVanguardPatch.setPhase(InfernalVanguardPatch.PHASE_GUARD);
				}
				else if (dmgSource.getStunType() == StunType.HOLD)
				{
					// The stun type is changed on the damage source object itself, so later
					// readers of this source see LONG instead of HOLD.
					dmgSource.setStunType(StunType.LONG);
					target.m_21195_(EpicFightMobEffects.STUN_IMMUNITY.get());
					infernalVanguardPatch.setPhase(InfernalVanguardPatch.PHASE_GUARD);
				}
			}
		}
	}
}
