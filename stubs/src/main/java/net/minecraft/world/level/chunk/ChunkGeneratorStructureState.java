// Stand-in for Minecraft's ChunkGeneratorStructureState: only what the modpack calls.
package net.minecraft.world.level.chunk;

public class ChunkGeneratorStructureState {
}
