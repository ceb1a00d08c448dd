// Stand-in for Block Factory's Bosses's BossHandling: only what the modpack calls.
package net.unusual.block_factorys_bosses.util;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/** The boss bars being shown, by boss event id. */
public class BossHandling {
    public static final Map<UUID, TrackedBoss> TRACKED_BOSSES = new ConcurrentHashMap<>();

    public record TrackedBoss(String type, boolean playingMusic) {
        public TrackedBoss setMusic(boolean playing) {
            return new TrackedBoss(this.type, playing);
        }
    }
}
