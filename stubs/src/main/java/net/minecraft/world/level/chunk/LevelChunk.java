// Stand-in for Minecraft's LevelChunk: only what the modpack calls.
package net.minecraft.world.level.chunk;

public class LevelChunk {
}
