/*
 * Caps the dragon at phase 3 and replaces its low-health behaviour in that phase. At the HEAD of
 * manageState, a phase of 4 or more is pushed back to 3, and its attacks, black screen, states and
 * circling are reset. At phase 3 with a health ratio of 0.25 or less, the dragon attacks through
 * chooseAttack and the rest of manageState is skipped. performPhaseTransition is always cancelled.
 */
package com.evvirex.duel_dimension.mixins;

import net.unusual.block_factorys_bosses.entity.boss.dragon.boss.InfernalDragonEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = InfernalDragonEntity.class, remap = false)
public abstract class InfernalDragonDisableSecondFormMixin {

    @Invoker("resetAttacks")
    protected abstract void duel_dimension$invokeResetAttacks();

    @Inject(method = "manageState", at = @At("HEAD"), cancellable = true)
    private void duel_dimension$disableSecondForm(CallbackInfo ci) {
        InfernalDragonEntity dragon = (InfernalDragonEntity) (Object) this;

        // This branch does not cancel, so a clamped dragon falls through to the check below. For
        // example, phase 5 at ratio 0.2 is reset to 3 and attacks in the same call.
        if (dragon.getBossPhase() >= 4) {
            dragon.setBossPhase(3);
            duel_dimension$invokeResetAttacks();
            dragon.setCinematicBlackScreen(false);
            dragon.setState("idle");
            dragon.setHeadState("idle");
            dragon.m_20088_().m_135381_(InfernalDragonEntity.DATA_IS_CIRCLING, false);
            dragon.m_20242_(false);
        }

        if (dragon.getBossPhase() == 3 && dragon.getHealthRatio() <= 0.25D) {
            if (dragon.m_20096_()) {
                dragon.lookAtTarget();
            }

            dragon.doAttack(dragon.chooseAttack());
            ci.cancel();
        }
    }

    @Inject(method = "performPhaseTransition", at = @At("HEAD"), cancellable = true)
    private void duel_dimension$cancelPhaseTransition(CallbackInfo ci) {
        ci.cancel();
    }
}
