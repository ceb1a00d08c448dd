// Stand-in for Minecraft's DimensionType: only what the modpack calls.
package net.minecraft.world.level.dimension;

public class DimensionType {
    public static class MonsterSettings {
    }
}
