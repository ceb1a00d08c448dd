// Stand-in for Minecraft's WorldOptions: only what the modpack calls.
package net.minecraft.world.level.levelgen;

public class WorldOptions {
    private final boolean generateStructures;

    public WorldOptions(long seed, boolean generateStructures) {
        this.generateStructures = generateStructures;
    }

    public boolean m_247749_() {
        return this.generateStructures;
    }
}
