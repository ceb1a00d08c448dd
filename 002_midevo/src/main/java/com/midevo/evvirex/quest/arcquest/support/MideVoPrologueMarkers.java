/*
 * Supplies the prologue's quest-marker specs and one custom marker-target resolver. Most specs sit
 * at fixed block positions in the duel_dimension:night_watch_fort dimension and come from two
 * private factories that differ only in marker type. The village elder spec instead tracks the
 * nearest entity of its type. registerResolvers binds resolveNearestLoadedBeacon to
 * DEPARTURE_BEACON_RESOLVER_ID through ArcQuestAPI. That resolver scans chunks around the player
 * for beacon block entities and returns a point above the nearest one, or null. departureBeacon()
 * itself uses a fixed position, not the resolver.
 */
package com.midevo.evvirex.quest.arcquest.support;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BeaconBlockEntity;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.chunk.LevelChunk;

import org.arcadia.arc_quest.api.ArcQuestAPI;
import org.arcadia.arc_quest.questmarker.api.MarkActivations;
import org.arcadia.arc_quest.questmarker.api.MarkSpec;
import org.arcadia.arc_quest.questmarker.api.MarkableObject;
import org.arcadia.arc_quest.questmarker.api.QuestMarkerType;
import org.arcadia.arc_quest.questmarker.api.ResolvedMarkTarget;

public final class MideVoPrologueMarkers {

