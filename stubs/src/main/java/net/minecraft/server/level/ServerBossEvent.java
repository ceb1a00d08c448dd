// Stand-in for Minecraft's ServerBossEvent: only what the modpack calls.
package net.minecraft.server.level;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.network.chat.Component;

/** A boss bar and the players who see it. */
public class ServerBossEvent {
    private final UUID id = UUID.randomUUID();
    private final Set<ServerPlayer> players = new LinkedHashSet<>();
    private Component name;

    public ServerBossEvent(Component name) {
        this.name = name;
    }

    public UUID m_18860_() {
        return this.id;
    }

    public void m_6543_(ServerPlayer player) {
        this.players.add(player);
    }

    public void m_6539_(ServerPlayer player) {
        this.players.remove(player);
    }

    public Collection<ServerPlayer> m_8324_() {
        return Set.copyOf(this.players);
    }
}
