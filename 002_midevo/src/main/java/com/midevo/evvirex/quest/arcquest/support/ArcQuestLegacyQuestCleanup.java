/*
 * On login, removes quest and guide data that refer to IDs no longer registered. Candidate quest
 * IDs come from the player's active, completed, failed and tracked quests; each unregistered ID is
 * reset, and tracking is cleared when it was the tracked quest. Guides that are unlocked or seen
 * but unregistered are revoked. The tracking index is rebuilt and the snapshot persisted only if
 * at least one ID was removed.
 */
package com.midevo.evvirex.quest.arcquest.support;

import com.midevo.MidevoMod;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.arcadia.arc_quest.guide.registry.GuideRegistry;
import org.arcadia.arc_quest.quest.logic.QuestProgressHandler;
import org.arcadia.arc_quest.quest.registry.QuestRegistry;
import org.arcadia.arc_quest.quest.service.TrackedQuestService;
import org.arcadia.arc_quest.questplayer.ArcQuestPlayer;
import org.arcadia.arc_quest.questplayer.ArcQuestPlayerManager;

@Mod.EventBusSubscriber(modid = "midevo", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class ArcQuestLegacyQuestCleanup {

    private ArcQuestLegacyQuestCleanup() {
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        ArcQuestPlayer data = ArcQuestPlayerManager.getOrCreate(player);
        boolean changed = false;
        for (String questId : unregisteredQuestIds(data)) {
            // Read before resetQuest, so the tracked check uses the state from before the reset.
            boolean wasTracked = Objects.equals(questId, data.getTrackedQuestId());
            data.resetQuest(questId);
            if (wasTracked) {
                TrackedQuestService.setTrackedQuest(player, null);
            }
            changed = true;
            MidevoMod.LOGGER.info("[MideVo] Purged retired quest '{}' for {}", questId, player.m_36316_().getName());
        }
        for (ResourceLocation guideId : unregisteredGuideIds(data)) {
            data.revokeGuideUnlock(guideId);
            changed = true;
            MidevoMod.LOGGER.info("[MideVo] Revoked retired guide '{}' for {}", guideId, player.m_36316_().getName());
        }
        // When nothing was purged, this skips both the index rebuild and the persist.
        if (!changed) {
            return;
        }
        // The tracking index is rebuilt before persisting, after all quest and guide removals are
        // done.
        QuestProgressHandler.rebuildTrackingIndex(player, data);
        ArcQuestPlayerManager.persistSnapshot(player, data);
    }

    private static List<String> unregisteredQuestIds(ArcQuestPlayer data) {
        // The LinkedHashSet drops duplicates across the four sources, so each ID is reset at most
        // once, in first-seen order.
        Set<String> candidates = new LinkedHashSet<>(data.getAllActiveQuests().keySet());
        candidates.addAll(data.getCompletedQuests());
        candidates.addAll(data.getFailedQuests());
        String tracked = data.getTrackedQuestId();
        if (tracked != null) {
            candidates.add(tracked);
        }
        return candidates.stream()
                .filter(id -> !isRegisteredQuest(id))
                .toList();
    }

    private static boolean isRegisteredQuest(String questId) {
        // An ID that does not parse counts as unregistered and is therefore purged.
        ResourceLocation id = ResourceLocation.m_135820_(questId);
        return id != null && QuestRegistry.get(id) != null;
    }

    private static List<ResourceLocation> unregisteredGuideIds(ArcQuestPlayer data) {
        // Seen guides are also checked, but each unregistered one is removed through
        // revokeGuideUnlock.
        Set<ResourceLocation> candidates = new LinkedHashSet<>(data.getUnlockedGuides());
        candidates.addAll(data.getSeenGuides());
        return candidates.stream()
                .filter(id -> GuideRegistry.get(id) == null)
                .toList();
    }
}
