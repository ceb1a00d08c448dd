/*
 * Replaces the background of the custom credits screen. When the win screen being rendered is a
 * MideVoCreditsScreen, that screen draws its own background and the vanilla background drawing is
 * skipped. Any other win screen renders as normal.
 */
package com.midevo.evvirex.mixins.Minecraft;

import com.midevo.evvirex.client.screen.MideVoCreditsScreen;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.WinScreen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(WinScreen.class)
public class WinScreenBackgroundMixin {

    @Inject(method = "renderBg", at = @At("HEAD"), cancellable = true)
    private void midevo$renderFinalCreditsBackground(GuiGraphics guiGraphics, CallbackInfo callbackInfo) {
        if ((Object) this instanceof MideVoCreditsScreen creditsScreen) {
            creditsScreen.renderCustomBackground(guiGraphics);
            // Cancelling at the head means none of the original method runs for this screen.
            callbackInfo.cancel();
        }
    }
}
