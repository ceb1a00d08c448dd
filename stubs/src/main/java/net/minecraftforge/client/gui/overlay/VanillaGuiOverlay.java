// Stand-in for Forge's VanillaGuiOverlay: only what the modpack calls.
package net.minecraftforge.client.gui.overlay;

import java.util.Locale;

import net.minecraft.resources.ResourceLocation;

/** The game's own HUD overlays, each under minecraft:<lower-case name>. */
public enum VanillaGuiOverlay {
    DEBUG_TEXT,
    POTION_ICONS;

    private final NamedGuiOverlay type =
            new NamedGuiOverlay(new ResourceLocation("minecraft", name().toLowerCase(Locale.ROOT)), null);

    public ResourceLocation id() {
        return this.type.id();
    }

    public NamedGuiOverlay type() {
        return this.type;
    }
}
