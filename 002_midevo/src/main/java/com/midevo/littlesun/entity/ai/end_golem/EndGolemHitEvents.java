/*
 * Watches living-hurt events for EndGolemPatch entities and turns Epic Fight stun hits into phase
 * changes and a counter of HOLD-type hits. A qualifying hit needs a stun type other than NONE and
 * no SIN_STUN_IMMUNITY effect; it moves the patch to phase 2 (PHASE_GUARD). HOLD hits then bump
 * HOLD_TIMES and refresh HOLD_TIME to 100. EndGolemPatch.serverTick counts HOLD_TIME down and
 * clears the streak when it reaches zero. The third HOLD hit inside that window ends the streak:
 * the golem gets stun immunity and damage resistance, stops blocking and plays the long-sword hold
 * animation.
 */
package com.midevo.littlesun.entity.ai.end_golem;

import com.midevo.littlesun.entity.ai.Buff;
import com.hm.efn.registries.EFNMobEffectRegistry;
import com.nameless.indestructible.world.capability.AdvancedCustomHumanoidMobPatch;
import com.nameless.indestructible.world.capability.AdvancedCustomMobPatch;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import yesman.epicfight.api.animation.Animator;
import yesman.epicfight.gameasset.Animations;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.damagesource.EpicFightDamageSource;
import yesman.epicfight.world.damagesource.StunType;

@Mod.EventBusSubscriber(modid = "midevo")
public class EndGolemHitEvents {

    /**
     * Passes the stun type and time straight to applyStun on the given patch, with no extra
     * checks.
     */
    public static void executeBossStunEvent(AdvancedCustomMobPatch<?> bossPatch, StunType stunType, float time) {
        bossPatch.applyStun(stunType, time);
    }

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        LivingEntity entity = event.getEntity();
        DamageSource damageSource = event.getSource();
        // Returns when the level's f_46443_ flag is set, so the counters below change only where
        // that flag is false.
        if (entity.m_9236_().f_46443_) return;

        // Null for entities without this capability, so every other mob leaves at the next line.
        AdvancedCustomHumanoidMobPatch<?> patch = EpicFightCapabilities.getEntityPatch(entity, AdvancedCustomHumanoidMobPatch.class);
        if (patch == null) return;

        // 只处理自定义伤害源
        if (damageSource instanceof EpicFightDamageSource efdamageSource &&
                patch instanceof EndGolemPatch endGolemPatch) {
            // NONE-stun hits and hits while SIN_STUN_IMMUNITY is active neither change the phase
            // nor count toward the HOLD streak.
            if (efdamageSource.getStunType() == StunType.NONE || entity.m_21023_(EFNMobEffectRegistry.SIN_STUN_IMMUNITY.get())) {
                return;
            }
            Animator animator = patch.getAnimator();
            animator.getPlayerFor(null);
            animator.getPlayerFor(null).getAnimation().get().getRealAnimation();

            // Every qualifying stun type lands here, not only HOLD, and phase 2 equals
            // PHASE_GUARD.
            endGolemPatch.setPhase(2);
            if (efdamageSource.getStunType() == StunType.HOLD) {
                // The first HOLD hit opens a 100-tick window with HOLD_TIMES at 1. Each later HOLD
                // hit refreshes the window to 100 and adds 1.
                if (endGolemPatch.HOLD) {
                    endGolemPatch.HOLD_TIME = 100;
                    endGolemPatch.HOLD_TIMES++;
                    // The third hit hits this branch: 0 → 1 → 2 → 3. It resets the streak so the
                    // next HOLD hit starts over at 1. It also grants 60-duration stun immunity,
                    // which makes the check above skip hits while it lasts.
                    if (endGolemPatch.HOLD_TIMES >= 3) {
                        endGolemPatch.HOLD_TIMES = 0;
                        endGolemPatch.HOLD = false;
                        Buff.SinStunImmunity(entity, 60);
                        Buff.DamageResistance(entity, 60, 4);
                        endGolemPatch.setBlocking(false);
                        endGolemPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0F);
                    }
                } else {
                    endGolemPatch.HOLD_TIME = 100;
                    endGolemPatch.HOLD_TIMES++;
                    endGolemPatch.HOLD = true;
                }
            }
        }
    }

}
