// Stand-in for Forge's ServerLifecycleHooks: only what the modpack calls.
package net.minecraftforge.server;

import net.minecraft.server.MinecraftServer;

public class ServerLifecycleHooks {
    private static MinecraftServer currentServer;

    /** The running server, or null before one starts. */
    public static MinecraftServer getCurrentServer() {
        return currentServer;
    }

    /** Called by the server as it starts. */
    public static void setCurrentServer(MinecraftServer server) {
        currentServer = server;
    }
}
