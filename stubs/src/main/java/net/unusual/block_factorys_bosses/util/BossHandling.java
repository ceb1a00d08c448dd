// Stand-in for Block Factory's Bosses's BossHandling: only what the modpack calls.
package net.unusual.block_factorys_bosses.util;

public class BossHandling {
    public static class TrackedBoss {
    }
}
