/*
 * Forces every effect instance's isVisible check to report false by setting the return value at
 * the method head, which also cancels the original body.
 */
package com.midevo.evvirex.mixins;

import net.minecraft.world.effect.MobEffectInstance;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

// Removes particles of effects.
@Mixin(MobEffectInstance.class)
public class MobEffectInstanceMixin {

    @Inject(method = "isVisible", at = @At("HEAD"), cancellable = true)
    private void disableParticles(CallbackInfoReturnable<Boolean> cir) {
        cir.setReturnValue(false);
    }
}
