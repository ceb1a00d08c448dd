// Stand-in for Minecraft's ClientboundSetTitleTextPacket: only what the modpack calls.
package net.minecraft.network.protocol.game;

public class ClientboundSetTitleTextPacket {
}
