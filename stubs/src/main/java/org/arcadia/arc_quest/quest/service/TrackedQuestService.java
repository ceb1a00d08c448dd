// Stand-in for ArcQuest's TrackedQuestService: only what the modpack calls.
package org.arcadia.arc_quest.quest.service;

import net.minecraft.server.level.ServerPlayer;

import org.arcadia.arc_quest.questplayer.ArcQuestPlayerManager;

public final class TrackedQuestService {
    private TrackedQuestService() {
    }

    public static void setTrackedQuest(ServerPlayer player, String questId) {
        ArcQuestPlayerManager.getOrCreate(player).setTrackedQuestId(questId);
    }
}
