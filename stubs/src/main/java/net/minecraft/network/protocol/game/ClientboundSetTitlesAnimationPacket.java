// Stand-in for Minecraft's ClientboundSetTitlesAnimationPacket: only what the modpack calls.
package net.minecraft.network.protocol.game;

public class ClientboundSetTitlesAnimationPacket {
}
