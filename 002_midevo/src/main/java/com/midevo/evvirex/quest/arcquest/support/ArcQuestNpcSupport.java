/*
 * Builders for NPC specs and their conditions that fill the public fields of new spec objects.
 * npc() gathers bindings, and binding() attaches a dialogue, priority and condition. Each
 * condition helper sets an "arc_quest:" condition type plus the fields that type reads, and
 * not/and/or nest other conditions.
 */
package com.midevo.evvirex.quest.arcquest.support;

import java.util.List;

import org.arcadia.arc_quest.condition.ConditionSpec;
import org.arcadia.arc_quest.npc.spec.NpcBindingSpec;
import org.arcadia.arc_quest.npc.spec.NpcSpec;

public final class ArcQuestNpcSupport {
    private ArcQuestNpcSupport() {
    }

    public static NpcSpec npc(String entityType, NpcBindingSpec... bindings) {
        NpcSpec spec = new NpcSpec();
        spec.entityType = entityType;
        // List.of throws NullPointerException if any binding argument is null.
        spec.bindings.addAll(List.of(bindings));
        return spec;
    }

    public static NpcBindingSpec binding(String bindingId, String dialogueId, int priority, ConditionSpec condition) {
        NpcBindingSpec binding = new NpcBindingSpec();
        binding.bindingId = bindingId;
        binding.dialogueId = dialogueId;
        binding.priority = priority;
        binding.condition = condition;
        return binding;
    }

    /**
     * Returns a spec with no condition type set.
     */
    public static ConditionSpec always() {
        return new ConditionSpec();
    }

    public static ConditionSpec hasFlag(String flag) {
        ConditionSpec spec = type("arc_quest:has_flag");
        spec.flag = flag;
        return spec;
    }

    public static ConditionSpec hasQuest(String questId) {
        ConditionSpec spec = type("arc_quest:has_quest");
        spec.questId = questId;
        return spec;
    }

    public static ConditionSpec questCompleted(String questId) {
        ConditionSpec spec = type("arc_quest:quest_completed");
        spec.questId = questId;
        return spec;
    }

    public static ConditionSpec questPhase(String questId, String phaseId) {
        ConditionSpec spec = type("arc_quest:quest_phase");
        spec.questId = questId;
        spec.phaseId = phaseId;
        return spec;
    }

    public static ConditionSpec entityNbt(String nbtKey, String nbtValue) {
        // Passes a null scope to the three-argument form.
        return entityNbt(nbtKey, nbtValue, null);
    }

    public static ConditionSpec entityNbt(String nbtKey, String nbtValue, String nbtScope) {
        ConditionSpec spec = type("arc_quest:entity_nbt");
        spec.nbtKey = nbtKey;
        spec.nbtValue = nbtValue;
        spec.nbtScope = nbtScope;
        return spec;
    }

    public static ConditionSpec not(ConditionSpec inner) {
        ConditionSpec spec = type("arc_quest:not");
        spec.inner = inner;
        return spec;
    }

    public static ConditionSpec and(ConditionSpec... conditions) {
        ConditionSpec spec = type("arc_quest:and");
        // List.of rejects null entries, so every nested condition must be non-null.
        spec.conditions.addAll(List.of(conditions));
        return spec;
    }

    public static ConditionSpec or(ConditionSpec... conditions) {
        ConditionSpec spec = type("arc_quest:or");
        spec.conditions.addAll(List.of(conditions));
        return spec;
    }

    /**
     * Shared by every typed condition builder; it sets only the type string, and the caller fills
     * the rest.
     */
    private static ConditionSpec type(String condition) {
        ConditionSpec spec = new ConditionSpec();
        spec.condition = condition;
        return spec;
    }
}
