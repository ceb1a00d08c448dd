/*
 * Hides the vanilla food bar, armor bar and potion icons by cancelling their pre-render event on
 * the client, leaving every other overlay to draw normally.
 */
package com.midevo.evvirex.event;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "midevo", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class VanillaGuiHandler {

    private static final ResourceLocation VANILLA_FOOD_BAR =
            ResourceLocation.fromNamespaceAndPath("minecraft", "food_level");
    private static final ResourceLocation VANILLA_ARMOR_BAR =
            ResourceLocation.fromNamespaceAndPath("minecraft", "armor_level");

    private VanillaGuiHandler() {
    }

    @SubscribeEvent
    public static void disableSelectedVanillaHud(RenderGuiOverlayEvent.Pre event) {
        ResourceLocation overlayId = event.getOverlay().id();
        // Food and armor are matched by overlay id, and the potion icons by comparing the overlay
        // with the POTION_ICONS type. Cancelling Pre skips drawing that element, and the check
        // runs again every time an overlay renders.
        if (VANILLA_FOOD_BAR.equals(overlayId)
                || VANILLA_ARMOR_BAR.equals(overlayId)
                || event.getOverlay() == VanillaGuiOverlay.POTION_ICONS.type()) {
            event.setCanceled(true);
        }
    }
}
