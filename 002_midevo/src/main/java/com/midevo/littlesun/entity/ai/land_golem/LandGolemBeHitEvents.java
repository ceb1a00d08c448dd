/*
 * Adjusts a LandGolemPatch mob's response to stunning Epic Fight hits, driven by Forge's
 * LivingHurtEvent. A hit that lands during the charging greatsword animation in the charge phase
 * usually starts the charged second swing and sets the attack phase. Other stunning hits set the
 * guard phase. The exception is a golem under STUN_IMMUNITY: it reacts only to HOLD stuns,
 * upgrading them to LONG and dropping the immunity.
 */
package com.midevo.littlesun.entity.ai.land_golem;

import com.midevo.littlesun.entity.ai.Buff;
import com.hm.efn.gameasset.animations.EFNGreatSwordAnimations;
import com.nameless.indestructible.world.capability.AdvancedCustomHumanoidMobPatch;
import com.nameless.indestructible.world.capability.AdvancedCustomMobPatch;

import java.util.Random;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import yesman.epicfight.api.animation.Animator;
import yesman.epicfight.api.animation.types.DynamicAnimation;
import yesman.epicfight.api.animation.types.StaticAnimation;
import yesman.epicfight.api.asset.AssetAccessor;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.damagesource.EpicFightDamageSource;
import yesman.epicfight.world.damagesource.StunType;
import yesman.epicfight.world.effect.EpicFightMobEffects;

@Mod.EventBusSubscriber(modid = "midevo")
public class LandGolemBeHitEvents
{
    /**
     * Hands the stun type and time to applyStun on the given patch unchanged, with no checks of
     * its own.
     */
    public static void executeBossStunEvent(AdvancedCustomMobPatch<?> advancedCustomMobPatch, StunType stunType, float stunTime)
    {
        advancedCustomMobPatch.applyStun(stunType, stunTime);
    }

    /**
     * Static, so the class-level EventBusSubscriber registration for modid midevo attaches it to
     * the Forge bus.
     */
    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent livingHurtEvent){

        LivingEntity livingEntity = livingHurtEvent.getEntity();
        DamageSource damageSource = livingHurtEvent.getSource();

        if (livingEntity.m_9236_().f_46443_) return;

        AdvancedCustomHumanoidMobPatch<?> advancedCustomHumanoidMobPatch = EpicFightCapabilities.getEntityPatch(livingEntity, AdvancedCustomHumanoidMobPatch.class);

        // Nothing happens unless three things hold: the mob has the humanoid patch, the source is
        // an Epic Fight source whose stun type can be read and rewritten, and the patch is a
        // LandGolemPatch for the phase calls.
        if (advancedCustomHumanoidMobPatch != null && damageSource instanceof EpicFightDamageSource epicFightDamageSource && advancedCustomHumanoidMobPatch instanceof LandGolemPatch landGolemPatch) {
            if(epicFightDamageSource.getStunType() == StunType.NONE)
                return;

            Animator animator = advancedCustomHumanoidMobPatch.getAnimator();
            animator.getPlayerFor(null);
            AssetAccessor<? extends StaticAnimation> animationAccess = ((DynamicAnimation) advancedCustomHumanoidMobPatch.getAnimator().getPlayerFor(null).getAnimation().get()).getRealAnimation();

            // While charging, a hit is answered with the charged swing in 5 of 6 cases
            if(animationAccess != null && animationAccess == EFNGreatSwordAnimations.NG_GREATSWORD_CHARGING_MOB && landGolemPatch.getPhase() == LandGolemPatch.PHASE_CHARGE)
            {
                Random rand = new Random();
                // Values run from 0 to 5. A 0 skips the swing and falls through to the stun
                // handling below; 1 or 2 play it with 0.2 as the float argument; 3 to 5 play it
                // with -0.7.
                int randomNum = rand.nextInt(6);
                if(randomNum > 0){
                    if(randomNum < 3){
                        // Both swing branches call Buff.StunImmunity with 10, set the attack phase
                        // and return, so the stun rewrite below is skipped for that hit.
                        Buff.StunImmunity((LivingEntity) advancedCustomHumanoidMobPatch.getOriginal(),10);
                        advancedCustomHumanoidMobPatch.playAnimationSynchronized(EFNGreatSwordAnimations.NG_GREATSWORD_CHARG1MAX_SECOND, 0.2f);
                        landGolemPatch.setPhase(LandGolemPatch.PHASE_ATTACK);
                        return;
                    }
                    Buff.StunImmunity((LivingEntity) advancedCustomHumanoidMobPatch.getOriginal(),10);
                    advancedCustomHumanoidMobPatch.playAnimationSynchronized(EFNGreatSwordAnimations.NG_GREATSWORD_CHARG1MAX_SECOND, -0.7f);
                    landGolemPatch.setPhase(LandGolemPatch.PHASE_ATTACK);
                    return;
                }

            }


            // While STUN_IMMUNITY is present only a HOLD stun is touched; any other stun type
            // passes through unchanged and the phase stays as it was.
            if(((PathfinderMob) advancedCustomHumanoidMobPatch.getOriginal()).m_21023_(EpicFightMobEffects.STUN_IMMUNITY.get()))
            {

                if (epicFightDamageSource.getStunType() == StunType.HOLD)
                {
                    // Example: an immune golem hit with HOLD takes a LONG stun instead and loses
                    // the effect, so a following hit, unless immunity is granted again, takes the
                    // else branch.
                    epicFightDamageSource.setStunType(StunType.LONG);
                    livingEntity.m_21195_(EpicFightMobEffects.STUN_IMMUNITY.get());
                    landGolemPatch.setPhase(LandGolemPatch.PHASE_GUARD);
                }
            }

            else
            {
                landGolemPatch.setPhase(LandGolemPatch.PHASE_GUARD);
            }
        }
    }

}
