// Stand-in for Minecraft's ServerLevel: only what the modpack calls.
package net.minecraft.server.level;

public class ServerLevel {
}
