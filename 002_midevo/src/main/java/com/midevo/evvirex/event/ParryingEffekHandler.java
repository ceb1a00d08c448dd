package com.midevo.evvirex.event;

import com.midevo.evvirex.client.effek.ParryingEffek;

import net.minecraft.server.level.ServerPlayer;

/**
 * Plays the parry effect at a player who performed a parry.
 */
public final class ParryingEffekHandler {

    /**
     * A one-block upward offset applied to the middle coordinate passed to playParryEffect.
     */
    private static final double PLAYER_HEIGHT_ANCHOR = 1.0D;
    private static boolean installed;

    private ParryingEffekHandler() {
    }

    /** Idempotent; safe to call more than once during setup. */
    public static void install() {
        if (installed) {
            return;
        }
        installed = true;
    }

    /**
     * The effect is placed at the parrying player's position, in that player's level.
     */
    public static void onBetterParry(ServerPlayer player, float impact) {
        ParryingEffek.playParryEffect(
                player.m_9236_(),
                player,
                player.m_20182_().m_7096_(),
                player.m_20182_().m_7098_() + PLAYER_HEIGHT_ANCHOR,
                player.m_20182_().m_7094_()
        );
    }
}
