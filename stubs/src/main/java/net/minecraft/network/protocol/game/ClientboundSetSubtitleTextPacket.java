// Stand-in for Minecraft's ClientboundSetSubtitleTextPacket: only what the modpack calls.
package net.minecraft.network.protocol.game;

public class ClientboundSetSubtitleTextPacket {
}
