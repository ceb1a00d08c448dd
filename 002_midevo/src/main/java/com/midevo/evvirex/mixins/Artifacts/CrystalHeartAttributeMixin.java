/*
 * Returns 6.0 at the head of the crystal heart modifier's getAmount, so the original amount
 * calculation is skipped for every call, whatever state the item or wearer is in.
 */
package com.midevo.evvirex.mixins.Artifacts;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(
        targets = "artifacts.item.wearable.belt.CrystalHeartItem$AttributeModifier",
        remap = false
)
public abstract class CrystalHeartAttributeMixin {

    @Inject(method = "getAmount", at = @At("HEAD"), cancellable = true, remap = false)
    private void midevo$replaceCrystalHeartHealthBonus(CallbackInfoReturnable<Double> cir) {
        cir.setReturnValue(6.0);
    }
}
