/*
 * Reacts on the server to Epic Fight stunning hits on advanced humanoid mob patches, and for the
 * Valkyrie Queen turns them into guard-phase switches, a one-shot disarm cancel and a three-hit
 * hold-stun escape. It shares HOLD, HOLD_TIME and HOLD_TIMES with the queen patch, whose
 * serverTick counts the window down and resets it.
 */
package com.midevo.littlesun.entity.ai.valkyrie_queen;

import com.midevo.evvirex.gameassets.DuelGuardAnimation;
import com.midevo.littlesun.entity.ai.Buff;
import com.hm.efn.registries.EFNMobEffectRegistry;
import com.nameless.indestructible.world.capability.AdvancedCustomHumanoidMobPatch;
import com.nameless.indestructible.world.capability.AdvancedCustomMobPatch;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import yesman.epicfight.gameasset.Animations;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.damagesource.EpicFightDamageSource;
import yesman.epicfight.world.damagesource.StunType;
import yesman.epicfight.world.effect.EpicFightMobEffects;

@Mod.EventBusSubscriber(modid = "midevo")
public class ValkyrieQueenBeHitEvents {

    /**
     * Thin wrapper that passes the stun type and time straight to the patch's applyStun.
     */
    public static void executeBossStunEvent(AdvancedCustomMobPatch<?> entitypatch, StunType stunType, float stunTime) {
        entitypatch.applyStun(stunType, stunTime);
    }

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        LivingEntity target = event.getEntity();
        DamageSource source = event.getSource();

        // Returns early on the client-side level, so the counters below change only on the server.
        if (target.m_9236_().f_46443_) return;

        var targetPatch = EpicFightCapabilities.getEntityPatch(target, AdvancedCustomHumanoidMobPatch.class);
        // Only a hit with an Epic Fight damage source, on an entity that has an advanced humanoid
        // patch, goes further; dmg is the source used for every later stun check.
        if (targetPatch == null || !(source instanceof EpicFightDamageSource dmg)) return;

        if (dmg.getStunType() == StunType.NONE) return;
        // A target under sin stun immunity is skipped entirely, so such hits also never advance
        // the hold counter.
        if (target.m_21023_(EFNMobEffectRegistry.SIN_STUN_IMMUNITY.get())) return;

        var animator = targetPatch.getAnimator();
        animator.getPlayerFor(null);

        if (targetPatch instanceof ValkyrieQueenPatch queenPatch) {
            // A pending long-stun flag is used up by one stunning hit. That hit is canceled, the
            // disarm animation plays and a short sin stun immunity is applied; the canceled hit
            // still falls through to the HOLD counting below.
            if (queenPatch.stun_type_long) {
                queenPatch.stun_type_long = false;
                queenPatch.playAnimationSynchronized(DuelGuardAnimation.DISARM, 0.0F);
                Buff.SinStunImmunity(queenPatch.getOriginal(), 10);
                event.setCanceled(true);
            } else if (!targetPatch.getOriginal().m_21023_(EpicFightMobEffects.STUN_IMMUNITY.get())
                    && dmg.getStunType() != StunType.LONG) {
                // Any non-LONG stun on a queen without Epic Fight stun immunity switches it to the
                // guard phase.
                queenPatch.setPhase(ValkyrieQueenPatch.PHASE_GUARD);
            } else if (dmg.getStunType() == StunType.HOLD) {
                    // Reached only when the queen has stun immunity or the stun is LONG; HOLD is
                    // not LONG, so this means a HOLD stun still forces guard despite immunity.
                    queenPatch.setPhase(ValkyrieQueenPatch.PHASE_GUARD);
            }

            // Example, starting with no open window: hit 1 opens it (HOLD true, TIMES 1, TIME
            // 100). Hit 2 before TIME reaches 0 makes TIMES 2 and applies damage resistance. Hit 3
            // makes TIMES 3 and triggers the escape. Every hit in the window restarts TIME at 100.
            if (dmg.getStunType() == StunType.HOLD) {
                if (queenPatch.HOLD) {
                    queenPatch.HOLD_TIME = 100;
                    queenPatch.HOLD_TIMES++;
                    if (queenPatch.HOLD_TIMES >= 2)
                        Buff.DamageResistance(target, 60, 3);
                    // The third HOLD hit in one window ends it: the counters reset, a stronger
                    // resistance and sin stun immunity are applied, blocking stops and the
                    // longsword hold animation plays.
                    if (queenPatch.HOLD_TIMES >= 3) {
                        queenPatch.HOLD_TIMES = 0;
                        queenPatch.HOLD = false;
                        Buff.SinStunImmunity(target, 60);
                        queenPatch.setBlocking(false);
                        Buff.DamageResistance(target, 60, 5);
                        queenPatch.playAnimationSynchronized(Animations.BIPED_HOLD_LONGSWORD, 0F);
                    }
                } else {
                    queenPatch.HOLD_TIME = 100;
                    queenPatch.HOLD_TIMES++;
                    queenPatch.HOLD = true;
                }
            }
        }
    }
}
