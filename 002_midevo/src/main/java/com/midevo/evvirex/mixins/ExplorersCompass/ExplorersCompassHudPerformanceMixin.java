package com.midevo.evvirex.mixins.ExplorersCompass;

import com.chaosthedude.explorerscompass.client.ClientEventHandler;

import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = ClientEventHandler.class, remap = false)
public abstract class ExplorersCompassHudPerformanceMixin {

    /**
     * Lets the compass HUD handler run only for the vanilla debug-text overlay, so the compass
     * information is rendered once per frame instead of once for every overlay.
     */
    @Inject(method = "onRenderTick", at = @At("HEAD"), cancellable = true, remap = false)
    private void midevo$renderCompassHudOnlyOncePerFrame(RenderGuiOverlayEvent.Post event, CallbackInfo ci) {
        // onRenderTick receives a Post event for every overlay. Only the debug-text overlay's
        // event gets through, which limits the compass HUD to one pass per frame.
        if (!event.getOverlay().id().equals(VanillaGuiOverlay.DEBUG_TEXT.id())) {
            ci.cancel();
        }
    }
}
