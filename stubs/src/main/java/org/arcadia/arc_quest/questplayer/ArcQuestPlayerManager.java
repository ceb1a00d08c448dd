// Stand-in for ArcQuest's ArcQuestPlayerManager: only what the modpack calls.
package org.arcadia.arc_quest.questplayer;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;

/** Loads each player's quest data once from the repository and writes snapshots back to it. */
public final class ArcQuestPlayerManager {
    private static final Map<UUID, ArcQuestPlayer> PLAYERS = new ConcurrentHashMap<>();
    private static ArcQuestPlayerRepository repository = CapabilityArcQuestPlayerRepository.INSTANCE;

    private ArcQuestPlayerManager() {
    }

    public static void setRepository(ArcQuestPlayerRepository newRepository) {
        repository = newRepository;
        PLAYERS.clear();
    }

    public static ArcQuestPlayer get(ServerPlayer player) {
        return getOrCreate(player);
    }

    public static ArcQuestPlayer getOrCreate(ServerPlayer player) {
        UUID id = player.m_20148_();
        return PLAYERS.computeIfAbsent(id, key -> {
            CompoundTag snapshot = repository.loadSnapshot(player, key);
            return snapshot == null ? new ArcQuestPlayer() : ArcQuestPlayer.load(snapshot);
        });
    }

    public static void persistSnapshot(ServerPlayer player, ArcQuestPlayer data) {
        repository.saveSnapshot(player, player.m_20148_(), data.save());
    }
}
