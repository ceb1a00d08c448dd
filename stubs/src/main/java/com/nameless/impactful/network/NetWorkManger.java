// Stand-in for Impactful's NetWorkManger: only what the modpack calls.
package com.nameless.impactful.network;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.server.level.ServerPlayer;

/** Impactful's channel; the stand-in has no client, so messages to players are kept in order. */
public class NetWorkManger {
    private static final List<Object> SENT = new ArrayList<>();

    public static <MSG> void sendToPlayer(MSG message, ServerPlayer player) {
        SENT.add(message);
    }
}
