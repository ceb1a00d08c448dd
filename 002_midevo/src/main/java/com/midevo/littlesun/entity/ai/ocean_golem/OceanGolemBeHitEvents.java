/*
 * Moves an Ocean Golem into its guard phase when it takes a staggering Epic Fight hit on the
 * server. Forge calls onLivingHurt for every hurt living entity. The method keeps only entities
 * whose humanoid mob patch is an OceanGolemPatch and whose damage source carries a stun type, then
 * writes PHASE_GUARD through setPhase, the same field the patch reads. A STUN_IMMUNITY effect on
 * the golem narrows this: only a HOLD stun still switches phase, and that stun removes the effect
 * first.
 */
package com.midevo.littlesun.entity.ai.ocean_golem;

import com.hm.efn.registries.EFNMobEffectRegistry;
import com.nameless.indestructible.world.capability.AdvancedCustomHumanoidMobPatch;
import com.nameless.indestructible.world.capability.AdvancedCustomMobPatch;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import yesman.epicfight.api.animation.Animator;
import yesman.epicfight.api.animation.types.DynamicAnimation;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.damagesource.EpicFightDamageSource;
import yesman.epicfight.world.damagesource.StunType;
import yesman.epicfight.world.effect.EpicFightMobEffects;

@Mod.EventBusSubscriber(modid = "midevo")
public class OceanGolemBeHitEvents {
    /**
     * Passes the stun type and duration straight to the patch's applyStun with no extra checks.
     */
    public static void executeBossStunEvent(AdvancedCustomMobPatch<?> entityPatch, StunType stun, float p_stun_time) {
        entityPatch.applyStun(stun, p_stun_time);
    }

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        LivingEntity entity = event.getEntity();
        DamageSource source = event.getSource();

        // Returns when m_9236_().f_46443_ is true, so phase changes happen only where that flag is
        // false.
        if (entity.m_9236_().f_46443_) return;

        var bossOpt = EpicFightCapabilities.getEntityPatch(entity, AdvancedCustomHumanoidMobPatch.class);

        // Entities for which no AdvancedCustomHumanoidMobPatch is returned are ignored.
        if (bossOpt != null) {
            if (source instanceof EpicFightDamageSource epicFightDamageSource) {

                if (bossOpt instanceof OceanGolemPatch patch) {

                    // A hit with stun type NONE, or a target carrying SIN_STUN_IMMUNITY, leaves
                    // the phase as it is.
                    if (epicFightDamageSource.getStunType() == StunType.NONE
                            || entity.m_21023_(EFNMobEffectRegistry.SIN_STUN_IMMUNITY.get())) {
                        return;
                    }

                    Animator animator = bossOpt.getAnimator();
                    animator.getPlayerFor(null);
                    ((DynamicAnimation) bossOpt.getAnimator().getPlayerFor(null).getAnimation().get()).getRealAnimation();

                    // Example: a golem holding STUN_IMMUNITY that is hit with SHORT keeps its
                    // phase; hit with HOLD, it loses the effect and goes to PHASE_GUARD.
                    if (((PathfinderMob) bossOpt.getOriginal()).m_21023_(EpicFightMobEffects.STUN_IMMUNITY.get())) {
                        if (epicFightDamageSource.getStunType() == StunType.HOLD) {
                            entity.m_21195_(EpicFightMobEffects.STUN_IMMUNITY.get());

                            patch.setPhase(OceanGolemPatch.PHASE_GUARD);

                        }
                    } else {
                        // Without STUN_IMMUNITY, every stun type other than NONE reaches this
                        // line.
                        patch.setPhase(OceanGolemPatch.PHASE_GUARD);

                    }
                }
            }
        }
    }
}
