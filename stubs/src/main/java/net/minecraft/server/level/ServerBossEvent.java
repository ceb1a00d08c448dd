// Stand-in for Minecraft's ServerBossEvent: only what the modpack calls.
package net.minecraft.server.level;

public class ServerBossEvent {
}
