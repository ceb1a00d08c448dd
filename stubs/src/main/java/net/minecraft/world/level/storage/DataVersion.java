// Stand-in for Minecraft's DataVersion: only what the modpack calls.
package net.minecraft.world.level.storage;

public class DataVersion {
    private final int version;

    public DataVersion(int version) {
        this.version = version;
    }

    public int m_193006_() {
        return this.version;
    }
}
