// Stand-in for Minecraft's TicketType: only what the modpack calls.
package net.minecraft.server.level;

import java.util.Comparator;

import net.minecraft.world.level.ChunkPos;

public class TicketType<T> {
    public static final TicketType<Integer> f_9448_ = m_9465_("post_teleport", Integer::compareTo, 5);
    private final String name;

    private TicketType(String name) {
        this.name = name;
    }

    /**
     * The comparator and lifespan are ignored here; Minecraft's TicketType keeps both.
     */
    public static <T> TicketType<T> m_9465_(String name, Comparator<? super T> comparator, int lifespan) {
        return new TicketType<>(name);
    }

    @Override
    public String toString() {
        return this.name;
    }
}
