/*
 * Builds the five dialogue trees for the abyss watcher and registers each under its own tree id,
 * all shown under the shared abyss_watcher name key. The completed, end and wrong-time trees each
 * offer a choice that runs "midevo_duel start abyss_watcher" and closes, plus a leave choice. The
 * fighting tree offers only a close choice. The defeated tree alone has two nodes, root then
 * last_words; its final choice notifies an interaction, clears the duel and closes. Each builder
 * makes fresh maps and lists, so no state is shared between trees.
 */
package com.midevo.evvirex.quest.arcquest.dialogue;

import static com.midevo.evvirex.quest.arcquest.support.ArcQuestNativeSupport.dialogueText;

import com.midevo.evvirex.quest.arcquest.support.ArcQuestDialogueSupport;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.arcadia.arc_quest.api.event.registry.ArcQuestRegistrationEvent;
import org.arcadia.arc_quest.dialogue.api.ConditionalSay;
import org.arcadia.arc_quest.dialogue.api.DialogueChoice;
import org.arcadia.arc_quest.dialogue.api.DialogueNode;
import org.arcadia.arc_quest.dialogue.api.DialogueTree;

public final class AbyssWatcherDialogues {

    private AbyssWatcherDialogues() {
    }

    /**
     * Each builder runs once per event, and the five trees are registered in the order written
     * here.
     */
    public static void register(ArcQuestRegistrationEvent.Dialogue event) {
        event.register(createCompleted());
        event.register(createDefeated());
        event.register(createEnd());
        event.register(createFighting());
        event.register(createWrongTime());
    }

    private static DialogueTree createCompleted() {
        // LinkedHashMap keeps nodes in insertion order, so root stays first.
        Map<String, DialogueNode> nodes = new LinkedHashMap<>();
        // Nothing is added to this map, here or in the other builders.
        Map<String, ConditionalSay> conditionalTexts = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> choices = new ArrayList<>();
        // Arguments are choice id, label, target node, an empty list and the actions. The target
        // is null, so the listed actions carry the effect: the duel start command comes before
        // close. The rematch reuses the before_battle start label key.
        choices.add(ArcQuestDialogueSupport.choice(
            "midevo:abyss_watcher_completed_rematch",
            dialogueText("midevo.dialogue.abyss_watcher.before_battle.choice_start"),
            null,
            List.of(),
            List.of(
                ArcQuestDialogueSupport.runCommand("midevo_duel start abyss_watcher"),
                ArcQuestDialogueSupport.close())));
        choices.add(ArcQuestDialogueSupport.choice(
            "midevo:abyss_watcher_completed_leave",
            dialogueText("midevo.dialogue.common.leave"),
            null,
            List.of(),
            List.of(ArcQuestDialogueSupport.close())));
        // The key "root" must equal both the node id and the start id passed to tree() below. If
        // they differ, the tree's start would name no stored node.
        nodes.put("root", ArcQuestDialogueSupport.node(
            "root",
            dialogueText("midevo.dialogue.abyss_watcher.completed.text"),
            conditionalTexts,
            choices));
        // Arguments are tree id, display name, start node id and the node map.
        return ArcQuestDialogueSupport.tree(
            "midevo:abyss_watcher_completed_dialogue",
            dialogueText("midevo.dialogue.abyss_watcher.name"),
            "root",
            nodes);
    }

    private static DialogueTree createDefeated() {
        Map<String, DialogueNode> nodes = new LinkedHashMap<>();

        Map<String, ConditionalSay> rootTexts = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> rootChoices = new ArrayList<>();
        // Targets "last_words" and has no actions. This string must match the key used when that
        // node is put below.
        rootChoices.add(ArcQuestDialogueSupport.choice(
            "midevo:abyss_watcher_defeated_continue",
            dialogueText("midevo.dialogue.common.continue"),
            "last_words",
            List.of(),
            List.of()));
        nodes.put("root", ArcQuestDialogueSupport.node(
            "root",
            dialogueText("midevo.dialogue.abyss_watcher.defeated.1"),
            rootTexts,
            rootChoices));

        Map<String, ConditionalSay> finalTexts = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> finalChoices = new ArrayList<>();
        // The actions are listed in this order: the interaction notice with id
        // "midevo:abyss_watcher_last_words", then the duel clear command, then close.
        finalChoices.add(ArcQuestDialogueSupport.choice(
            "midevo:abyss_watcher_last_words_confirm",
            dialogueText("midevo.dialogue.abyss_watcher.defeated.choice"),
            null,
            List.of(),
            List.of(
                ArcQuestDialogueSupport.notifyInteract("midevo:abyss_watcher_last_words"),
                ArcQuestDialogueSupport.runCommand("midevo_duel clear abyss_watcher"),
                ArcQuestDialogueSupport.close())));
        nodes.put("last_words", ArcQuestDialogueSupport.node(
            "last_words",
            dialogueText("midevo.dialogue.abyss_watcher.defeated.2"),
            finalTexts,
            finalChoices));

        return ArcQuestDialogueSupport.tree(
            "midevo:abyss_watcher_defeated_dialogue",
            dialogueText("midevo.dialogue.abyss_watcher.name"),
            "root",
            nodes);
    }

