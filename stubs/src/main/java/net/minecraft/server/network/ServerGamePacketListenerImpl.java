// Stand-in for Minecraft's ServerGamePacketListenerImpl: only what the modpack calls.
package net.minecraft.server.network;

import net.minecraft.network.protocol.Packet;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/** The server side of a player's connection. No client is attached: sent packets go to the server's packetSent. */
public class ServerGamePacketListenerImpl {
    public final ServerPlayer f_9743_;
    private final MinecraftServer server;

    public ServerGamePacketListenerImpl(MinecraftServer server, ServerPlayer player) {
        this.server = server;
        this.f_9743_ = player;
    }

    public void m_9829_(Packet<?> packet) {
        this.server.packetSent(this.f_9743_, packet);
    }

    public void send(Packet<?> packet) {
        m_9829_(packet);
    }
}
