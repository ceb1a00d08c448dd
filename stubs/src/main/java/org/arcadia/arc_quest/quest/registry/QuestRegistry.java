// Stand-in for ArcQuest's QuestRegistry: only what the modpack calls.
package org.arcadia.arc_quest.quest.registry;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.registries.ForgeRegistries;

import org.arcadia.arc_quest.quest.api.PhaseDefinition;
import org.arcadia.arc_quest.quest.api.QuestDefinition;
import org.arcadia.arc_quest.quest.api.QuestGroupDefinition;
import org.arcadia.arc_quest.quest.builder.ObjectiveBuilder;
import org.arcadia.arc_quest.quest.tracking.ObjectiveTypeIndex;

/** Every quest registered through the quest registration event, with its groups. */
public final class QuestRegistry {
    public static final Map<ResourceLocation, QuestDefinition> QUESTS = new LinkedHashMap<>();
    public static final Map<ResourceLocation, QuestGroupDefinition> GROUPS = new LinkedHashMap<>();
    public static final Map<String, String> QUEST_GROUPS = new LinkedHashMap<>();
    private static ObjectiveTypeIndex objectiveIndex = new ObjectiveTypeIndex();

    private QuestRegistry() {
    }

    public static void register(QuestDefinition quest) {
        if (QUESTS.putIfAbsent(quest.id, quest) != null) {
            throw new IllegalStateException("Duplicate quest " + quest.id);
        }
        for (PhaseDefinition phase : quest.getPhases().values()) {
            List<ObjectiveBuilder> objectives = phase.getObjectives();
            for (int i = 0; i < objectives.size(); i++) {
                ObjectiveBuilder objective = objectives.get(i);
                ResourceLocation target = objective.target instanceof EntityType<?> type
                        ? ForgeRegistries.ENTITY_TYPES.getKey(type)
                        : objective.target instanceof ResourceLocation id ? id : null;
                if (target != null) {
                    objectiveIndex.add(objective.type, target, new ObjectiveTypeIndex.ObjectiveRef(quest.id, phase.id, i));
                }
            }
        }
    }

    public static QuestDefinition get(ResourceLocation id) {
        return QUESTS.get(id);
    }

    public static ObjectiveTypeIndex getObjectiveIndex() {
        return objectiveIndex;
    }
}
