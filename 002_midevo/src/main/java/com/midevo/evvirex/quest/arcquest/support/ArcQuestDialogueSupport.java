/*
 * Provides static factories for ArcQuest dialogue conditions, actions, choices, nodes and trees,
 * filling every library field that MideVo does not vary with fixed defaults. entityNbt builds a
 * custom condition that matches a key, and optionally a value, in an entity's NBT. putConditional
 * stores conditional texts under a priority-plus-condition key and throws on duplicates. tree
 * builds a tree and validates it immediately, throwing an IllegalStateException that lists every
 * problem found. All failures surface as exceptions while dialogue content is being built, not
 * while it is being shown.
 */
package com.midevo.evvirex.quest.arcquest.support;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;

import org.arcadia.arc_quest.condition.ConditionBridge;
import org.arcadia.arc_quest.dialogue.api.ConditionalSay;
import org.arcadia.arc_quest.dialogue.api.CooldownType;
import org.arcadia.arc_quest.dialogue.api.DialogueAction;
import org.arcadia.arc_quest.dialogue.api.DialogueChoice;
import org.arcadia.arc_quest.dialogue.api.DialogueCondition;
import org.arcadia.arc_quest.dialogue.api.DialogueNode;
import org.arcadia.arc_quest.dialogue.api.DialogueText;
import org.arcadia.arc_quest.dialogue.api.DialogueTree;

/** MideVo 的 ArcQuest 类型工厂，以及构建时的对话树校验。 */
public final class ArcQuestDialogueSupport {
    private ArcQuestDialogueSupport() {
    }

    public static DialogueCondition hasFlag(String flag) {
        return new DialogueCondition.HasFlag(flag);
    }

    public static DialogueCondition hasQuest(String questId) {
        return new DialogueCondition.HasQuest(questId);
    }

    public static DialogueCondition questCompleted(String questId) {
        return new DialogueCondition.QuestCompleted(questId);
    }

    public static DialogueCondition questPhase(String questId, String phaseId) {
        return new DialogueCondition.QuestPhase(questId, phaseId);
    }

    public static DialogueCondition holdItem(String itemId, int count) {
        return new DialogueCondition.HoldItem(itemId, count);
    }

    public static DialogueCondition not(DialogueCondition condition) {
        return new DialogueCondition.Not(condition);
    }

    public static DialogueCondition all(DialogueCondition... conditions) {
        // List.of copies the varargs into an immutable list and throws NullPointerException on a
        // null element, so all and any reject null conditions.
        return new DialogueCondition.All(List.of(conditions));
    }

    public static DialogueCondition any(DialogueCondition... conditions) {
        return new DialogueCondition.Any(List.of(conditions));
    }

    /** 匹配实体持久数据中的 NBT。 */
    public static DialogueCondition entityNbt(String nbtKey, String nbtValue) {
        return entityNbt(nbtKey, nbtValue, "");
    }

    /** {@code "full"} 范围使用实体完整保存的 NBT，而不只是持久数据。 */
    public static DialogueCondition entityNbt(String nbtKey, String nbtValue, String nbtScope) {
        // Only the exact string "full" selects full NBT. Null, empty or any other scope reads
        // persistent data.
        boolean fullScope = "full".equals(nbtScope);
        // The player argument is ignored, and the match depends only on the entity being talked
        // to.
        return DialogueCondition.CustomCondition.create((player, entity) ->
            matchesEntityNbt(entity, nbtKey, nbtValue, fullScope)
        );
    }

    private static boolean matchesEntityNbt(Entity entity, String nbtKey, String nbtValue, boolean fullScope) {
        // With no entity, or a null or blank key, the condition is false.
        if (entity == null || nbtKey == null || nbtKey.isBlank()) {
            return false;
        }
        CompoundTag tag = fullScope ? entity.m_20240_(new CompoundTag()) : entity.getPersistentData();
        if (!tag.m_128441_(nbtKey)) {
            return false;
        }
        // 未指定值时只要求键存在
        if (nbtValue == null || nbtValue.isBlank()) {
            return true;
        }
        // The value match is an exact, case-sensitive string comparison against the string read
        // for the key.
        return nbtValue.equals(tag.m_128461_(nbtKey));
    }

    public static void putConditional(
        Map<String, ConditionalSay> target,
        int priority,
        String sayId,
        DialogueText text,
        DialogueCondition... conditions
    ) {
        // Unconditional text is rejected, because every entry must be keyed by a condition.
        if (conditions == null || conditions.length == 0) {
            throw new IllegalArgumentException("Conditional dialogue text requires at least one condition");
        }
        // A single condition is used as is. Several are wrapped in All, so every one must hold.
        DialogueCondition merged = conditions.length == 1
            ? conditions[0]
            : new DialogueCondition.All(List.of(conditions));
        String conditionKey = ConditionBridge.serializeConditionKey(merged);
        // For example, priority 10 gives a key starting with "10|" followed by the serialized
        // condition. The same condition may therefore appear at different priorities, but not
        // twice at one priority.
        String key = priority + "|" + conditionKey;
        // putIfAbsent keeps the first entry. When a duplicate throws, the map still holds the
        // original.
        ConditionalSay previous = target.putIfAbsent(
            key,
            new ConditionalSay(sayId, text, null, List.of())
        );
        if (previous != null) {
            throw new IllegalStateException(
                "Duplicate conditional dialogue text for key '" + key + "': existing sayId '" + previous.sayId()
                    + "', new sayId '" + sayId + "'"
            );
        }
    }

