/*
 * Registers the dragon stamina bar as a client-only HUD overlay during the mod-bus overlay
 * registration event.
 */
package com.evvirex.duel_dimension.client;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "duel_dimension", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class ClientOverlayRegistry {
	private ClientOverlayRegistry() {
	}

	@SubscribeEvent
	public static void registerOverlays(RegisterGuiOverlaysEvent event) {
		// It is registered above all other overlays, so the bar is drawn on top of the other HUD
		// layers.
		event.registerAboveAll("dragon_stamina", new DragonStaminaOverlay());
	}
}
