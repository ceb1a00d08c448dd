// Stand-in for Waystones's PlayerWaystoneManager: only what the modpack calls.
package net.blay09.mods.waystones.core;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.blay09.mods.waystones.api.IWaystone;
import net.minecraft.world.entity.player.Player;

/** Which waystones each player has activated. */
public class PlayerWaystoneManager {
    /**
     * Kept only in memory; the real mod saves each player's activations with the game.
     */
    private static final Map<UUID, Set<UUID>> ACTIVATED = new HashMap<>();

    public static boolean isWaystoneActivated(Player player, IWaystone waystone) {
        return ACTIVATED.getOrDefault(player.m_20148_(), Set.of()).contains(waystone.getWaystoneUid());
    }

    public static void activateWaystone(Player player, IWaystone waystone) {
        ACTIVATED.computeIfAbsent(player.m_20148_(), id -> new HashSet<>()).add(waystone.getWaystoneUid());
    }
}
