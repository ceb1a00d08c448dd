/*
 * After each display update of the main game window, tells the loading presentation that a frame
 * was shown, passing whether m_91265_() is non-null and whether content is ready; closing the
 * window shuts the presentation down.
 */
package com.welrelio.invincible_dmc.mixin.client;

import com.welrelio.invincible_dmc.client.loading.DmcLoadingPresentation;
import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.Minecraft;
import net.minecraftforge.client.gui.LoadingErrorScreen;
import net.minecraftforge.client.loading.ClientModLoader;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Window.class)
public abstract class StartupWindowMixin {

	/**
	 * Handle of this window, matched against the main window's handle.
	 */
	@Shadow @Final private long f_85349_;

	@Inject(method = "updateDisplay()V", at = @At("TAIL"))
	private void invincibleDmc$afterSwap(CallbackInfo ci) {
		// Skips all work until the presentation is installed.
		if (!DmcLoadingPresentation.isInstalled()) {
			return;
		}
		var mc = Minecraft.m_91087_();
		// Only react to buffer swaps of the main game window
		if (mc == null || mc.m_91268_() == null || mc.m_91268_().m_85439_() != f_85349_) {
			return;
		}
		// Ready once a loading error screen shows, or mod loading has finished and f_91080_ or
		// f_91073_ is set.
		boolean contentReady = mc.f_91080_ instanceof LoadingErrorScreen
				|| (!ClientModLoader.isLoading() && (mc.f_91080_ != null || mc.f_91073_ != null));
		DmcLoadingPresentation.gameFramePresented(f_85349_, mc.m_91265_() != null, contentReady);
	}

	/**
	 * Runs before the window's own close logic.
	 */
	@Inject(method = "close()V", at = @At("HEAD"))
	private void invincibleDmc$shutdownPlayer(CallbackInfo ci) {
		DmcLoadingPresentation.shutdown();
	}
}
