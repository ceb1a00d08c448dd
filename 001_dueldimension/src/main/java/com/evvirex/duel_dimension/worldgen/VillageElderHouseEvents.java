/*
 * Drives elder-house placement from the server tick. At a fixed interval it walks the online
 * players in round-robin order. For each player in the overworld, scanForPlayer first retries the
 * village cached from an earlier lookup, then runs a new VillageElderHouseLocator lookup only when
 * the player has moved far enough or enough time has passed, and only while the per-scan budget
 * allows. tryHandleVillage filters by distance and saved-data records, applies a per-village retry
 * delay and calls VillageElderHousePlacer. All scan state lives in static maps and counters that
 * onServerStopped resets, so only VillageElderHouseSavedData carries across server runs.
 */
package com.evvirex.duel_dimension.worldgen;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "duel_dimension", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class VillageElderHouseEvents {
    private VillageElderHouseEvents() {}

    /**
     * Village keys with a placement call in progress; add fails for a key already present, which
     * blocks a second placement of the same village while the first is still running.
     */
    private static final Set<String> RUNTIME_PENDING_VILLAGES = new HashSet<>();

    /**
     * Per-player lookup state keyed by UUID; an entry is created on a player's first scan and
     * removed only when the server stops.
     */
    private static final Map<UUID, PlayerScanState> PLAYER_SCAN_STATES = new HashMap<>();
    /**
     * Maps a village key to the game time before which placement is not retried; set after each
     * placement attempt and removed once the village is recorded as generated.
     */
    private static final Map<String, Long> VILLAGE_RETRY_AFTER = new HashMap<>();

    /**
     * Zero lets the first tick after a start or reset scan at once.
     */
    private static long nextGlobalScanGameTime = 0L;
    /**
     * Advanced by one per scan, so a different player gets first claim on the lookup budget each
     * time.
     */
    private static int nextPlayerIndex = 0;

    /**
     * /locate 开销较大，因此这里使用全局 round-robin：每次全局扫描最多调用这么多次 /locate。
     */
    private static final int MAX_LOCATE_CALLS_PER_GLOBAL_SCAN = 1;

    /** 每个玩家至少多久强制重新调用一次 /locate。 */
    private static final long FORCE_RELOCATE_INTERVAL_TICKS = 6000L; // 5分钟

    /** 尝试放置后，同一个村庄的重试间隔。 */
    private static final long PLACEMENT_RETRY_INTERVAL_TICKS = 600L; // 30秒

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Working only in the END phase handles each tick once instead of twice.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }

        MinecraftServer server = event.getServer();
        ServerLevel overworld = server.m_129880_(Level.f_46428_);
        if (overworld == null) {
            return;
        }

        long now = overworld.m_46467_();
        if (now < nextGlobalScanGameTime) {
            return;
        }

        // 每 100 tick = 5 秒扫描一次，通过 round-robin 限制 /locate 频率。
        nextGlobalScanGameTime = now + VillageElderHouseConfig.AUTO_SCAN_INTERVAL_TICKS;

        List<ServerPlayer> players = server.m_6846_().m_11314_();
        if (players.isEmpty()) {
            return;
        }

        VillageElderHouseSavedData data = VillageElderHouseSavedData.get(overworld);
        int playerCount = players.size();
        // floorMod keeps the start in range after players leave: with 2 players and a stored index
        // of 5, the scan starts at index 1.
        int startIndex = Math.floorMod(nextPlayerIndex, playerCount);
        // Only players reached while budget remains may run a lookup; the rest still retry their
        // cached village.
        int remainingLocateBudget = MAX_LOCATE_CALLS_PER_GLOBAL_SCAN;

        for (int offset = 0; offset < playerCount; offset++) {
            int index = (startIndex + offset) % playerCount;
            ServerPlayer player = players.get(index);
            // Players outside the overworld are skipped but keep their stored state.
            if (!(player.m_9236_() instanceof ServerLevel level) || !level.m_46472_().equals(Level.f_46428_)) {
                continue;
            }

            boolean usedLocate = scanForPlayer(player, level, data, now, remainingLocateBudget > 0);
            if (usedLocate) {
                remainingLocateBudget--;
            }
        }

        // With three players, successive scans give the first lookup chance to index 0, then 1,
        // then 2.
        nextPlayerIndex = (startIndex + 1) % playerCount;
    }

    @SubscribeEvent
    public static void onServerStopped(ServerStoppedEvent event) {
        // Resetting the static state stops pending keys, cached villages and retry times from one
        // server run leaking into the next in the same process.
        RUNTIME_PENDING_VILLAGES.clear();
        PLAYER_SCAN_STATES.clear();
        VILLAGE_RETRY_AFTER.clear();
        nextGlobalScanGameTime = 0L;
        nextPlayerIndex = 0;
    }

    /**
     * @return true 表示本次消耗了一次 /locate 调用名额。
     */
    private static boolean scanForPlayer(ServerPlayer player, ServerLevel level, VillageElderHouseSavedData data, long now, boolean allowLocate) {
        UUID playerId = player.m_20148_();
        // The cached village is tried before any lookup, so a player who stays near a found
        // village keeps getting placement attempts without a new /locate.
        PlayerScanState state = PLAYER_SCAN_STATES.computeIfAbsent(playerId, ignored -> new PlayerScanState());
        BlockPos playerPos = player.m_20183_();

        // 优先处理上一次查到的村庄，不需要每次都调用 /locate。
        if (state.cachedVillagePos != null) {
            boolean finishedWithCachedVillage = tryHandleVillage(player, level, data, playerPos, state.cachedVillagePos, now);
            if (finishedWithCachedVillage) {
                // Clearing the cache after a terminal result lets the next lookup find a different
                // village.
                state.cachedVillagePos = null;
            }
        }

        // shouldRunLocate is checked before the budget, and a false return here tells the caller
        // that no budget was used.
        if (!shouldRunLocate(state, playerPos, now)) {
            return false;
        }
        if (!allowLocate) {
            return false;
        }

        // Position and time are recorded before the lookup, so even an empty result waits for the
        // movement or time threshold before another try.
        state.lastLocatePos = playerPos.m_7949_();
        state.lastLocateGameTime = now;

        Optional<BlockPos> optionalVillagePos = VillageElderHouseLocator.locateNearestVillage(level, playerPos);
        if (optionalVillagePos.isEmpty()) {
            state.cachedVillagePos = null;
            // A lookup that finds nothing still counts against the budget.
            return true;
        }

        BlockPos villagePos = optionalVillagePos.get().m_7949_();
        state.cachedVillagePos = villagePos;
        boolean finishedWithVillage = tryHandleVillage(player, level, data, playerPos, villagePos, now);
        if (finishedWithVillage) {
            state.cachedVillagePos = null;
        }
        return true;
    }

    /**
     * A lookup is due on the first scan, after FORCE_RELOCATE_INTERVAL_TICKS, or after horizontal
     * movement of at least getRelocateDistance; comparing squared distances avoids a square root.
     */
    private static boolean shouldRunLocate(PlayerScanState state, BlockPos playerPos, long now) {
        if (state.lastLocatePos == null) {
            return true;
        }

        if (now - state.lastLocateGameTime >= FORCE_RELOCATE_INTERVAL_TICKS) {
            return true;
        }

        double relocateDistance = getRelocateDistance();
        double dx = playerPos.m_123341_() - state.lastLocatePos.m_123341_();
        double dz = playerPos.m_123343_() - state.lastLocatePos.m_123343_();
        return dx * dx + dz * dz >= relocateDistance * relocateDistance;
    }

    private static double getRelocateDistance() {
        // 取 256 格触发范围的 0.75 倍，并限制在 64~256 之间。
        double configuredDistance = VillageElderHouseConfig.MAX_DISTANCE_FROM_PLAYER_TO_VILLAGE;
        // A configured distance of 256 gives 192; 40 gives 30, raised to 64; 400 gives 300,
        // lowered to 256.
        return Math.max(64.0, Math.min(256.0, configuredDistance * 0.75));
    }

    /**
     * @return true 表示这个村庄已处于终止状态：已完成或附近已有其它塔。
     */
    private static boolean tryHandleVillage(ServerPlayer player, ServerLevel level, VillageElderHouseSavedData data, BlockPos playerPos, BlockPos villagePos, long now) {
        // A village beyond the trigger distance is not touched and returns false, so it stays
        // cached until the player comes closer.
        if (VillageElderHouseLocator.distanceHorizontal(playerPos, villagePos) > VillageElderHouseConfig.MAX_DISTANCE_FROM_PLAYER_TO_VILLAGE) {
            return false;
        }

        String villageKey = VillageElderHouseLocator.makeVillageKey(villagePos);
        // A record at this exact key, or one within VILLAGE_MATCH_TOLERANCE of the position, ends
        // the village and drops its retry entry.
        if (data.hasGenerated(villageKey) || data.hasGeneratedNearby(villagePos, VillageElderHouseConfig.VILLAGE_MATCH_TOLERANCE)) {
            VILLAGE_RETRY_AFTER.remove(villageKey);
            return true;
        }

        long retryAfter = VILLAGE_RETRY_AFTER.getOrDefault(villageKey, 0L);
        if (now < retryAfter) {
            return false;
        }

        // 内存中防止对同一个村庄重复放置。
        if (!RUNTIME_PENDING_VILLAGES.add(villageKey)) {
            return false;
        }

        try {
            VillageElderHousePlacer.tryPlaceForVillage(level, villagePos);
            // The retry delay is recorded only when placement returns normally; if it throws,
            // finally still frees the key and the exception propagates with no delay stored.
            VILLAGE_RETRY_AFTER.put(villageKey, now + PLACEMENT_RETRY_INTERVAL_TICKS);
        } finally {
            RUNTIME_PENDING_VILLAGES.remove(villageKey);
        }

        // Whether the placer recorded the village in saved data decides if the caller drops its
        // cached position.
        return data.hasGenerated(villageKey);
    }

    private static final class PlayerScanState {
        private BlockPos lastLocatePos;
        private BlockPos cachedVillagePos;
        /**
         * Long.MIN_VALUE is never used in a subtraction, because shouldRunLocate returns early
         * while lastLocatePos is null.
         */
        private long lastLocateGameTime = Long.MIN_VALUE;
    }
}
