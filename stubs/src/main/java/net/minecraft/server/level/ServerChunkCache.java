// Stand-in for Minecraft's ServerChunkCache: only what the modpack calls.
package net.minecraft.server.level;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.level.chunk.LevelChunk;

/** The chunks of one level that are loaded; this host loads none until something puts one here. */
public class ServerChunkCache {
    private final Map<Long, LevelChunk> loaded = new HashMap<>();

    public ServerChunkCache() {
    }

    /** getChunkNow: the chunk if it is loaded, else null. */
    public LevelChunk m_7131_(int chunkX, int chunkZ) {
        return loaded.get(((long) chunkX << 32) | (chunkZ & 0xFFFFFFFFL));
    }
}