    public static DialogueChoice choice(
        String choiceId,
        DialogueText text,
        String nextNodeId,
        List<DialogueCondition> conditions,
        List<DialogueAction> actions
    ) {
        // A blank next node id becomes null. The remaining literal arguments are the same fixed
        // defaults for every choice built here.
        return new DialogueChoice(
            choiceId,
            text,
            blankToNull(nextNodeId),
            conditions,
            actions,
            true,
            0L,
            CooldownType.NONE,
            0,
            0,
            null,
            null,
            List.of()
        );
    }

    public static DialogueNode node(
        String nodeId,
        DialogueText text,
        Map<String, ConditionalSay> conditionalTexts,
        List<DialogueChoice> choices
    ) {
        // The empty dialogue text fills the slot before the given text, and the other arguments
        // are fixed defaults shared by all nodes.
        return new DialogueNode(
            nodeId,
            ArcQuestNativeSupport.emptyDialogueText(),
            text,
            conditionalTexts,
            choices,
            null,
            0,
            true,
            0L,
            CooldownType.NONE,
            0,
            null,
            null
        );
    }

    public static DialogueTree tree(
        String dialogueId,
        DialogueText defaultNpc,
        String startNodeId,
        Map<String, DialogueNode> nodes
    ) {
        DialogueTree tree = new DialogueTree(
            dialogueId,
            defaultNpc,
            startNodeId,
            nodes,
            null,
            true,
            0L,
            CooldownType.NONE,
            0,
            List.of()
        );
        // Validation runs before the tree is returned, so callers never receive a tree that failed
        // any check.
        validateTree(tree, nodes);
        return tree;
    }

    private static void validateTree(DialogueTree tree, Map<String, DialogueNode> nodes) {
        // The library's own validation results are copied into a mutable list so the extra checks
        // below can be appended.
        List<String> problems = new ArrayList<>(tree.validate());
        for (Map.Entry<String, DialogueNode> entry : nodes.entrySet()) {
            DialogueNode node = entry.getValue();
            if (node == null) {
                problems.add("node '" + entry.getKey() + "' is null");
                continue;
            }
            // Each map key must equal its node's id. A node stored under another key would be
            // reached by the wrong id.
            if (!entry.getKey().equals(node.nodeId())) {
                problems.add(
                    "node map key '" + entry.getKey() + "' does not match node id '" + node.nodeId() + "'"
                );
            }
        }
        // An empty map records one problem and skips the start-node check. Otherwise the start
        // node id must be a key of the map.
        if (nodes.isEmpty()) {
            problems.add("tree defines no nodes");
        } else if (!nodes.containsKey(tree.startNodeId())) {
            problems.add("start node '" + tree.startNodeId() + "' is not defined");
        }
        if (!problems.isEmpty()) {
            // For example, two problems give a message containing "(2 problem(s)):" followed by
            // each problem on its own line, prefixed with "  - ".
            throw new IllegalStateException(
                "Invalid dialogue tree '" + tree.dialogueId() + "' (" + problems.size() + " problem(s)):\n"
                    + "  - " + String.join("\n  - ", problems)
            );
        }
    }

    private static String blankToNull(String value) {
        return value == null || value.isBlank() ? null : value;
    }

    /**
     * A LinkedHashMap keeps conditional texts in insertion order.
     */
    public static Map<String, ConditionalSay> conditionalMap() {
        return new LinkedHashMap<>();
    }

    public static DialogueAction close() {
        return new DialogueAction.Close();
    }

    public static DialogueAction giveItem(String itemId, int count) {
        return new DialogueAction.GiveItem(itemId, count);
    }

    public static DialogueAction notifyInteract(String targetId) {
        return new DialogueAction.NotifyInteract(targetId);
    }

    public static DialogueAction unlockGuide(String guideId) {
        return new DialogueAction.UnlockGuide(guideId);
    }

    public static DialogueAction openTrade(String shopId) {
        // The second argument of the trade action is always an empty string here.
        return new DialogueAction.OpenTrade(shopId, "");
    }

    public static DialogueAction runCommand(String command) {
        return new DialogueAction.RunCommand(command);
    }

    public static DialogueAction setFlag(String flagName) {
        return new DialogueAction.SetFlag(flagName);
    }

    public static DialogueAction startQuest(String questId) {
        return new DialogueAction.StartQuest(questId);
    }
}
