// Stand-in for Minecraft's ClientboundAddEntityPacket: only what the modpack calls.
package net.minecraft.network.protocol.game;

public class ClientboundAddEntityPacket {
}
