/*
 * Registers Overlays.allBar as the GUI overlay named auxiliary_slots during client overlay
 * registration, placed in the draw order relative to the vanilla chat panel.
 */
package com.midevo.evvirex.event;

import com.midevo.evvirex.overlays.Overlays;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "midevo", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class OverlayRegisteringHandler {

    /**
     * The anchor id that registerBelow uses to place the new overlay next to the chat panel.
     */
    private static final ResourceLocation CHAT_OVERLAY_LOCATION =
            ResourceLocation.fromNamespaceAndPath("minecraft", "chat_panel");

    private OverlayRegisteringHandler() {}

    @SubscribeEvent
    public static void registerOverlays(RegisterGuiOverlaysEvent event) {
        // Draw below the chat panel.
        event.registerBelow(CHAT_OVERLAY_LOCATION, "auxiliary_slots", Overlays.allBar);
    }

}
