// Stand-in for ArcQuest's QuestProgressHandler: only what the modpack calls.
package org.arcadia.arc_quest.quest.logic;

import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

import org.arcadia.arc_quest.quest.api.ICondition;
import org.arcadia.arc_quest.quest.api.PhaseDefinition;
import org.arcadia.arc_quest.quest.api.QuestCompletionPolicy;
import org.arcadia.arc_quest.quest.api.QuestDefinition;
import org.arcadia.arc_quest.quest.api.QuestState;
import org.arcadia.arc_quest.quest.builder.ObjectiveBuilder;
import org.arcadia.arc_quest.quest.data.QuestRuntimeData;
import org.arcadia.arc_quest.quest.network.QuestRejectCodeDictionary.Code;
import org.arcadia.arc_quest.quest.registry.QuestRegistry;
import org.arcadia.arc_quest.quest.reward.ItemReward;
import org.arcadia.arc_quest.questplayer.ArcQuestPlayer;
import org.arcadia.arc_quest.questplayer.ArcQuestPlayerManager;

/**
 * Accepts quests, counts objectives and moves quests from phase to phase: a finished phase gives its rewards and opens
 * every next phase whose condition holds.
 */
public final class QuestProgressHandler {
    private QuestProgressHandler() {
    }

    public static Code acceptQuestWithCode(ServerPlayer player, String questId) {
        QuestDefinition definition = QuestRegistry.get(new ResourceLocation(questId));
        if (definition == null) {
            return Code.UNKNOWN_QUEST;
        }
        ArcQuestPlayer data = ArcQuestPlayerManager.getOrCreate(player);
        if (data.isQuestActive(questId)) {
            return Code.ALREADY_ACTIVE;
        }
        if (data.isQuestCompleted(questId)) {
            return Code.ALREADY_COMPLETED;
        }
        if (!definition.canUnlock(player, data.getCompletedQuestLocations(), data.getAllFlags(), data.getAllVariables())) {
            return Code.LOCKED;
        }
        PhaseDefinition initial = definition.getPhase(definition.initialPhase);
        if (initial == null) {
            return Code.UNKNOWN_PHASE;
        }
        QuestRuntimeData runtime = new QuestRuntimeData(questId);
        data.addActiveQuest(runtime);
        definition.flagsOnAccept.forEach(data::setFlag);
        enterPhase(data, runtime, initial);
        return Code.OK;
    }

    public static Code forceCompletePhaseResult(ServerPlayer player, String questId, String phaseId) {
        QuestDefinition definition = QuestRegistry.get(new ResourceLocation(questId));
        ArcQuestPlayer data = ArcQuestPlayerManager.getOrCreate(player);
        QuestRuntimeData runtime = data.getActiveQuest(questId);
        if (definition == null) {
            return Code.UNKNOWN_QUEST;
        }
        if (runtime == null || runtime.getState() != QuestState.ACTIVE) {
            return Code.NOT_ACTIVE;
        }
        if (definition.getPhase(phaseId) == null || !runtime.isPhaseActive(phaseId)) {
            return Code.UNKNOWN_PHASE;
        }
        finishPhase(player, data, runtime, definition, phaseId);
        return Code.OK;
    }

    public static void incrementObjective(ServerPlayer player, String questId, String phaseId, int objIndex, int amount) {
        ArcQuestPlayer data = ArcQuestPlayerManager.getOrCreate(player);
        QuestRuntimeData runtime = data.getActiveQuest(questId);
        QuestDefinition definition = QuestRegistry.get(new ResourceLocation(questId));
        if (runtime == null || definition == null || !runtime.isPhaseActive(phaseId)) {
            return;
        }
        PhaseDefinition phase = definition.getPhase(phaseId);
        if (phase == null || objIndex < 0 || objIndex >= phase.getObjectives().size()) {
            return;
        }
        int count = phase.getObjectives().get(objIndex).count;
        runtime.setObjectiveProgress(phaseId, objIndex, Math.min(count, runtime.getObjectiveProgress(phaseId, objIndex) + amount));
        List<ObjectiveBuilder> objectives = phase.getObjectives();
        for (int i = 0; i < objectives.size(); i++) {
            if (runtime.getObjectiveProgress(phaseId, i) < objectives.get(i).count) {
                return;
            }
        }
        finishPhase(player, data, runtime, definition, phaseId);
    }

    /** Events are matched against the registry's objective index and the active phases as they arrive: nothing to rebuild. */
    public static void rebuildTrackingIndex(ServerPlayer player, ArcQuestPlayer data) {
    }

    /** Objectives are indexed once, as quests register; an active phase has nothing more to register. */
    public static void registerPhaseObjectives(ServerPlayer player, QuestDefinition definition, PhaseDefinition phase) {
    }

    /** Puts the stack into the player's inventory, or drops it at the player's feet when it has no room. */
    public static void giveItem(ServerPlayer player, ItemStack stack) {
        if (!player.m_36356_(stack)) {
            player.m_36176_(stack, false);
        }
    }

    /** No client is attached to this host, so there is no quest screen to update. */
    public static void syncToClient(ServerPlayer player, String questId) {
    }

    private static void enterPhase(ArcQuestPlayer data, QuestRuntimeData runtime, PhaseDefinition phase) {
        runtime.activatePhase(phase.id, phase.getObjectives().size());
        phase.guidesOnEnter.forEach(data::unlockGuide);
    }

    private static void finishPhase(ServerPlayer player, ArcQuestPlayer data, QuestRuntimeData runtime,
            QuestDefinition definition, String phaseId) {
        PhaseDefinition phase = definition.getPhase(phaseId);
        runtime.completePhase(phaseId);
        phase.flagsOnComplete.forEach(data::setFlag);
        phase.guidesOnComplete.forEach(data::unlockGuide);
        for (ItemReward reward : phase.rewards) {
            giveItem(player, new ItemStack(reward.item(), reward.count()));
        }
        boolean target = definition.completionPolicy == QuestCompletionPolicy.SPECIFIC_PHASE
                && phaseId.equals(definition.completionTargetPhase);
        if (!target) {
            for (Map.Entry<String, ICondition> next : phase.transitions.entrySet()) {
                PhaseDefinition nextPhase = definition.getPhase(next.getKey());
                if (nextPhase != null && next.getValue().test(player, data.getCompletedQuestLocations(),
                        data.getAllFlags(), data.getAllVariables())) {
                    enterPhase(data, runtime, nextPhase);
                }
            }
        }
        if (target || (definition.completionPolicy == QuestCompletionPolicy.ALL && runtime.getActivePhaseIds().isEmpty())) {
            definition.flagsOnComplete.forEach(data::setFlag);
            data.markCompleted(runtime.questId);
        }
    }
}