    private static DialogueTree createEnd() {
        Map<String, DialogueNode> nodes = new LinkedHashMap<>();
        Map<String, ConditionalSay> conditionalTexts = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> choices = new ArrayList<>();
        // Same actions as the completed rematch, but with its own choice id and the "later" label
        // instead of "leave".
        choices.add(ArcQuestDialogueSupport.choice(
            "midevo:abyss_watcher_start",
            dialogueText("midevo.dialogue.abyss_watcher.before_battle.choice_start"),
            null,
            List.of(),
            List.of(
                ArcQuestDialogueSupport.runCommand("midevo_duel start abyss_watcher"),
                ArcQuestDialogueSupport.close())));
        choices.add(ArcQuestDialogueSupport.choice(
            "midevo:abyss_watcher_leave",
            dialogueText("midevo.dialogue.common.later"),
            null,
            List.of(),
            List.of(ArcQuestDialogueSupport.close())));
        nodes.put("root", ArcQuestDialogueSupport.node(
            "root",
            dialogueText("midevo.dialogue.abyss_watcher.before_battle.text"),
            conditionalTexts,
            choices));
        return ArcQuestDialogueSupport.tree(
            "midevo:abyss_watcher_end_dialogue",
            dialogueText("midevo.dialogue.abyss_watcher.name"),
            "root",
            nodes);
    }

    private static DialogueTree createFighting() {
        Map<String, DialogueNode> nodes = new LinkedHashMap<>();
        Map<String, ConditionalSay> conditionalTexts = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> choices = new ArrayList<>();
        // The only choice here just closes; this tree offers no way to start or clear a duel.
        choices.add(ArcQuestDialogueSupport.choice(
            "midevo:abyss_watcher_fighting_close",
            dialogueText("midevo.dialogue.abyss_watcher.fighting.choice"),
            null,
            List.of(),
            List.of(ArcQuestDialogueSupport.close())));
        nodes.put("root", ArcQuestDialogueSupport.node(
            "root",
            dialogueText("midevo.dialogue.abyss_watcher.fighting.text"),
            conditionalTexts,
            choices));
        return ArcQuestDialogueSupport.tree(
            "midevo:abyss_watcher_fighting_dialogue",
            dialogueText("midevo.dialogue.abyss_watcher.name"),
            "root",
            nodes);
    }

    private static DialogueTree createWrongTime() {
        Map<String, DialogueNode> nodes = new LinkedHashMap<>();
        Map<String, ConditionalSay> conditionalTexts = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> choices = new ArrayList<>();
        // Mirrors the start/leave pair of the end tree under wrong_time choice ids, with
        // wrong_time root text.
        choices.add(ArcQuestDialogueSupport.choice(
            "midevo:abyss_watcher_wrong_time_start",
            dialogueText("midevo.dialogue.abyss_watcher.before_battle.choice_start"),
            null,
            List.of(),
            List.of(
                ArcQuestDialogueSupport.runCommand("midevo_duel start abyss_watcher"),
                ArcQuestDialogueSupport.close())));
        choices.add(ArcQuestDialogueSupport.choice(
            "midevo:abyss_watcher_wrong_time_leave",
            dialogueText("midevo.dialogue.common.leave"),
            null,
            List.of(),
            List.of(ArcQuestDialogueSupport.close())));
        nodes.put("root", ArcQuestDialogueSupport.node(
            "root",
            dialogueText("midevo.dialogue.abyss_watcher.wrong_time.text"),
            conditionalTexts,
            choices));
        return ArcQuestDialogueSupport.tree(
            "midevo:abyss_watcher_wrong_time_dialogue",
            dialogueText("midevo.dialogue.abyss_watcher.name"),
            "root",
            nodes);
    }
}
