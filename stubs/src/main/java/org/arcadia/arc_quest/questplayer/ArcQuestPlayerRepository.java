// Stand-in for ArcQuest's ArcQuestPlayerRepository: only what the modpack calls.
package org.arcadia.arc_quest.questplayer;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;

/** Where player quest snapshots are stored. */
public interface ArcQuestPlayerRepository {
    CompoundTag loadSnapshot(ServerPlayer player, UUID playerUuid);

    void saveSnapshot(ServerPlayer player, UUID playerUuid, CompoundTag snapshot);

    void deleteSnapshot(ServerPlayer player, UUID playerUuid);
}
