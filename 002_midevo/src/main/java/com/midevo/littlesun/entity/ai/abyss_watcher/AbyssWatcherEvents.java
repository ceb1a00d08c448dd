/*
 * Listens for hurt events on the event bus. For entities whose Epic Fight patch is an
 * AbyssWatcherPatch, it turns stun-carrying Epic Fight damage into phase changes and a heavy-hit
 * counter. Damage with no stun type is ignored, and so is damage taken while SIN_STUN_IMMUNITY is
 * on the entity. HOLD hits are tracked through the patch's HOLD flag and HOLD_TIMES. The third
 * counted HOLD hit resets the counter, grants resistances and stun immunity, drops the guard and
 * plays a longsword hold animation. executeBossStunEvent is a separate static helper that forwards
 * a stun to the given patch.
 */
package com.midevo.littlesun.entity.ai.abyss_watcher;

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

@Mod.EventBusSubscriber(modid = "midevo")
public class AbyssWatcherEvents {

    public static void executeBossStunEvent(AdvancedCustomMobPatch<?> advancedCustomMobPatch, StunType stunType, float stunTime) {
        advancedCustomMobPatch.applyStun(stunType, stunTime);
    }

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent livingHurtEvent) {
        LivingEntity livingEntity = livingHurtEvent.getEntity();
        DamageSource damageSource = livingHurtEvent.getSource();

        if (livingEntity.m_9236_().f_46443_) return;

        AdvancedCustomHumanoidMobPatch<?> advancedCustomHumanoidMobPatch = (AdvancedCustomHumanoidMobPatch<?>)  EpicFightCapabilities.getEntityPatch(livingEntity, AdvancedCustomHumanoidMobPatch.class);
        // The patch is looked up as the humanoid type and then narrowed to AbyssWatcherPatch. Any
        // other patch, or a damage source that is not an Epic Fight one, leaves the event
        // untouched.
        if (advancedCustomHumanoidMobPatch != null && damageSource instanceof EpicFightDamageSource epicFightDamageSource) {
            if (advancedCustomHumanoidMobPatch instanceof AbyssWatcherPatch abyssWatcherPatch) {
                if (epicFightDamageSource.getStunType() == StunType.NONE || livingEntity.m_21023_(EFNMobEffectRegistry.SIN_STUN_IMMUNITY.get())) {
                    return;
                }
                Animator animator = advancedCustomHumanoidMobPatch.getAnimator();
                animator.getPlayerFor(null);
                ((DynamicAnimation) advancedCustomHumanoidMobPatch.getAnimator().getPlayerFor(null).getAnimation().get()).getRealAnimation();

                // Phase 2 is set for every HOLD hit. For other stun types it is set only while the
                // entity lacks STUN_IMMUNITY.
                if (epicFightDamageSource.getStunType() == StunType.HOLD) {
                    abyssWatcherPatch.setPhase(2);
                }//重击
                else if(!livingEntity.m_21023_(EpicFightMobEffects.STUN_IMMUNITY.get())){
                    abyssWatcherPatch.setPhase(2);
                }//伤害

                if (epicFightDamageSource.getStunType() == StunType.HOLD) {//当受到重击的时候
                    // Starting with HOLD false, the first hit sets HOLD and makes HOLD_TIMES 1.
                    // The second hit reaches a count of 2 and gives a 60/3 resistance. The third
                    // also gives 60/3, then clears the counter and the flag and applies the
                    // stronger 60/5 resistance. Every HOLD hit refreshes HOLD_TIME to 100.
                    if(abyssWatcherPatch.HOLD) {
                        abyssWatcherPatch.HOLD_TIME = 100;
                        abyssWatcherPatch.HOLD_TIMES++;
                        if(abyssWatcherPatch.HOLD_TIMES >= 2) {
                            Buff.DamageResistance(livingEntity,60,3);
                        }
                        if(abyssWatcherPatch.HOLD_TIMES >= 3) {
                            abyssWatcherPatch.HOLD_TIMES  = 0 ;
                            abyssWatcherPatch.HOLD = false;
                            Buff.SinStunImmunity(livingEntity,60);
                            abyssWatcherPatch.setBlocking(false);
                            Buff.DamageResistance(livingEntity,60,5);
                            abyssWatcherPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD,0);
                        }
                    }
                    else {
                        abyssWatcherPatch.HOLD_TIME = 100;
                        abyssWatcherPatch.HOLD_TIMES++;
                        abyssWatcherPatch.HOLD = true;
                    }
                }
            }
        }
    }
}
