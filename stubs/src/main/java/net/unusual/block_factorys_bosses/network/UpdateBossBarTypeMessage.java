// Stand-in for Block Factory's Bosses's UpdateBossBarTypeMessage: only what the modpack calls.
package net.unusual.block_factorys_bosses.network;

import java.util.UUID;

import net.unusual.block_factorys_bosses.util.BossHandling;

public record UpdateBossBarTypeMessage(UUID bossEventId, BossHandling.TrackedBoss boss) {
}
