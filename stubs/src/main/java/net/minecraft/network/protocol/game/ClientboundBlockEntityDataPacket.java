// Stand-in for Minecraft's ClientboundBlockEntityDataPacket: only what the modpack calls.
package net.minecraft.network.protocol.game;

public class ClientboundBlockEntityDataPacket {
}
