/*
 * Listens for living-hurt events and moves Core Golem patches to phase 2 when they are hit by Epic
 * Fight damage that carries a stun. A golem under Epic Fight's stun immunity changes phase only on
 * a HOLD stun; that stun is then turned into a LONG stun and the immunity is removed. A sin stun
 * immunity effect blocks all of this handling.
 */
package com.midevo.littlesun.entity.ai.core_golem;

import com.hm.efn.registries.EFNMobEffectRegistry;
import com.nameless.indestructible.world.capability.AdvancedCustomHumanoidMobPatch;
import com.nameless.indestructible.world.capability.AdvancedCustomMobPatch;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import yesman.epicfight.api.animation.Animator;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.damagesource.EpicFightDamageSource;
import yesman.epicfight.world.damagesource.StunType;
import yesman.epicfight.world.effect.EpicFightMobEffects;

@Mod.EventBusSubscriber(modid = "midevo")
public class CoreGolemBeHitEvents {
    /**
     * Applies the given stun type and time directly through the patch's applyStun.
     */
    public static void executeBossStunEvent(AdvancedCustomMobPatch<?> advancedCustomMobPatch, StunType stunType, float stunTime) {
        advancedCustomMobPatch.applyStun(stunType, stunTime);
    }

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent livingHurtEvent) {
        LivingEntity livingEntity = livingHurtEvent.getEntity();
        DamageSource damageSource = livingHurtEvent.getSource();

        // Returns at once when the level's f_46443_ flag is set, so everything below runs only
        // when that flag is false.
        if (livingEntity.m_9236_().f_46443_) return;

        AdvancedCustomHumanoidMobPatch<?> advancedCustomHumanoidMobPatch = EpicFightCapabilities.getEntityPatch(livingEntity, AdvancedCustomHumanoidMobPatch.class);
        // All three checks must hold: the entity has an AdvancedCustomHumanoidMobPatch, the damage
        // is an EpicFightDamageSource, and the patch is a CoreGolemPatch.
        if (advancedCustomHumanoidMobPatch != null && damageSource instanceof EpicFightDamageSource && advancedCustomHumanoidMobPatch instanceof CoreGolemPatch) {
            EpicFightDamageSource epicFightDamageSource = (EpicFightDamageSource)damageSource;
            CoreGolemPatch coreGolemPatch = (CoreGolemPatch)advancedCustomHumanoidMobPatch;
            // Damage without a stun leaves the phase unchanged.
            if (epicFightDamageSource.getStunType() == StunType.NONE) return;

            if (livingEntity.m_21023_(EFNMobEffectRegistry.SIN_STUN_IMMUNITY.get())) {
                return;
            }

            Animator animator = advancedCustomHumanoidMobPatch.getAnimator();
            animator.getPlayerFor(null);
            advancedCustomHumanoidMobPatch.getAnimator().getPlayerFor(null).getAnimation().get().getRealAnimation();
            // With immunity, a HOLD hit becomes LONG, removes the immunity and sets phase 2, while
            // any other stun type changes nothing; without immunity, any stun other than NONE sets
            // phase 2.
            if (advancedCustomHumanoidMobPatch.getOriginal().m_21023_(EpicFightMobEffects.STUN_IMMUNITY.get()))  {
                if (epicFightDamageSource.getStunType() == StunType.HOLD) {
                    epicFightDamageSource.setStunType(StunType.LONG);
                    livingEntity.m_21195_(EpicFightMobEffects.STUN_IMMUNITY.get());
                    coreGolemPatch.setPhase(2);
                }
            } else {
                coreGolemPatch.setPhase(2);
            }
        }
    }
}
