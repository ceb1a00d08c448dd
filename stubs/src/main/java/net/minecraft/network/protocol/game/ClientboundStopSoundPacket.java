// Stand-in for Minecraft's ClientboundStopSoundPacket: only what the modpack calls.
package net.minecraft.network.protocol.game;

public class ClientboundStopSoundPacket {
}
