/*
 * Neutralises the Depth Dropper effect. Its tick method is skipped at the start, and its duration
 * check always reports false, so the effect stays on an entity but never acts.
 */
package com.evvirex.duel_dimension.mixins;

import com.brass_amber.ba_bt.effect.DepthDropperEffect;

import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(DepthDropperEffect.class)
public abstract class DepthDropperEffectMixin {

	@Inject(method = "applyEffectTick", at = @At("HEAD"), cancellable = true)
	private void duel_dimension$disableDepthDropperEffectTick(LivingEntity entity, int amplifier, CallbackInfo ci) {
		ci.cancel();
	}

	@Inject(method = "isDurationEffectTick", at = @At("HEAD"), cancellable = true)
	private void duel_dimension$disableDepthDropperEffectDurationTick(int duration, int amplifier, CallbackInfoReturnable<Boolean> cir) {
		// Answering false before the original check keeps the effect from being scheduled to tick
		// at all.
		cir.setReturnValue(false);
	}
}
