// Stand-in for Block Factory's Bosses's BossesRiseForgeNetwork: only what the modpack calls.
package net.unusual.block_factorys_bosses.forge;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerPlayer;

/** The mod's channel; no client is connected, so sent messages are only kept. */
public class BossesRiseForgeNetwork {
    public static final List<Object> SENT = new ArrayList<>();

    public static void sendToPlayer(ServerPlayer player, Object message) {
        SENT.add(message);
    }
}
