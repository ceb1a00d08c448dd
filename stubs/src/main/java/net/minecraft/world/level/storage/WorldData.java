// Stand-in for Minecraft's WorldData: only what the modpack calls.
package net.minecraft.world.level.storage;

import net.minecraft.world.level.levelgen.WorldOptions;

public class WorldData {
    /**
     * Always seed 0 with structures on; Minecraft keeps each world's own options.
     */
    private final WorldOptions options = new WorldOptions(0L, true);

    public WorldOptions m_246337_() {
        return this.options;
    }

    private final net.minecraft.world.level.GameRules gameRules = new net.minecraft.world.level.GameRules();

    public net.minecraft.world.level.GameRules getGameRules() {
        return gameRules;
    }
}
