/*
 * Keeps a per-player eat-in-progress mark in persistent data as an expiry game time. startPending
 * stores the current time plus 40 ticks. hasValidPending treats an expiry at or before the current
 * time as absent and clears it. consumePending clears the mark in both branches, so it returns
 * true at most once per mark. The start-time key is removed whenever the mark is written or
 * cleared.
 */
package com.midevo.evvirex.item;

import net.minecraft.server.level.ServerPlayer;

public final class FoodBagUsePendingManager {

    private static final String TAG_PENDING_UNTIL = "MideVoFoodBagEatPendingUntil";
    private static final String LEGACY_TAG_PENDING_START = "MideVoFoodBagEatPendingStart";

    private static final int PENDING_DURATION_TICKS = 40;

    private FoodBagUsePendingManager() {
    }

    public static void startPending(ServerPlayer player) {
        long gameTime = player.m_284548_().m_46467_();

        player.getPersistentData().m_128356_(
                TAG_PENDING_UNTIL,
                gameTime + PENDING_DURATION_TICKS
        );

        player.getPersistentData().m_128473_(LEGACY_TAG_PENDING_START);
    }

    public static boolean hasValidPending(ServerPlayer player) {
        long gameTime = player.m_284548_().m_46467_();
        long pendingUntil = player.getPersistentData().m_128454_(TAG_PENDING_UNTIL);

        // A missing key reads as 0, so a player who never started counts as expired. A mark
        // started at 1000 expires at 1040 and is invalid from tick 1040 on.
        if (pendingUntil <= gameTime) {
            clear(player);
            return false;
        }

        return true;
    }

    public static boolean consumePending(ServerPlayer player) {
        if (!hasValidPending(player)) {
            clear(player);
            return false;
        }

        clear(player);
        return true;
    }

    public static void cancelPending(ServerPlayer player) {
        clear(player);
    }

    public static void clear(ServerPlayer player) {
        player.getPersistentData().m_128473_(TAG_PENDING_UNTIL);
        player.getPersistentData().m_128473_(LEGACY_TAG_PENDING_START);
    }
}
