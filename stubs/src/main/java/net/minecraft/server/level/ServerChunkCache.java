// Stand-in for Minecraft's ServerChunkCache: only what the modpack calls.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.level.ChunkPos;

/** Every chunk is always loaded; tickets are only recorded. */
public class ServerChunkCache {
    public record Ticket(TicketType<?> type, ChunkPos pos, int radius, Object value) {
    }

    private final List<Ticket> tickets = new ArrayList<>();

    public <T> void m_8387_(TicketType<T> type, ChunkPos pos, int radius, T value) {
        this.tickets.add(new Ticket(type, pos, radius, value));
    }

    public <T> void m_8438_(TicketType<T> type, ChunkPos pos, int radius, T value) {
        this.tickets.remove(new Ticket(type, pos, radius, value));
    }

    public List<Ticket> tickets() {
        return List.copyOf(this.tickets);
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
