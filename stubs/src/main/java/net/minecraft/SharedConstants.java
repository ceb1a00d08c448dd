// Stand-in for Minecraft's SharedConstants: only what the modpack calls.
package net.minecraft;

import net.minecraft.world.level.storage.DataVersion;

public class SharedConstants {
    /** 1.20.1 */
    private static final WorldVersion CURRENT_VERSION = () -> new DataVersion(3465);

    public static WorldVersion m_183709_() {
        return CURRENT_VERSION;
    }
}
