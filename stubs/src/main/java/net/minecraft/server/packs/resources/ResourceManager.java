// Stand-in for Minecraft's ResourceManager: only what the modpack calls.
package net.minecraft.server.packs.resources;

import java.util.Optional;
import net.minecraft.resources.ResourceLocation;

public interface ResourceManager {

    /** getResource */
    Optional<Resource> m_213713_(ResourceLocation location);
}
