// Stand-in for Minecraft's FriendlyByteBuf: only what the modpack calls.
package net.minecraft.network;

public class FriendlyByteBuf {
}
