// Stand-in for ArcQuest's CapabilityArcQuestPlayerRepository: only what the modpack calls.
package org.arcadia.arc_quest.questplayer;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;

/** Keeps each player's snapshot in the player's own persistent data. */
public class CapabilityArcQuestPlayerRepository implements ArcQuestPlayerRepository {
    public static final CapabilityArcQuestPlayerRepository INSTANCE = new CapabilityArcQuestPlayerRepository();
    private static final String KEY = "ArcQuestPlayer";

    @Override
    public CompoundTag loadSnapshot(ServerPlayer player, UUID playerUuid) {
        CompoundTag data = player.getPersistentData();
        return data.m_128441_(KEY) ? data.m_128469_(KEY) : null;
    }

    @Override
    public void saveSnapshot(ServerPlayer player, UUID playerUuid, CompoundTag snapshot) {
        player.getPersistentData().m_128365_(KEY, snapshot);
    }

    @Override
    public void deleteSnapshot(ServerPlayer player, UUID playerUuid) {
        player.getPersistentData().m_128473_(KEY);
    }
}
