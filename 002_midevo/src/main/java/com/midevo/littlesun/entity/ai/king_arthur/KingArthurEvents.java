/*
 * Reacts to damage dealt to a mob whose Epic Fight patch is a KingArthurPatch. Only hits from an
 * EpicFightDamageSource that carries a stun type count. Such a hit pushes the boss into phase 2
 * and, for HOLD stuns, counts hits inside a time window. The window lives in the patch's public
 * HOLD, HOLD_TIME and HOLD_TIMES fields, and KingArthurPatch.serverTick counts it down. On the
 * third counted hold hit the boss gains resistance and sin stun immunity, stops blocking and plays
 * a hold animation.
 */
package com.midevo.littlesun.entity.ai.king_arthur;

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
import yesman.epicfight.api.animation.types.DynamicAnimation;
import yesman.epicfight.gameasset.Animations;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.damagesource.EpicFightDamageSource;
import yesman.epicfight.world.damagesource.StunType;
import yesman.epicfight.world.effect.EpicFightMobEffects;

/**
 * Handlers here are static because the annotation registers the class itself on the Forge event
 * bus for the "midevo" mod id.
 */
@Mod.EventBusSubscriber(modid = "midevo")
public class KingArthurEvents {
    /**
     * Forwards the stun type and duration unchanged to applyStun on the given patch, with no
     * checks of its own.
     */
    public static void executeBossStunEvent(AdvancedCustomMobPatch<?> attackTargetPatch, StunType stunType, float parcial$stunTime) {
        attackTargetPatch.applyStun(stunType, parcial$stunTime);
    }

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        LivingEntity target = event.getEntity();
        DamageSource damageSource = event.getSource();

        // The handler does nothing while the target's level reports f_46443_, so the counters
        // below are only written where that flag is false.
        if (target.m_9236_().f_46443_) {
            return;
        }
        // The null check on the next line covers entities without this patch type, and the
        // instanceof test limits the logic to Epic Fight damage, since only that source exposes
        // getStunType.
        AdvancedCustomHumanoidMobPatch<?> attackTargetPatch = (AdvancedCustomHumanoidMobPatch) EpicFightCapabilities.getEntityPatch(target, AdvancedCustomHumanoidMobPatch.class);
        if (attackTargetPatch != null && damageSource instanceof EpicFightDamageSource epicDamageSource) {
            if (attackTargetPatch instanceof KingArthurPatch kingArthurPatch) {
                // Hits with no stun, or on a target carrying SIN_STUN_IMMUNITY, are ignored
                // entirely. The 80-tick immunity granted on the third hold hit therefore also
                // pauses hold counting while it lasts.
                if (epicDamageSource.getStunType() == StunType.NONE || target.m_21023_(EFNMobEffectRegistry.SIN_STUN_IMMUNITY.get())) {
                    return;
                }
                Animator animator = attackTargetPatch.getAnimator();
                animator.getPlayerFor(null);
                ((DynamicAnimation) attackTargetPatch
                        .getAnimator()
                        .getPlayerFor(null).getAnimation().get())
                        .getRealAnimation();
                // HOLD stuns always force phase 2, while other stun types do so only when the
                // target lacks Epic Fight's STUN_IMMUNITY.
                if (epicDamageSource.getStunType() == StunType.HOLD) {
                    kingArthurPatch.setPhase(2);
                } else if (!target.m_21023_(EpicFightMobEffects.STUN_IMMUNITY.get())) {
                    kingArthurPatch.setPhase(2);
                }

                // Trace: the first HOLD hit opens the window with HOLD true, HOLD_TIMES 1 and
                // HOLD_TIME 100. A second hit before serverTick runs HOLD_TIME down to 0 makes the
                // count 2 and grants resistance (80, 3). A third makes it 3 and runs the reset
                // block below.
                if (epicDamageSource.getStunType() == StunType.HOLD) {
                    // Every counted hit resets HOLD_TIME to 100, so the window is measured from
                    // the latest hold hit, not the first.
                    if (kingArthurPatch.HOLD) {
                        kingArthurPatch.HOLD_TIME = 100;
                        kingArthurPatch.HOLD_TIMES++;
                        if (kingArthurPatch.HOLD_TIMES >= 2) {
                            Buff.DamageResistance(target, 80, 3);
                        }
                        // At a count of 3 the block above has already applied DamageResistance(80,
                        // 3), so this path calls it twice, the second time with 5.
                        if (kingArthurPatch.HOLD_TIMES >= 3) {
                            kingArthurPatch.HOLD_TIMES = 0;
                            kingArthurPatch.HOLD = false;
                            Buff.SinStunImmunity(target, 80);
                            kingArthurPatch.setBlocking(false);
                            Buff.DamageResistance(target, 80, 5);
                            kingArthurPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0.0f);
                        }
                    } else {
                        kingArthurPatch.HOLD_TIME = 100;
                        kingArthurPatch.HOLD_TIMES++;
                        kingArthurPatch.HOLD = true;
                    }
                }
            }
        }
    }
}
