// Stand-in for Minecraft's ServerChunkCache: only what the modpack calls.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.chunk.LevelChunk;

/** Every chunk is always loaded; tickets are only recorded. */
public class ServerChunkCache {
    public record Ticket(TicketType<?> type, ChunkPos pos, int radius, Object value) {
    }

    private final List<Ticket> tickets = new ArrayList<>();
    private final ServerLevel level;

    public ServerChunkCache(ServerLevel level) {
        this.level = level;
    }

    public <T> void m_8387_(TicketType<T> type, ChunkPos pos, int radius, T value) {
        this.tickets.add(new Ticket(type, pos, radius, value));
    }

    public <T> void m_8438_(TicketType<T> type, ChunkPos pos, int radius, T value) {
        this.tickets.remove(new Ticket(type, pos, radius, value));
    }

    public List<Ticket> tickets() {
        return List.copyOf(this.tickets);
    }

    /** getChunkNow: every chunk is loaded. */
    public LevelChunk m_7131_(int chunkX, int chunkZ) {
        return this.level.m_6325_(chunkX, chunkZ);
    }
}
