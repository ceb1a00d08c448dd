/*
 * Caches boss poise values from ClientboundBossPoisePacket, keyed by entity id, and turns them
 * into Snapshot records for display. handle, snapshotForBossBar and snapshot() each first call
 * ensureCurrentLevel, which empties the cache whenever the client level object differs from
 * trackedLevel. A state yields a snapshot only while its entity is a LivingEntity that passes the
 * checks in snapshot(State) and is within range. Snapshot.progress turns a snapshot into a fill
 * value from 0 to 1.
 */
package com.midevo.evvirex.client.poise;

import com.midevo.evvirex.network.ClientboundBossPoisePacket;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public final class BossPoiseClientState {
    /**
     * 96 squared, 9216, compared with the m_20280_ value from the local player to the boss.
     */
    private static final double MAX_DISPLAY_DISTANCE_SQR = 96.0D * 96.0D;
    private static final Map<Integer, State> STATES = new HashMap<>();
    private static ClientLevel trackedLevel;

    private BossPoiseClientState() {
    }

    public static void handle(ClientboundBossPoisePacket packet) {
        ensureCurrentLevel();
        // Clear packets are applied even when no level is tracked; any other packet is ignored
        // then, and otherwise it replaces the entity's previous state.
        if (packet.clear()) {
            STATES.remove(packet.entityId());
            return;
        }

        if (trackedLevel == null) {
            return;
        }

        STATES.put(packet.entityId(), new State(
                packet.entityId(),
                packet.bossBarId(),
                packet.currentPoise(),
                packet.maxPoise(),
                packet.broken(),
                packet.recoverAtGameTime()
        ));
    }

    public static Snapshot snapshotForBossBar(UUID bossBarId, String bossTypePath) {
        ensureCurrentLevel();
        if (bossBarId == null || bossTypePath == null) {
            return null;
        }

        // States linked to this boss bar are tried first; HashMap order is unspecified, so if
        // several linked states match the type, any one of them may be returned.
        for (State state : STATES.values()) {
            if (!bossBarId.equals(state.bossBarId)) {
                continue;
            }

            Snapshot snapshot = snapshot(state);
            if (matchesBossType(snapshot, bossTypePath)) {
                return snapshot;
            }
        }

        // Fall back to an unlinked state only when exactly one matches
        Snapshot fallback = null;
        for (State state : STATES.values()) {
            if (state.bossBarId != null) {
                continue;
            }

            Snapshot snapshot = snapshot(state);
            if (!matchesBossType(snapshot, bossTypePath)) {
                continue;
            }

            // A second matching unlinked state makes the fallback ambiguous, so null is returned.
            if (fallback != null) {
                return null;
            }
            fallback = snapshot;
        }

        return fallback;
    }

    private static boolean matchesBossType(Snapshot snapshot, String bossTypePath) {
        // A null snapshot never matches; the type id's m_135827_() must equal "cataclysm" and its
        // m_135815_() must equal bossTypePath.
        return snapshot != null
                && "cataclysm".equals(snapshot.bossTypeId().m_135827_())
                && bossTypePath.equals(snapshot.bossTypeId().m_135815_());
    }

    public static Snapshot snapshot() {
        ensureCurrentLevel();
        // Returns a snapshot only when exactly one state is displayable; zero, two or more give
        // null.
        Snapshot found = null;
        for (State state : STATES.values()) {
            Snapshot snapshot = snapshot(state);
            if (snapshot == null) {
                continue;
            }
            if (found != null) {
                return null;
            }
            found = snapshot;
        }
        return found;
    }

    private static Snapshot snapshot(State state) {
        Minecraft minecraft = Minecraft.m_91087_();
        if (minecraft.f_91074_ == null || minecraft.f_91073_ == null) {
            return null;
        }

        Entity entity = minecraft.f_91073_.m_6815_(state.entityId);
        if (!(entity instanceof LivingEntity boss) || !boss.m_6084_() || boss.m_213877_()) {
            return null;
        }
        if (minecraft.f_91074_.m_20280_(boss) > MAX_DISPLAY_DISTANCE_SQR || state.maxPoise <= 0.0F) {
            return null;
        }

        // A broken state counts as broken only until level time reaches recoverAtGameTime, and
        // after that the poise reads as full. For example, with recoverAtGameTime 1000 and time
        // 1000, broken is false and poise equals maxPoise.
        boolean broken = state.broken && minecraft.f_91073_.m_46467_() < state.recoverAtGameTime;
        float poise = state.broken && !broken ? state.maxPoise : state.currentPoise;
        ResourceLocation bossTypeId = BuiltInRegistries.f_256780_.m_7981_(boss.m_6095_());
        return new Snapshot(
                state.entityId,
                poise,
                state.maxPoise,
                broken,
                state.recoverAtGameTime,
                bossTypeId
        );
    }

    private static void ensureCurrentLevel() {
        ClientLevel level = Minecraft.m_91087_().f_91073_;
        // The levels are compared by reference, so any new ClientLevel instance, or a switch to
        // null, drops all cached states.
        if (trackedLevel != level) {
            STATES.clear();
            trackedLevel = level;
        }
    }

    public static void clear() {
        STATES.clear();
        // Setting trackedLevel to the current level stops the next ensureCurrentLevel call from
        // clearing again.
        trackedLevel = Minecraft.m_91087_().f_91073_;
    }

    private record State(int entityId, UUID bossBarId, float currentPoise, float maxPoise, boolean broken, long recoverAtGameTime) {
    }

    public record Snapshot(int entityId, float currentPoise, float maxPoise, boolean broken, long recoverAtGameTime,
                           ResourceLocation bossTypeId) {
        public float progress() {
            return progress(0.0F);
        }

        public float progress(float partialTick) {
            if (maxPoise <= 0.0F) {
                return 0.0F;
            }
            // While broken, the bar refills over the last 200 units of level time before recovery.
            // With recoverAtGameTime 1000, time 900 and partialTick 0.5, remaining is 99.5 and the
            // result is 1 - 0.4975 = 0.5025. More than 200 remaining clamps the result to 0, and
            // with no level it falls through to currentPoise / maxPoise.
            if (broken) {
                Minecraft minecraft = Minecraft.m_91087_();
                if (minecraft.f_91073_ != null) {
                    double now = minecraft.f_91073_.m_46467_() + Math.max(0.0F, Math.min(1.0F, partialTick));
                    double remaining = Math.max(0.0D, recoverAtGameTime - now);
                    float recovered = (float) (remaining / 200.0D);
                    return clamp01(1.0F - recovered);
                }
            }
            return clamp01(currentPoise / maxPoise);
        }

        private static float clamp01(float value) {
            return Math.max(0.0F, Math.min(1.0F, value));
        }
    }
}
