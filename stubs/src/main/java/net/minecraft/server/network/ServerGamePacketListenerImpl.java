// Stand-in for Minecraft's ServerGamePacketListenerImpl: only what the modpack calls.
package net.minecraft.server.network;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.protocol.Packet;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/** The server side of a player's connection. No client is attached: sent packets are kept in order. */
public class ServerGamePacketListenerImpl {
    public final ServerPlayer f_9743_;
    private final MinecraftServer server;
    private final List<Packet<?>> sent = new ArrayList<>();

    public ServerGamePacketListenerImpl(MinecraftServer server, ServerPlayer player) {
        this.server = server;
        this.f_9743_ = player;
    }

    public void m_9829_(Packet<?> packet) {
        this.sent.add(packet);
        this.server.packetSent(this.f_9743_, packet);
    }

    public void send(Packet<?> packet) {
        m_9829_(packet);
    }
}
