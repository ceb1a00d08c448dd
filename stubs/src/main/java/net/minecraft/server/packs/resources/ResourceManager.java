// Stand-in for Minecraft's ResourceManager: only what the modpack calls.
package net.minecraft.server.packs.resources;

import java.net.URL;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;

/** Finds assets by id; the stand-in reads them from the classpath (assets/<namespace>/<path>). */
public interface ResourceManager {
    /** getResource */
    Optional<Resource> m_213713_(ResourceLocation location);

    /** The resources of the mod jars and folders on the classpath. */
    ResourceManager CLASSPATH = location -> {
        URL url = ResourceManager.class.getClassLoader()
                .getResource("assets/" + location.m_135827_() + "/" + location.m_135815_());
        return url == null ? Optional.empty() : Optional.of(new Resource(url));
    };
}
