// Stand-in for ArcQuest's QuestEventManager: only what the modpack calls.
package org.arcadia.arc_quest.quest.tracking;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

import org.arcadia.arc_quest.quest.api.ObjectiveType;
import org.arcadia.arc_quest.quest.api.PhaseDefinition;
import org.arcadia.arc_quest.quest.api.QuestDefinition;
import org.arcadia.arc_quest.quest.data.QuestRuntimeData;
import org.arcadia.arc_quest.quest.logic.QuestProgressHandler;
import org.arcadia.arc_quest.quest.registry.QuestRegistry;
import org.arcadia.arc_quest.questplayer.ArcQuestPlayerManager;

/** Turns game events into objective progress for the player's active phases. */
public final class QuestEventManager {
    private QuestEventManager() {
    }

    public static void notifyCustom(ServerPlayer player, ResourceLocation id) {
        notify(player, ObjectiveType.CUSTOM, id);
    }

    public static void notifyInteract(ServerPlayer player, ResourceLocation id) {
        notify(player, ObjectiveType.INTERACT, id);
    }

    private static void notify(ServerPlayer player, ObjectiveType type, ResourceLocation id) {
        for (QuestRuntimeData runtime : new ArrayList<>(ArcQuestPlayerManager.getOrCreate(player).getAllActiveQuests().values())) {
            QuestDefinition definition = QuestRegistry.get(new ResourceLocation(runtime.questId));
            if (definition == null) {
                continue;
            }
            for (String phaseId : List.copyOf(runtime.getActivePhaseIds())) {
                PhaseDefinition phase = definition.getPhase(phaseId);
                for (int i = 0; phase != null && i < phase.getObjectives().size(); i++) {
                    if (phase.getObjectives().get(i).type == type && id.equals(phase.getObjectives().get(i).target)) {
                        QuestProgressHandler.incrementObjective(player, runtime.questId, phaseId, i, 1);
                    }
                }
            }
        }
    }
}
