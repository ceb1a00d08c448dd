/*
 * Reacts to Forge hurt events on mobs that carry an AdvancedCustomHumanoidMobPatch, but only for
 * Epic Fight damage that carries a stun. For WhiteShadowPatch mobs it breaks Epic Fight stun
 * immunity on a HOLD hit, sets phase 2, and tracks repeated HOLD hits in the patch's HOLD,
 * HOLD_TIME and HOLD_TIMES fields. The third counted hit triggers a break-out sequence.
 */
package com.midevo.littlesun.entity.ai.white_shadow;

import com.midevo.littlesun.entity.ai.Buff;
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
import yesman.epicfight.gameasset.Animations;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.damagesource.EpicFightDamageSource;
import yesman.epicfight.world.damagesource.StunType;
import yesman.epicfight.world.effect.EpicFightMobEffects;

@Mod.EventBusSubscriber(modid = "midevo", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class WhiteShadowBeHitEvents {

    // ✅ 对 Boss 施加硬直
    public static void executeBossStunEvent(AdvancedCustomMobPatch<?> mobpatch, StunType stunType, float stunTime) {
        mobpatch.applyStun(stunType, stunTime);
    }

    // ✅ 受击事件
    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        LivingEntity entity = event.getEntity();
        DamageSource damageSource = event.getSource();

        // Stops when the level's f_46443_ flag is true, so everything below runs only on the other
        // side.
        if (entity.m_9236_().f_46443_) return;

        AdvancedCustomHumanoidMobPatch<?> patch = EpicFightCapabilities.getEntityPatch(entity, AdvancedCustomHumanoidMobPatch.class);
        if (patch == null) return;

        // Vanilla damage sources pass through untouched; only an EpicFightDamageSource has the
        // stun type that is read and rewritten below.
        if (damageSource instanceof EpicFightDamageSource efDamageSource) {
            if (efDamageSource.getStunType() == StunType.NONE) return;
            if (entity.m_21023_(EFNMobEffectRegistry.SIN_STUN_IMMUNITY.get())) return;

            Animator animator = patch.getAnimator();
            animator.getPlayerFor(null);

            if (patch instanceof WhiteShadowPatch whiteShadowPatch) {


                patch.getAnimator().getPlayerFor(null).getAnimation().get().getRealAnimation();


                // ✅ 取消 EpicFight 的霸体
                if (((PathfinderMob) patch.getOriginal()).m_21023_(EpicFightMobEffects.STUN_IMMUNITY.get())) {
                    if (efDamageSource.getStunType() == StunType.HOLD) {
                        efDamageSource.setStunType(StunType.LONG);
                        entity.m_21195_(EpicFightMobEffects.STUN_IMMUNITY.get());
                        whiteShadowPatch.setPhase(2);
                    }
                } else {
                    whiteShadowPatch.setPhase(2);
                }

                // ✅ Hold 连击处理
                if (efDamageSource.getStunType() == StunType.HOLD) {
                    // Starting from zero, the first HOLD hit sets HOLD and makes HOLD_TIMES 1. The
                    // second makes it 2 and applies DamageResistance(100, 2). The third reaches 3,
                    // clears the counter and HOLD, and runs the break-out. Every counted hit
                    // refreshes HOLD_TIME to 100.
                    if (whiteShadowPatch.HOLD) {
                        whiteShadowPatch.HOLD_TIME = 100;
                        whiteShadowPatch.HOLD_TIMES++;
                        if (whiteShadowPatch.HOLD_TIMES == 2) {
                            Buff.DamageResistance(entity, 100, 2);
                        }
                        if (whiteShadowPatch.HOLD_TIMES >= 3) {
                            whiteShadowPatch.HOLD_TIMES = 0;
                            whiteShadowPatch.HOLD = false;
                            Buff.SinStunImmunity(entity, 60);
                            whiteShadowPatch.setBlocking(false);
                            Buff.DamageResistance(entity, 60, 4);
                            whiteShadowPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0);
                        }
                    } else {
                        whiteShadowPatch.HOLD_TIME = 100;
                        whiteShadowPatch.HOLD_TIMES++;
                        whiteShadowPatch.HOLD = true;
                    }
                }
            }
        }
    }
}
