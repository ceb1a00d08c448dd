/*
 * Builds one two-node dialogue tree and registers it when register is handed the registration
 * event. The tree opens at notice_rode, whose only choice leads to ask_her. The only choice in
 * ask_her sets the completed flag, sends an interaction notice for the objective target and closes
 * the dialogue. Node ids, map keys and choice targets are plain strings, and they only link up
 * when they match exactly.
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

public final class RodeApproachMonologueDialogues {
    /**
     * Serves as the tree id and also as OBJECTIVE_TARGET, so changing it also changes the target
     * that the closing choice reports.
     */
    public static final String DIALOGUE_ID = "midevo:rode_approach_monologue";
    public static final String SEEN_FLAG = "midevo:rode_approach_monologue_seen";
    public static final String COMPLETED_FLAG = "midevo:rode_approach_monologue_completed";
    public static final String OBJECTIVE_TARGET = DIALOGUE_ID;

    private RodeApproachMonologueDialogues() {
    }

    /**
     * Builds a new tree on every call through create and passes it straight to the event.
     */
    public static void register(ArcQuestRegistrationEvent.Dialogue event) {
        event.register(create());
    }

    private static DialogueTree create() {
        // LinkedHashMap keeps the nodes in insertion order, and each key must equal the id given
        // to node() for that entry.
        Map<String, DialogueNode> nodes = new LinkedHashMap<>();

        Map<String, ConditionalSay> firstConditionalTexts = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> firstChoices = new ArrayList<>();
        // The third argument is the id of the next node. It must equal the "ask_her" key added
        // below, and the two empty lists give this choice no conditions and no actions.
        firstChoices.add(ArcQuestDialogueSupport.choice(
                "midevo:rode_approach_continue",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_approach_monologue.continue"),
                "ask_her",
                List.of(),
                List.of()
        ));
        nodes.put("notice_rode", ArcQuestDialogueSupport.node(
                "notice_rode",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_approach_monologue.1"),
                firstConditionalTexts,
                firstChoices
        ));

        Map<String, ConditionalSay> secondConditionalTexts = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> secondChoices = new ArrayList<>();
        // The next node is null and the action list ends with close(), so this choice ends the
        // dialogue. The completed flag and the objective notice come before close() in the list.
        secondChoices.add(ArcQuestDialogueSupport.choice(
                "midevo:rode_approach_close",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_approach_monologue.close"),
                null,
                List.of(),
                List.of(
                        ArcQuestDialogueSupport.setFlag(COMPLETED_FLAG),
                        ArcQuestDialogueSupport.notifyInteract(OBJECTIVE_TARGET),
                        ArcQuestDialogueSupport.close()
                )
        ));
        nodes.put("ask_her", ArcQuestDialogueSupport.node(
                "ask_her",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_approach_monologue.2"),
                secondConditionalTexts,
                secondChoices
        ));

        // "notice_rode" is the start node, so it must be one of the keys put into nodes above.
        return ArcQuestDialogueSupport.tree(
                DIALOGUE_ID,
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.opening_monologue.name"),
                "notice_rode",
                nodes
        );
    }
}
