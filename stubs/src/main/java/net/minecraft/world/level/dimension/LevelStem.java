// Stand-in for Minecraft's LevelStem: only what the modpack calls.
package net.minecraft.world.level.dimension;

public class LevelStem {
}
