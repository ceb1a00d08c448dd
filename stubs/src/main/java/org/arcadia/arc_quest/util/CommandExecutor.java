// Stand-in for ArcQuest's CommandExecutor: only what the modpack calls.
package org.arcadia.arc_quest.util;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/** Runs a quest's reward command as the player; "{player}" stands for the player's name. */
public class CommandExecutor {
    public static void runAsPlayer(ServerPlayer player, String command) {
        MinecraftServer server = player.m_20194_();
        if (server == null || command == null || command.isBlank()) return;
        String line = command.replace("{player}", player.m_36316_().getName()).trim();
        server.m_129892_().m_230957_(player.m_20203_(), line.startsWith("/") ? line.substring(1) : line);
    }
}
