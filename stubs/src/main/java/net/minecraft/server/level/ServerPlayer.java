// Stand-in for Minecraft's ServerPlayer: only what the modpack calls.
package net.minecraft.server.level;

public class ServerPlayer {
}
