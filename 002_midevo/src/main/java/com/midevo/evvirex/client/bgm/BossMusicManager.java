/*
 * Picks which nearby living entity, if any, should drive boss music on the client, and keeps one
 * matching sound instance playing for it. clientTick runs the loop. Every tick it prunes finished
 * fade-outs, and it resets everything when there is no level or player. Every fifth tick it ages
 * the combat memory and asks findBestCandidate for a winner, then either fades the current track
 * out or hands off to switchTrack. Outgoing instances are parked in fadingTracks so they finish
 * their own fade while the new one fades in.
 */
package com.midevo.evvirex.client.bgm;

import com.midevo.MidevoMod;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

public final class BossMusicManager {
    /**
     * Scans run every 5 ticks, and each scan lowers combat memory by this same amount, so linger
     * values count real ticks.
     */
    private static final int SCAN_INTERVAL_TICKS = 5;
    private static final int VANILLA_MUSIC_SUPPRESS_INTERVAL = 100;
    /**
     * Instances that were told to fade out but may still be audible; kept so stopAllImmediately
     * can silence them, and pruned once stopped.
     */
    private static final List<RawBossMusicInstance> fadingTracks = new ArrayList<>();
    /**
     * Remaining linger ticks for each entity UUID after its last fresh combat signal.
     */
    private static final Map<UUID, Integer> combatMemory = new HashMap<>();
    private static RawBossMusicInstance currentMusic;
    private static LivingEntity currentBoss;
    private static BossMusicDefinition currentDefinition;
    private static ResourceLocation currentTrack;
    private static int clientTicks;

    private BossMusicManager() {}

    public static void clientTick() {
        Minecraft minecraft = Minecraft.m_91087_();
        cleanupStoppedTracks();
        // With no level or player, every track is cut and state is reset, and this repeats each
        // tick while that lasts.
        if (minecraft.f_91073_ == null || minecraft.f_91074_ == null) {
            stopAllImmediately();
            return;
        }
        clientTicks++;
        // While boss music plays and its definition asks for suppression, the client's music
        // manager is told to stop every 100 ticks, not only when the track starts.
        if (isMusicActive() && currentDefinition != null
                && currentDefinition.suppressVanillaMusic()
                && clientTicks % VANILLA_MUSIC_SUPPRESS_INTERVAL == 0) {
            minecraft.m_91397_().m_120186_();
        }
        if (clientTicks % SCAN_INTERVAL_TICKS != 0) {
            return;
        }
        decayCombatMemory();
        BossCandidate candidate = findBestCandidate(minecraft.f_91074_);
        if (candidate == null) {
            fadeOutCurrent();
            return;
        }
        ResourceLocation resolvedTrack = candidate.definition.resolveTrack(candidate.entity);
        if (resolvedTrack == null) {
            fadeOutCurrent();
            return;
        }
        // Same boss and same track: nothing changes unless the instance has stopped, in which case
        // it is restarted with the normal fade-in.
        if (currentBoss == candidate.entity && resolvedTrack.equals(currentTrack)) {
            if (currentMusic == null || currentMusic.m_7801_()) {
                switchTrack(candidate, resolvedTrack, candidate.definition.fadeInTicks());
            }
            return;
        }
        // A different resolved track for the same boss, and a different boss, both crossfade from
        // whatever is playing.
        if (currentBoss == candidate.entity) {
            switchTrack(candidate, resolvedTrack, candidate.definition.crossfadeTicks());
            return;
        }
        switchTrack(candidate, resolvedTrack, candidate.definition.crossfadeTicks());
    }

    /**
     * Searches a box inflated by the largest exit range of any definition, then filters each
     * entity by its own range. Returns null when no definitions are loaded, since the largest
     * range is then 0.
     */
    private static BossCandidate findBestCandidate(LocalPlayer player) {
        float maxRange = BossMusicRegistry.maxExitRange();
        if (maxRange <= 0.0F || player.m_9236_() == null) {
            return null;
        }
        List<LivingEntity> nearby = player.m_9236_().m_6443_(LivingEntity.class,
                player.m_20191_().m_82400_(maxRange),
                target -> target != player && target.m_6084_() && !target.m_213877_());
        BossCandidate best = null;
        for (LivingEntity entity : nearby) {
            ResourceLocation entityId = BuiltInRegistries.f_256780_.m_7981_(entity.m_6095_());
            BossMusicDefinition definition = BossMusicRegistry.get(entityId);
            if (definition == null) {
                continue;
            }
            double distanceSqr = entity.m_20280_(player);
            // The current boss is held to exitRange and others to range. With range 32 and
            // exitRange 48, a new boss 40 blocks away is skipped (1600 > 1024), while the current
            // one at 40 stays (1600 <= 2304).
            float allowedRange = entity == currentBoss ? definition.exitRange() : definition.range();
            // The distance test runs first, so isActivated and its combat-memory refresh only
            // happen for entities in range.
            if (distanceSqr > (double) allowedRange * allowedRange || !isActivated(entity, player, definition)) {
                continue;
            }
            BossCandidate candidate = new BossCandidate(entity, definition, distanceSqr);
            if (isBetter(candidate, best)) {
                best = candidate;
            }
        }
        return best;
    }

