// Stand-in for Minecraft's WorldVersion: only what the modpack calls.
package net.minecraft;

import net.minecraft.world.level.storage.DataVersion;

public interface WorldVersion {
    DataVersion m_183476_();
}
