// Stand-in for Minecraft's ClientboundSoundPacket: only what the modpack calls.
package net.minecraft.network.protocol.game;

public class ClientboundSoundPacket {
}
