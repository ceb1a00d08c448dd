/*
 * Builds a three-step linear dialogue tree and registers it with the quest event. createIntro
 * fills an insertion-ordered node map. Each node has one choice whose target is the id of the next
 * node. The last choice has a null target and instead carries an interaction notice followed by a
 * close action. The tree starts at "intro_main".
 */
package com.midevo.evvirex.quest.arcquest.dialogue;

import com.midevo.evvirex.quest.arcquest.support.ArcQuestDialogueSupport;
import com.midevo.evvirex.quest.arcquest.support.ArcQuestNativeSupport;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.arcadia.arc_quest.api.event.registry.ArcQuestRegistrationEvent;
import org.arcadia.arc_quest.dialogue.api.ConditionalSay;
import org.arcadia.arc_quest.dialogue.api.DialogueChoice;
import org.arcadia.arc_quest.dialogue.api.DialogueNode;
import org.arcadia.arc_quest.dialogue.api.DialogueTree;

public final class GrayDialogues {
    /**
     * Private constructor: the class only exposes the static register entry point and holds no
     * state.
     */
    private GrayDialogues() {
    }

    /**
     * Builds a new tree through createIntro on each call and passes it to the event.
     */
    public static void register(ArcQuestRegistrationEvent.Dialogue event) {
        event.register(createIntro());
    }

    private static DialogueTree createIntro() {
        Map<String, DialogueNode> nodes = new LinkedHashMap<>();

        // No entries are ever put into these conditional maps, so each node only supplies its base
        // text key.
        Map<String, ConditionalSay> conditionalTexts1 = ArcQuestDialogueSupport.conditionalMap();
        java.util.List<DialogueChoice> choices1 = new ArrayList<>();
        // The target "intro_node1" must equal a key put into nodes by the next block; renaming one
        // side alone leaves the choice pointing at an id with no node.
        choices1.add(ArcQuestDialogueSupport.choice("midevo:gray_intro_continue1", ArcQuestNativeSupport.dialogueText("midevo.auto.gray_intro_dialogue.0003"), "intro_node1", List.of(), List.of()));
        nodes.put("intro_main", ArcQuestDialogueSupport.node("intro_main", ArcQuestNativeSupport.dialogueText("midevo.auto.gray_intro_dialogue.0002"), conditionalTexts1, choices1));

        Map<String, ConditionalSay> conditionalTexts2 = ArcQuestDialogueSupport.conditionalMap();
        java.util.List<DialogueChoice> choices2 = new ArrayList<>();
        choices2.add(ArcQuestDialogueSupport.choice("midevo:gray_intro_continue2", ArcQuestNativeSupport.dialogueText("midevo.auto.gray_intro_dialogue.0005"), "intro_node2", List.of(), List.of()));
        nodes.put("intro_node1", ArcQuestDialogueSupport.node("intro_node1", ArcQuestNativeSupport.dialogueText("midevo.auto.gray_intro_dialogue.0004"), conditionalTexts2, choices2));

        Map<String, ConditionalSay> conditionalTexts3 = ArcQuestDialogueSupport.conditionalMap();
        java.util.List<DialogueChoice> choices3 = new ArrayList<>();
        // The last choice has a null target and no conditions. Its actions run in list order:
        // first the "midevo:talk_to_gray" interaction notice, then close.
        choices3.add(ArcQuestDialogueSupport.choice("midevo:gray_intro_done", ArcQuestNativeSupport.dialogueText("midevo.auto.gray_intro_dialogue.0007"), null, List.of(), List.of(ArcQuestDialogueSupport.notifyInteract("midevo:talk_to_gray"), ArcQuestDialogueSupport.close())));
        nodes.put("intro_node2", ArcQuestDialogueSupport.node("intro_node2", ArcQuestNativeSupport.dialogueText("midevo.auto.gray_intro_dialogue.0006"), conditionalTexts3, choices3));

        // Key 0001 is used only for the tree itself, not for any node. The start id "intro_main"
        // must match the first key put above.
        return ArcQuestDialogueSupport.tree("midevo:gray_intro_dialogue", ArcQuestNativeSupport.dialogueText("midevo.auto.gray_intro_dialogue.0001"), "intro_main", nodes);
    }
}
