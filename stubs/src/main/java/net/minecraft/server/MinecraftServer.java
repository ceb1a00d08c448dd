// Stand-in for Minecraft's MinecraftServer: only what the modpack calls.
package net.minecraft.server;

public class MinecraftServer {
}
