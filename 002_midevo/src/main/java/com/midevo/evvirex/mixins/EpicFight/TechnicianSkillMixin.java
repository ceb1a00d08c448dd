/*
 * Cancels TechnicianSkill's onInitiate and onRemoved at HEAD, so nothing in either body runs when
 * the skill is granted or removed, while the rest of the skill stays as it is.
 */
package com.midevo.evvirex.mixins.EpicFight;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import yesman.epicfight.skill.SkillContainer;
import yesman.epicfight.skill.passive.TechnicianSkill;

@Mixin(value = TechnicianSkill.class)
public class TechnicianSkillMixin {
	/**
	 * Cancel original method.
	 */
	@Inject(method = "onInitiate", at = @At(value = "HEAD"), cancellable = true, remap = false)
	private void onInitiate(SkillContainer container, CallbackInfo ci) {
		// Both hooks cancel without condition, which keeps setup and teardown symmetric, since
		// neither side leaves state for the other.
		ci.cancel();
	}

	/**
	 * Cancel original method.
	 */
	@Inject(method = "onRemoved", at = @At(value = "HEAD"), cancellable = true, remap = false)
	private void onRemoved(SkillContainer container, CallbackInfo ci) {
		ci.cancel();
	}
}
