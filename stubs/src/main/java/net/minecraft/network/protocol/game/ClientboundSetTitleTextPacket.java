// Stand-in for Minecraft's ClientboundSetTitleTextPacket: only what the modpack calls.
package net.minecraft.network.protocol.game;

import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;

public class ClientboundSetTitleTextPacket implements Packet<ClientGamePacketListener> {
    public ClientboundSetTitleTextPacket(Component text) {
    }
}
