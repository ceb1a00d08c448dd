// Stand-in for Minecraft's ChunkPos: only what the modpack calls.
package net.minecraft.world.level;

public class ChunkPos {
}
