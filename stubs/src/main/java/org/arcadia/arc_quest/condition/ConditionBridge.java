// Stand-in for ArcQuest's ConditionBridge: only what the modpack calls.
package org.arcadia.arc_quest.condition;

import java.util.List;

import net.minecraft.nbt.CompoundTag;

import org.arcadia.arc_quest.dialogue.api.DialogueCondition;

public final class ConditionBridge {
    private ConditionBridge() {
    }

    /** A stable text key for a condition: the record form of the condition. */
    public static String serializeConditionKey(DialogueCondition condition) {
        return String.valueOf(condition);
    }

    /**
     * The dialogue condition a spec stands for: no type holds always, an unknown type never. entity_nbt wants the key
     * in the NPC's persistent data (scope "full": its whole saved data), equal to the value when one is given.
     */
    public static DialogueCondition fromSpec(ConditionSpec spec) {
        if (spec == null || spec.condition == null) {
            return new DialogueCondition.All(List.of());
        }
        return switch (spec.condition) {
            case "arc_quest:has_flag" -> new DialogueCondition.HasFlag(spec.flag);
            case "arc_quest:has_quest" -> new DialogueCondition.HasQuest(spec.questId);
            case "arc_quest:quest_completed" -> new DialogueCondition.QuestCompleted(spec.questId);
            case "arc_quest:quest_phase" -> new DialogueCondition.QuestPhase(spec.questId, spec.phaseId);
            case "arc_quest:entity_nbt" -> DialogueCondition.CustomCondition.create((player, npc) -> {
                CompoundTag data = "full".equals(spec.nbtScope) ? npc.m_20240_(new CompoundTag()) : npc.getPersistentData();
                return data.m_128441_(spec.nbtKey) && (spec.nbtValue == null || spec.nbtValue.equals(data.m_128461_(spec.nbtKey)));
            });
            case "arc_quest:not" -> new DialogueCondition.Not(fromSpec(spec.inner));
            case "arc_quest:and" -> new DialogueCondition.All(spec.conditions.stream().map(ConditionBridge::fromSpec).toList());
            case "arc_quest:or" -> new DialogueCondition.Any(spec.conditions.stream().map(ConditionBridge::fromSpec).toList());
            default -> new DialogueCondition.Any(List.of());
        };
    }
}
