/*
 * Listens for LivingHurtEvent and moves an Avatar of the End patch to phase 2 when an Epic Fight
 * damage source that carries a stun hits it. The hurt entity's patch comes from
 * EpicFightCapabilities, and only AvatarOfTheEndPatch instances hit by an EpicFightDamageSource go
 * further. HOLD stuns set phase 2 even when STUN_IMMUNITY is present, while other stun types need
 * that effect to be absent. SIN_STUN_IMMUNITY blocks both cases. The event itself is never
 * cancelled or changed.
 */
package com.midevo.littlesun.entity.ai.avatar_of_the_end;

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

@Mod.EventBusSubscriber(modid = "midevo")
public class AvatarOfTheEndEvents {
    /**
     * Forwards the stun type and duration straight to the patch's applyStun, with no immunity
     * checks of its own.
     */
    public static void executeBossStunEvent(AdvancedCustomMobPatch<?> entitypatch, StunType stunType, float stunTime) {
        entitypatch.applyStun(stunType, stunTime);
    }

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        LivingEntity hurt = event.getEntity();
        DamageSource source = event.getSource();
        // Returns before any patch lookup when the level's f_46443_ flag is set.
        if (hurt.m_9236_().f_46443_) return;
        AdvancedCustomHumanoidMobPatch<?> patch = (AdvancedCustomHumanoidMobPatch) EpicFightCapabilities.getEntityPatch(hurt, AdvancedCustomHumanoidMobPatch.class);
        if (patch != null) {
            if (source instanceof EpicFightDamageSource src && patch instanceof AvatarOfTheEndPatch avatarPatch) {
                // Damage with a NONE stun type leaves the phase as it is.
                if (src.getStunType() != StunType.NONE) {
                    if (hurt.m_21023_(EFNMobEffectRegistry.SIN_STUN_IMMUNITY.get())) {
                        return;
                    }
                    Animator animator = patch.getAnimator();
                    animator.getPlayerFor(null);
                    ((DynamicAnimation) patch.getAnimator().getPlayerFor(null).getAnimation().get()).getRealAnimation();
                    // Example: a HOLD hit on an avatar with STUN_IMMUNITY still reaches phase 2,
                    // while a non-HOLD hit on that avatar returns early.
                    if (src.getStunType() == StunType.HOLD) {
                        avatarPatch.setPhase(2);
                    } else {
                        if (hurt.m_21023_(EpicFightMobEffects.STUN_IMMUNITY.get())) {
                            return;
                        }
                        avatarPatch.setPhase(2);
                    }
                }
            }
        }
    }
}
