// Stand-in for Minecraft's ServerBossEvent: only what the modpack calls.
package net.minecraft.server.level;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.BossEvent;

/** A boss bar and the players who see it. */
public class ServerBossEvent extends BossEvent {
    private final Set<ServerPlayer> players = new LinkedHashSet<>();
    private Component name;

    public ServerBossEvent(Component name) {
        super(UUID.randomUUID());
        this.name = name;
    }

    public Collection<ServerPlayer> m_8324_() {
        return Set.copyOf(this.players);
    }
}
