/*
 * Forces StunType.NONE onto the NF_DUAL_DODGE attack animation whenever a STUN_TYPE property is
 * added to it through the two-argument addProperty. Other properties and other animations fall
 * through to the original method unchanged. For the dodge, the original call is cancelled and the
 * animation itself is returned.
 */
package com.midevo.evvirex.mixins.EpicFight;

import com.hm.efn.gameasset.animations.EFNDualSwordAnimations;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.animation.property.AnimationProperty;
import yesman.epicfight.api.animation.types.AttackAnimation;
import yesman.epicfight.api.animation.types.StaticAnimation;
import yesman.epicfight.world.damagesource.StunType;

@Mixin(value = AttackAnimation.class, remap = false)
public abstract class NfDualDodgeNoStunMixin {
    @Inject(
            method = "addProperty(Lyesman/epicfight/api/animation/property/AnimationProperty$AttackPhaseProperty;Ljava/lang/Object;)Lyesman/epicfight/api/animation/types/AttackAnimation;",
            at = @At("HEAD"),
            cancellable = true,
            remap = false
    )
    private void midevo$forceStunNoneForNfDualDodge(AnimationProperty.AttackPhaseProperty<?> propertyType, Object value, CallbackInfoReturnable<AttackAnimation> cir) {
        if (propertyType != AnimationProperty.AttackPhaseProperty.STUN_TYPE) {
            return;
        }
        AnimationManager.AnimationAccessor<?> dodge = EFNDualSwordAnimations.NF_DUAL_DODGE;
        // A null NF_DUAL_DODGE skips the override.
        if (dodge != null && dodge.equals(((StaticAnimation) (Object) this).getAccessor())) {
            AttackAnimation animation = (AttackAnimation) (Object) this;
            // This three-argument overload has a different descriptor from the one this handler
            // targets, so the call does not land back in this handler directly.
            animation.addProperty(AnimationProperty.AttackPhaseProperty.STUN_TYPE, StunType.NONE, 0);
            cir.setReturnValue(animation);
        }
    }
}
