// Stand-in for Forge's RegisterGuiOverlaysEvent: only what the modpack calls.
package net.minecraftforge.client.event;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.ModLoadingContext;

/** Mods add their HUD overlays, each under an id of their namespace. */
public class RegisterGuiOverlaysEvent extends Event {
    private final Map<ResourceLocation, IGuiOverlay> overlays;

    public RegisterGuiOverlaysEvent(Map<ResourceLocation, IGuiOverlay> overlays) {
        this.overlays = overlays;
    }

    public void registerAboveAll(String id, IGuiOverlay overlay) {
        this.overlays.put(new ResourceLocation(ModLoadingContext.get().getActiveNamespace(), id), overlay);
    }

    /** registerBelow: the overlay goes under another; here overlays are only named, so its place is not kept */
    public void registerBelow(ResourceLocation other, String id, IGuiOverlay overlay) {
        this.overlays.put(new ResourceLocation(ModLoadingContext.get().getActiveNamespace(), id), overlay);
    }
}
