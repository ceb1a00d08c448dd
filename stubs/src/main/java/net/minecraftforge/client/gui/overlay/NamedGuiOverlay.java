// Stand-in for Forge's NamedGuiOverlay: only what the modpack calls.
package net.minecraftforge.client.gui.overlay;

import net.minecraft.resources.ResourceLocation;

/** A HUD overlay under its id. */
public record NamedGuiOverlay(ResourceLocation id, IGuiOverlay overlay) {
}