    private static boolean isActivated(LivingEntity entity, LocalPlayer player, BossMusicDefinition definition) {
        BossMusicActivationMode mode = definition.activationMode();
        if (mode == BossMusicActivationMode.NEARBY) {
            return true;
        }
        boolean targetMatch = entity instanceof Mob mob && mob.m_5448_() == player;
        boolean aggressive = entity instanceof Mob mob && mob.m_5912_();
        boolean hurt = entity.f_20916_ > 0;
        UUID uuid = entity.m_20148_();
        boolean freshCombat = switch (mode) {
            case TARGET -> targetMatch;
            case TARGET_OR_HURT -> targetMatch || hurt;
            case COMBAT -> aggressive || targetMatch || hurt;
            case NEARBY -> true;
        };
        // A fresh signal refills the memory to lingerTicks. With lingerTicks 60 and no further
        // signal, decay leaves 55, 50, down to 5, so the entity stays active for eleven more scans
        // and drops out on the twelfth.
        if (freshCombat) {
            if (definition.lingerTicks() > 0) {
                combatMemory.put(uuid, definition.lingerTicks());
            }
            return true;
        }
        return combatMemory.getOrDefault(uuid, 0) > 0;
    }

    /**
     * Ranks by priority, then prefers the boss already playing so ties don't cause a switch, then
     * the nearer entity. Equal distances keep the earlier one.
     */
    private static boolean isBetter(BossCandidate candidate, BossCandidate currentBest) {
        if (currentBest == null) {
            return true;
        }
        if (candidate.definition.priority() != currentBest.definition.priority()) {
            return candidate.definition.priority() > currentBest.definition.priority();
        }
        if (candidate.entity == currentBoss && currentBest.entity != currentBoss) {
            return true;
        }
        if (currentBest.entity == currentBoss && candidate.entity != currentBoss) {
            return false;
        }
        return candidate.distanceSqr < currentBest.distanceSqr;
    }

    private static void switchTrack(BossCandidate candidate, ResourceLocation newTrack, int crossfadeTicks) {
        Minecraft minecraft = Minecraft.m_91087_();
        // Only a still-playing instance is crossfaded. A stopped or absent one is simply replaced,
        // and the new track then uses the definition's fade-in instead of crossfadeTicks.
        boolean replacingActiveTrack = currentMusic != null && !currentMusic.m_7801_();
        if (replacingActiveTrack) {
            currentMusic.beginFadeOut(crossfadeTicks);
            fadingTracks.add(currentMusic);
        }
        currentBoss = candidate.entity;
        currentDefinition = candidate.definition;
        currentTrack = newTrack;
        int newTrackFadeIn = replacingActiveTrack ? crossfadeTicks : candidate.definition.fadeInTicks();
        currentMusic = new RawBossMusicInstance(newTrack, candidate.definition.soundSource(),
                candidate.definition.volume(), newTrackFadeIn);
        if (candidate.definition.suppressVanillaMusic()) {
            minecraft.m_91397_().m_120186_();
        }
        minecraft.m_91106_().m_120367_(currentMusic);
        MidevoMod.LOGGER.debug("[BossMusic] 播放 {}，owner={}，entity={}。",
                newTrack, candidate.entity.m_20148_(), candidate.definition.entityId());
    }

    private static void fadeOutCurrent() {
        if (currentMusic != null && !currentMusic.m_7801_()) {
            // Falls back to 40 ticks when no definition is recorded. Combat memory is left intact,
            // so a returning boss can resume while its linger lasts.
            int fadeTicks = currentDefinition == null ? 40 : currentDefinition.fadeOutTicks();
            currentMusic.beginFadeOut(fadeTicks);
            fadingTracks.add(currentMusic);
        }
        currentMusic = null;
        currentBoss = null;
        currentDefinition = null;
        currentTrack = null;
    }

    /**
     * Subtracts one scan interval per call and removes entries that reach zero, so the map only
     * holds entities still lingering.
     */
    private static void decayCombatMemory() {
        Iterator<Map.Entry<UUID, Integer>> iterator = combatMemory.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<UUID, Integer> entry = iterator.next();
            int value = entry.getValue() - SCAN_INTERVAL_TICKS;
            if (value <= 0) {
                iterator.remove();
            } else {
                entry.setValue(value);
            }
        }
    }

    private static void cleanupStoppedTracks() {
        fadingTracks.removeIf(AbstractTickableSoundInstance::m_7801_);
    }

    public static boolean isMusicActive() {
        return currentMusic != null && !currentMusic.m_7801_();
    }

    public static ResourceLocation currentTrack() {
        return currentTrack;
    }

    /**
     * Also resets clientTicks, so the scan and suppression cadence restart from zero.
     */
    public static void stopAllImmediately() {
        if (currentMusic != null) {
            currentMusic.stopImmediately();
        }
        for (RawBossMusicInstance instance : fadingTracks) {
            instance.stopImmediately();
        }
        fadingTracks.clear();
        combatMemory.clear();
        currentMusic = null;
        currentBoss = null;
        currentDefinition = null;
        currentTrack = null;
        clientTicks = 0;
    }

    /**
     * The current definition object belongs to the old set, so everything is cut before the new
     * definitions are used.
     */
    static void onDefinitionsReloaded() {
        stopAllImmediately();
    }

    /**
     * One scanned entity with its definition and squared distance to the player, ranked by
     * isBetter.
     */
    private static final class BossCandidate {
        private final LivingEntity entity;
        private final BossMusicDefinition definition;
        private final double distanceSqr;

        private BossCandidate(LivingEntity entity, BossMusicDefinition definition, double distanceSqr) {
            this.entity = entity;
            this.definition = definition;
            this.distanceSqr = distanceSqr;
        }
    }
}
