// Stand-in for ArcQuest's GuideUnlockService: only what the modpack calls.
package org.arcadia.arc_quest.guide.runtime;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

import org.arcadia.arc_quest.guide.registry.GuideRegistry;
import org.arcadia.arc_quest.questplayer.ArcQuestPlayer;
import org.arcadia.arc_quest.questplayer.ArcQuestPlayerManager;

/** Unlocks a registered guide for a player. */
public class GuideUnlockService {
    public GuideUnlockService() {
    }

    public boolean grant(ServerPlayer player, ResourceLocation guideId) {
        if (GuideRegistry.get(guideId) == null) {
            return false;
        }
        ArcQuestPlayer data = ArcQuestPlayerManager.getOrCreate(player);
        if (data.isGuideUnlocked(guideId)) {
            return false;
        }
        data.unlockGuide(guideId);
        return true;
    }
}