    /**
     * Id under which resolveNearestLoadedBeacon is registered; the same string is also the marker
     * id of departureBeacon().
     */
    public static final String DEPARTURE_BEACON_RESOLVER_ID = "midevo:prologue_departure_beacon";
    /**
     * Distance argument shared by every fixed-position spec here, departureBeacon included.
     */
    private static final int FIXED_NPC_MARKER_DISTANCE = 1024;
    private static final int VILLAGE_ELDER_SEARCH_RADIUS = 128;
    /**
     * Fallback beacon search radius, used when the radius argument is missing, blank or not an
     * integer.
     */
    private static final int BEACON_SEARCH_RADIUS = 256;
    private static final String DEPARTURE_DIMENSION = "duel_dimension:night_watch_fort";
    /**
     * Built from the same namespace and path as DEPARTURE_DIMENSION; the two must stay in step.
     */
    private static final ResourceKey<Level> NIGHT_WATCH_FORT =
            ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("duel_dimension", "night_watch_fort"));

    private static final int ADVICE_X = 346;
    private static final int ADVICE_Y = 196;
    private static final int ADVICE_Z = 33;

    private static final int WAYSTONE_X = 437;
    private static final int WAYSTONE_Y = 196;
    private static final int WAYSTONE_Z = 33;

    private static final int WAYSTONE_NEAR_RODE_X = 576;
    private static final int WAYSTONE_NEAR_RODE_Y = 217;
    private static final int WAYSTONE_NEAR_RODE_Z = 58;
    /**
     * Point one block off the waystone near Rode on X and Z, giving (577, 217, 59).
     */
    public static final int WAYSTONE_NEAR_RODE_RETURN_X = WAYSTONE_NEAR_RODE_X + 1;
    public static final int WAYSTONE_NEAR_RODE_RETURN_Y = WAYSTONE_NEAR_RODE_Y;
    public static final int WAYSTONE_NEAR_RODE_RETURN_Z = WAYSTONE_NEAR_RODE_Z + 1;
    /**
     * Public alias holding the same id text that NIGHT_WATCH_FORT is built from.
     */
    public static final String FORTRESS_DIMENSION_ID = DEPARTURE_DIMENSION;

    private static final int RODE_X = 593;
    private static final int RODE_Y = 218;
    private static final int RODE_Z = 57;

    private static final int ASTON_X = 597;
    private static final int ASTON_Y = 213;
    private static final int ASTON_Z = -16;

    private static final int FREYA_X = 605;
    private static final int FREYA_Y = 222;
    private static final int FREYA_Z = 210;

    private static final int ANDRE_X = 729;
    private static final int ANDRE_Y = 212;
    private static final int ANDRE_Z = 182;

    private static final int DEPARTURE_BEACON_X = 704;
    private static final int DEPARTURE_BEACON_Y = 213;
    private static final int DEPARTURE_BEACON_Z = 58;

    private MideVoPrologueMarkers() {
    }

    /**
     * Until this runs, this class has registered no resolver under DEPARTURE_BEACON_RESOLVER_ID.
     */
    public static void registerResolvers() {
        ArcQuestAPI.registerMarkTargetResolver(DEPARTURE_BEACON_RESOLVER_ID, MideVoPrologueMarkers::resolveNearestLoadedBeacon);
    }

    public static MarkSpec adviceMessage() {
        // The three object markers use priority 120, the four NPC markers 100, and the village
        // elder 110.
        return fixedInteractMarker("midevo:prologue_advice_message", ADVICE_X, ADVICE_Y, ADVICE_Z, 120);
    }

    public static MarkSpec waystone() {
        return fixedInteractMarker("midevo:prologue_waystone", WAYSTONE_X, WAYSTONE_Y, WAYSTONE_Z, 120);
    }

    public static MarkSpec waystoneNearRode() {
        return fixedInteractMarker("midevo:prologue_waystone_near_rode", WAYSTONE_NEAR_RODE_X, WAYSTONE_NEAR_RODE_Y, WAYSTONE_NEAR_RODE_Z, 120);
    }

    public static MarkSpec rode() {
        return fixedNpcMarker("midevo:prologue_rode", RODE_X, RODE_Y, RODE_Z, 100);
    }

    public static MarkSpec aston() {
        return fixedNpcMarker("midevo:prologue_aston", ASTON_X, ASTON_Y, ASTON_Z, 100);
    }

    public static MarkSpec freya() {
        return fixedNpcMarker("midevo:prologue_freya", FREYA_X, FREYA_Y, FREYA_Z, 100);
    }

    public static MarkSpec andre() {
        return fixedNpcMarker("midevo:prologue_andre", ANDRE_X, ANDRE_Y, ANDRE_Z, 100);
    }

    /**
     * Follows the nearest village_elder within 128 rather than a fixed point, and passes 128 as
     * the distance too; unlike the fixed specs, its first boolean argument is true.
     */
    public static MarkSpec villageElderNearby() {
        return new MarkSpec(
                "midevo:prologue_village_elder",
                new MarkableObject.EntityByTypeNearest(ArcQuestNativeSupport.entityType("duel_dimension:village_elder"), VILLAGE_ELDER_SEARCH_RADIUS),
                MarkActivations.always(),
                MarkActivations.never(),
                QuestMarkerType.NPC_INTERACT,
                110,
                VILLAGE_ELDER_SEARCH_RADIUS,
                20,
                true,
                false,
                Map.of("label", "")
        );
    }

    /**
     * A LOCATION-type marker at the fixed beacon coordinates (704, 213, 58) in NIGHT_WATCH_FORT.
     */
    public static MarkSpec departureBeacon() {
        return new MarkSpec(
                "midevo:prologue_departure_beacon",
                new MarkableObject.DimensionPos(NIGHT_WATCH_FORT, DEPARTURE_BEACON_X, DEPARTURE_BEACON_Y, DEPARTURE_BEACON_Z),
                MarkActivations.always(),
                MarkActivations.never(),
                QuestMarkerType.LOCATION,
                100,
                FIXED_NPC_MARKER_DISTANCE,
                20,
                false,
                false,
                Map.of("label", "")
        );
    }

    /**
     * Every spec built here is in NIGHT_WATCH_FORT with always/never activations, distance 1024
     * and an empty label; only the id, position and priority vary.
     */
    private static MarkSpec fixedInteractMarker(String markerId, int x, int y, int z, int priority) {
        return new MarkSpec(
                markerId,
                new MarkableObject.DimensionPos(NIGHT_WATCH_FORT, x, y, z),
                MarkActivations.always(),
                MarkActivations.never(),
                QuestMarkerType.INTERACT,
                priority,
                FIXED_NPC_MARKER_DISTANCE,
                20,
                false,
                false,
                Map.of("label", "")
        );
    }

    /**
     * Identical to fixedInteractMarker except that the marker type is NPC_INTERACT.
     */
    private static MarkSpec fixedNpcMarker(String markerId, int x, int y, int z, int priority) {
        return new MarkSpec(
                markerId,
                new MarkableObject.DimensionPos(NIGHT_WATCH_FORT, x, y, z),
                MarkActivations.always(),
                MarkActivations.never(),
                QuestMarkerType.NPC_INTERACT,
                priority,
                FIXED_NPC_MARKER_DISTANCE,
                20,
                false,
                false,
                Map.of("label", "")
        );
    }

    /**
     * Returns null when the target's dimension argument names a different level than the one
     * given, or when no beacon lies within range. With no dimension argument, any level is
     * searched.
     */
    private static ResolvedMarkTarget resolveNearestLoadedBeacon(
            ServerPlayer player,
            ServerLevel level,
            MarkableObject.CustomResolver target
    ) {
        String requiredDimension = target.args().get("dimension");
        // Compared to the dimension argument by exact string equality.
        String currentDimension = level.m_46472_().m_135782_().toString();
        if (requiredDimension != null && !requiredDimension.equals(currentDimension)) {
            return null;
        }
        int radius = parseRadius(target.args().get("radius"));
        BlockPos origin = player.m_20183_();
        // The squared radius seeds the best distance below, so a beacon farther than the radius is
        // never chosen.
        double maxDistanceSqr = (double) radius * radius;
        // A shift by 4 turns block coordinates into chunk coordinates, rounding down for negatives
        // too. For example, x=600 with radius 256 gives 344>>4=21 to 856>>4=53, which is 33 chunk
        // columns. The square is then narrowed by the distance test.
        int minChunkX = (origin.m_123341_() - radius) >> 4;
        int maxChunkX = (origin.m_123341_() + radius) >> 4;
        int minChunkZ = (origin.m_123343_() - radius) >> 4;
        int maxChunkZ = (origin.m_123343_() + radius) >> 4;

        // Only chunks that are already loaded are scanned; none are loaded here.
        BlockPos nearest = null;
        double nearestDistanceSqr = maxDistanceSqr;
        for (int chunkX = minChunkX; chunkX <= maxChunkX; chunkX++) {
            for (int chunkZ = minChunkZ; chunkZ <= maxChunkZ; chunkZ++) {
                // Null chunks are skipped, so unloaded areas simply contribute no beacons.
                LevelChunk chunk = level.m_7726_().m_7131_(chunkX, chunkZ);
                if (chunk == null) {
                    continue;
                }
                for (BlockEntity blockEntity : chunk.m_62954_().values()) {
                    if (!(blockEntity instanceof BeaconBlockEntity)) {
                        continue;
                    }
                    BlockPos pos = blockEntity.m_58899_();
                    double distanceSqr = pos.m_123331_(origin);
                    // Using <= means a beacon at exactly the current best distance replaces the
                    // earlier one, so ties go to the later one in scan order.
                    if (distanceSqr <= nearestDistanceSqr) {
                        nearest = pos;
                        nearestDistanceSqr = distanceSqr;
                    }
                }
            }
        }

        if (nearest == null) {
            return null;
        }

        // Centred on the block in X and Z and raised one block; a beacon at (704, 213, 58) gives
        // (704.5, 214.0, 58.5).
        return ResolvedMarkTarget.position(
                nearest.m_123341_() + 0.5D,
                nearest.m_123342_() + 1.0D,
                nearest.m_123343_() + 0.5D,
                currentDimension
        );
    }

    private static int parseRadius(String raw) {
        if (raw == null || raw.isBlank()) {
            return BEACON_SEARCH_RADIUS;
        }
        try {
            // Clamped to 32..512: "10" gives 32, "1000" gives 512, and a non-number such as "abc"
            // falls to 256 below.
            return Math.max(32, Math.min(512, Integer.parseInt(raw)));
        } catch (NumberFormatException ignored) {
            return BEACON_SEARCH_RADIUS;
        }
    }
}
