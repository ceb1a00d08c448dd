/*
 * Stops the Curios render layer from drawing by cancelling each render method the selector
 * matches.
 */
package com.midevo.evvirex.mixins.curios;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import top.theillusivec4.curios.client.render.CuriosLayer;

@Mixin(value = CuriosLayer.class, remap = false)
public class MixinCuriosLayer {

    @Inject(method = "render*", at = @At("HEAD"), cancellable = true)
    private void disableAllCuriosRendering(CallbackInfo ci) {
        // Cancelling at the head returns before any of the layer's drawing code runs.
        ci.cancel();
    }
}
