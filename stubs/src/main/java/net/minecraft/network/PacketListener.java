// Stand-in for Minecraft's PacketListener: only what the modpack calls.
package net.minecraft.network;

public interface PacketListener {
}
