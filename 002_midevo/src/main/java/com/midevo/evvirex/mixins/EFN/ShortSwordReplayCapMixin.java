/*
 * Caps the damage that the short sword innate skill's replay bonus adds. Two injections bracket
 * applyReplayBonus: the HEAD one stores the event's target in a ThreadLocal and the RETURN one
 * removes it. Inside the call, the amount passed to ValueModifier.adder is rewritten using that
 * stored target.
 */
package com.midevo.evvirex.mixins.EFN;

import com.hm.efn.skill.weapon_innate.ShortSwordInnate;

import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import yesman.epicfight.skill.SkillContainer;
import yesman.epicfight.world.entity.eventlistener.DealDamageEvent;

@Mixin(ShortSwordInnate.class)
public abstract class ShortSwordReplayCapMixin {
    @Unique
    private static final float MIDEVO_REPLAY_DAMAGE_RATIO = 0.02F;

    /**
     * A ThreadLocal keeps applyReplayBonus calls running on different threads for the same skill
     * instance from sharing one target.
     */
    @Unique
    private final ThreadLocal<LivingEntity> midevo$replayTarget = new ThreadLocal<>();

    @Inject(method = "applyReplayBonus", at = @At("HEAD"), remap = false)
    private void midevo$captureReplayTarget(SkillContainer container, DealDamageEvent.Attack event, int currentTick, CallbackInfo ci) {
        midevo$replayTarget.set(event.getTarget());
    }

    @Inject(method = "applyReplayBonus", at = @At("RETURN"), remap = false)
    private void midevo$clearReplayTarget(SkillContainer container, DealDamageEvent.Attack event, int currentTick, CallbackInfo ci) {
        midevo$replayTarget.remove();
    }

    @ModifyArg(
            method = "applyReplayBonus",
            at = @At(
                    value = "INVOKE",
                    target = "Lyesman/epicfight/api/utils/math/ValueModifier;adder(F)Lyesman/epicfight/api/utils/math/ValueModifier;"
            ),
            index = 0,
            remap = false
    )
    private float midevo$capReplayDamage(float recordedDamage) {
        LivingEntity target = midevo$replayTarget.get();
        // With no stored target, such as a null event target, the amount passes through unchanged.
        if (target == null) {
            return recordedDamage;
        }
        // Takes the smaller of the recorded damage and 2% of target.m_21233_(). For example, if
        // that returns 400 the cap is 8, so a recorded 20 becomes 8 while a recorded 5 stays 5.
        return Math.min(recordedDamage, target.m_21233_() * MIDEVO_REPLAY_DAMAGE_RATIO);
    }
}
