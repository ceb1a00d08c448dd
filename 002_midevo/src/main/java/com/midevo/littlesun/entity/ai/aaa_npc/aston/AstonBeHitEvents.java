/*
 * Handles Forge hurt events so that qualifying hits on an Aston mob can move its patch into the
 * guard phase. onLivingHurt returns early when the level's f_46443_ flag is set, when the entity
 * has no AdvancedCustomHumanoidMobPatch, or when the source is not an EpicFightDamageSource. It
 * also returns early for hits with no stun or when the entity carries the sin stun immunity
 * effect. For an AstonPatch it either sets PHASE_GUARD directly, or first turns a HOLD stun into
 * LONG and removes stun immunity. executeBossStunEvent is a standalone helper that only forwards
 * to applyStun.
 */
package com.midevo.littlesun.entity.ai.aaa_npc.aston;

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
public class AstonBeHitEvents {
    /**
     * Forwards the stun type and time unchanged to applyStun; nothing here checks either value.
     */
    public static void executeBossStunEvent(AdvancedCustomMobPatch<?> mobpatch, StunType stunType, float stunTime) {
        mobpatch.applyStun(stunType, stunTime);
    }

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        LivingEntity entity = event.getEntity();
        DamageSource source = event.getSource();

        // Returns before any patch lookup whenever the level's f_46443_ flag is true, so the phase
        // logic below runs only when it is false.
        if (entity.m_9236_().f_46443_) {
            return;
        }
        AdvancedCustomHumanoidMobPatch<?> entitypatch = EpicFightCapabilities.getEntityPatch(entity, AdvancedCustomHumanoidMobPatch.class);
        // Both checks are needed: the lookup yields null for entities without this patch type, and
        // only an EpicFightDamageSource exposes the stun type read below.
        if (entitypatch != null && source instanceof EpicFightDamageSource damageSource) {
            // 无硬直的攻击，或目标带有罪业硬直免疫时不处理
            if (damageSource.getStunType() == StunType.NONE)
            {
                return;
            }
            if (entity.m_21023_(EFNMobEffectRegistry.SIN_STUN_IMMUNITY.get()))
            {
                return;
            }
            // 获取当前动画播放器
            Animator animator = entitypatch.getAnimator();

            animator.getPlayerFor(null);
            if (entitypatch instanceof AstonPatch patch)
            {
                // 获取当前动画并取其真实动画
                DynamicAnimation animation = entitypatch.getAnimator().getPlayerFor(null).getAnimation().get();
                animation.getRealAnimation();
                // Case table for an AstonPatch: no STUN_IMMUNITY with a SHORT or HOLD hit gives
                // guard directly. With immunity and a HOLD hit, the else branch rewrites it. A
                // LONG hit, with or without immunity, falls into the else branch and fails its
                // HOLD test, so the phase is unchanged.
                if (!entitypatch.getOriginal().m_21023_(EpicFightMobEffects.STUN_IMMUNITY.get()) && damageSource.getStunType() != StunType.LONG) {
                    // 切换到防御阶段
                    patch.setPhase(AstonPatch.PHASE_GUARD);
                } else {
                    // 定身硬直改为长硬直，并移除硬直免疫
                    if (damageSource.getStunType() == StunType.HOLD) {
                        // The stun type is changed on the same source object the event carries, so
                        // anything reading this hit's source after this handler sees LONG.
                        damageSource.setStunType(StunType.LONG);
                        entity.m_21195_(EpicFightMobEffects.STUN_IMMUNITY.get());
                        patch.setPhase(AstonPatch.PHASE_GUARD);
                    }
                }
            }
        }
    }

}
