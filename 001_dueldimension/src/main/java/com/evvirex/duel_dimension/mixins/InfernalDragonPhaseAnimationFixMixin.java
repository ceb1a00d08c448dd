package com.evvirex.duel_dimension.mixins;

import net.unusual.block_factorys_bosses.entity.boss.dragon.boss.InfernalDragonEntity;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import software.bernie.geckolib.core.animation.RawAnimation;

@Mixin(value = InfernalDragonEntity.class, remap = false)
public abstract class InfernalDragonPhaseAnimationFixMixin {
    /**
     * Kept per entity; Integer.MIN_VALUE stands for no phase-5 hit recorded yet.
     */
    @Unique private int duel_dimension$lastTransformHitTick = Integer.MIN_VALUE;

    @Shadow @Final @Mutable private static RawAnimation CLAW_ATTACK_ANIM;

    /** Plays the claw attack once and holds its last frame instead of looping it. */
    @Inject(method = "<clinit>", at = @At("TAIL"))
    private static void duel_dimension$fixClawAnimationLoop(CallbackInfo ci) {
        // This runs after the class's own static initializer and overwrites the value it assigned,
        // which is why the final field is marked @Mutable.
        CLAW_ATTACK_ANIM = RawAnimation.begin().thenPlayAndHold("animation.claw_attack");
    }

    /**
     * In boss phase 5, setting the "hit" state more than once in the same tick
     * is ignored, so the hit animation is not restarted.
     */
    @Redirect(
            method = "manageState",
            at = @At(value = "INVOKE", target = "Lnet/unusual/block_factorys_bosses/entity/boss/dragon/boss/InfernalDragonEntity;setState(Ljava/lang/String;)V")
    )
    private void duel_dimension$deduplicateTransformHitAnimation(InfernalDragonEntity dragon, String state) {
        // Any other state, and "hit" in any other phase, passes straight through to setState.
        if ("hit".equals(state) && dragon.getBossPhase() == 5) {
            // A second call with the same f_19797_ value is dropped; a later value is recorded and
            // the state is set again.
            if (this.duel_dimension$lastTransformHitTick == dragon.f_19797_) {
                return;
            }
            this.duel_dimension$lastTransformHitTick = dragon.f_19797_;
        }
        dragon.setState(state);
    }
}
