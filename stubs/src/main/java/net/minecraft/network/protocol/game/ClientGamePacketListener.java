// Stand-in for Minecraft's ClientGamePacketListener: only what the modpack calls.
package net.minecraft.network.protocol.game;

public interface ClientGamePacketListener {
}
