// Stand-in for Minecraft's DefaultPlayerSkin: only what the modpack calls.
package net.minecraft.client.resources;

import java.util.UUID;

import net.minecraft.resources.ResourceLocation;

/** The skin a player without one of their own gets, chosen by their id. */
public class DefaultPlayerSkin {
    /** getDefaultSkin */
    public static ResourceLocation m_118627_(UUID id) {
        return new ResourceLocation((id.hashCode() & 1) == 0 ? "textures/entity/player/wide/steve.png" : "textures/entity/player/slim/alex.png");
    }
}
