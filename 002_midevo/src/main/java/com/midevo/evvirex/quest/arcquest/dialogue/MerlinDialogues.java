/*
 * Builds three Merlin dialogue trees and hands each one to the ArcQuest dialogue registration
 * event. Each builder fills an insertion-ordered map of nodes keyed by string. A node pairs its
 * own text with a map of conditional texts and a list of choices, and a choice links to another
 * node by naming that node's key as its target. The truth conversation is four linear nodes; its
 * last choice reports the interact id "midevo:merlin_truth_report" and closes. The wrong-time tree
 * repeats those four nodes under suffixed keys behind an extra entry choice. No state is shared,
 * and each call builds new maps and lists.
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

/**
 * Registers Merlin dialogue trees with ArcQuest.
 */
public final class MerlinDialogues {
    /**
     * Private and empty, so the class is never instantiated and is used only through its static
     * register method.
     */
    private MerlinDialogues() {
    }

    /**
     * Registers all Merlin-owned dialogue trees.
     *
     * @param event dialogue registration event
     */
    public static void register(ArcQuestRegistrationEvent.Dialogue event) {
        // Registers the completed, truth and wrong-time trees in that order, with one register
        // call per tree; each builder runs once per call to this method.
        event.register(createIdealCompleted());
        event.register(createIdealTruth());
        event.register(createWrongTime());
    }

    /**
     * Builds a one-node tree: the root shows the completed text and offers only a leave choice
     * whose action list is a single close(). Its conditional-text map is left as conditionalMap()
     * returns it, with nothing put into it.
     */
    private static DialogueTree createIdealCompleted() {
        // LinkedHashMap keeps nodes in the order they are put, which here is only the root.
        Map<String, DialogueNode> nodes = new LinkedHashMap<>();
        Map<String, ConditionalSay> conditionalTexts1 = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> choices1 = new ArrayList<>();
        choices1.add(ArcQuestDialogueSupport.choice(
                "midevo:merlin_completed_leave",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.common.leave"),
                null,
                List.of(),
                List.of(ArcQuestDialogueSupport.close())
        ));
        nodes.put("root", ArcQuestDialogueSupport.node(
                "root",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.merlin.completed.text"),
                conditionalTexts1,
                choices1
        ));
        // The start key "root" matches the key put above; the name text key is shared by all three
        // Merlin trees.
        return ArcQuestDialogueSupport.tree(
                "midevo:merlin_ideal_completed_dialogue",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.merlin.name"),
                "root",
                nodes
        );
    }

    /**
     * Builds a straight chain root -> truth_2 -> truth_3 -> truth_4, where each node offers
     * exactly one choice. Each of the first three choices targets the next key and has an empty
     * action list, so only the last choice carries actions. Text keys follow the same numbering:
     * root shows truth.1, truth_2 shows truth.2, and so on.
     */
    private static DialogueTree createIdealTruth() {
        Map<String, DialogueNode> nodes = new LinkedHashMap<>();

        Map<String, ConditionalSay> conditionalTexts1 = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> choices1 = new ArrayList<>();
        // The first step uses its own choice_1 label, while steps two and three reuse the common
        // continue label.
        choices1.add(ArcQuestDialogueSupport.choice(
                "midevo:merlin_truth_continue_1",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.merlin.truth.choice_1"),
                "truth_2",
                List.of(),
                List.of()
        ));
        nodes.put("root", ArcQuestDialogueSupport.node(
                "root",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.merlin.truth.1"),
                conditionalTexts1,
                choices1
        ));

        Map<String, ConditionalSay> conditionalTexts2 = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> choices2 = new ArrayList<>();
        choices2.add(ArcQuestDialogueSupport.choice(
                "midevo:merlin_truth_continue_2",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.common.continue"),
                "truth_3",
                List.of(),
                List.of()
        ));
        // Key "truth_2" must match the root choice's target string exactly; renaming one without
        // the other leaves that choice pointing at no key in this map.
        nodes.put("truth_2", ArcQuestDialogueSupport.node(
                "truth_2",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.merlin.truth.2"),
                conditionalTexts2,
                choices2
        ));

        Map<String, ConditionalSay> conditionalTexts3 = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> choices3 = new ArrayList<>();
        choices3.add(ArcQuestDialogueSupport.choice(
                "midevo:merlin_truth_continue_3",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.common.continue"),
                "truth_4",
                List.of(),
                List.of()
        ));
        nodes.put("truth_3", ArcQuestDialogueSupport.node(
                "truth_3",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.merlin.truth.3"),
                conditionalTexts3,
                choices3
        ));

        Map<String, ConditionalSay> conditionalTexts4 = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> choices4 = new ArrayList<>();
        // A null target leads to no further node, and the dialogue ends through close().
        // notifyInteract("midevo:merlin_truth_report") is listed ahead of close() in the action
        // list.
        choices4.add(ArcQuestDialogueSupport.choice(
                "midevo:merlin_truth_receive",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.merlin.truth.choice_receive"),
                null,
                List.of(),
                List.of(
                        ArcQuestDialogueSupport.notifyInteract("midevo:merlin_truth_report"),
                        ArcQuestDialogueSupport.close()
                )
        ));
        nodes.put("truth_4", ArcQuestDialogueSupport.node(
                "truth_4",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.merlin.truth.4"),
                conditionalTexts4,
                choices4
        ));

        return ArcQuestDialogueSupport.tree(
                "midevo:merlin_ideal_truth_dialogue",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.merlin.name"),
                "root",
                nodes
        );
    }

    /**
     * Builds the fallback tree. Its root shows the wrong-time text, adds a conditional entry built
     * from questPhase with quest "midevo:end_mainline" and phase "midevo:p10_seek_merlin", and
     * offers an ask-truth choice and a leave choice. The ask-truth branch walks a copy of the four
     * truth nodes, keyed truth_1_default to truth_4_default, so they sit beside "root" in the same
     * map without replacing it.
     */
    private static DialogueTree createWrongTime() {
        Map<String, DialogueNode> nodes = new LinkedHashMap<>();
        Map<String, ConditionalSay> conditionalTexts1 = ArcQuestDialogueSupport.conditionalMap();
        // The entry is stored under id "midevo:merlin_end_mainline_default_text" with the value
        // 100 and the default text. Its condition is the same questPhase call passed to the
        // ask-truth choice below, so both use one quest and phase pair.
        ArcQuestDialogueSupport.putConditional(
                conditionalTexts1,
                100,
                "midevo:merlin_end_mainline_default_text",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.merlin.default.text"),
                ArcQuestDialogueSupport.questPhase("midevo:end_mainline", "midevo:p10_seek_merlin")
        );

        List<DialogueChoice> choices1 = new ArrayList<>();
        // Unlike every other choice in this class, this one passes a non-empty fourth argument,
        // the questPhase condition; the leave choice beside it passes an empty list.
        choices1.add(ArcQuestDialogueSupport.choice(
                "midevo:merlin_default_ask_truth",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.merlin.default.choice_truth"),
                "truth_1_default",
                List.of(ArcQuestDialogueSupport.questPhase("midevo:end_mainline", "midevo:p10_seek_merlin")),
                List.of()
        ));
        // This choice id differs from the completed tree's leave choice ("merlin_wrong_time_leave"
        // vs "merlin_completed_leave"), even though both show the common leave text and only
        // close.
        choices1.add(ArcQuestDialogueSupport.choice(
                "midevo:merlin_wrong_time_leave",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.common.leave"),
                null,
                List.of(),
                List.of(ArcQuestDialogueSupport.close())
        ));
        nodes.put("root", ArcQuestDialogueSupport.node(
                "root",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.merlin.wrong_time.text"),
                conditionalTexts1,
                choices1
        ));

        Map<String, ConditionalSay> truthText1 = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> truthChoices1 = new ArrayList<>();
        truthChoices1.add(ArcQuestDialogueSupport.choice(
                "midevo:merlin_default_truth_continue_1",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.merlin.truth.choice_1"),
                "truth_2_default",
                List.of(),
                List.of()
        ));
        // The default chain reuses the truth.1 to truth.4 text keys and the labels of
        // createIdealTruth; only the node keys and choice ids carry "default", so editing those
        // texts changes both trees.
        nodes.put("truth_1_default", ArcQuestDialogueSupport.node(
                "truth_1_default",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.merlin.truth.1"),
                truthText1,
                truthChoices1
        ));

        Map<String, ConditionalSay> truthText2 = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> truthChoices2 = new ArrayList<>();
        truthChoices2.add(ArcQuestDialogueSupport.choice(
                "midevo:merlin_default_truth_continue_2",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.common.continue"),
                "truth_3_default",
                List.of(),
                List.of()
        ));
        nodes.put("truth_2_default", ArcQuestDialogueSupport.node(
                "truth_2_default",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.merlin.truth.2"),
                truthText2,
                truthChoices2
        ));

        Map<String, ConditionalSay> truthText3 = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> truthChoices3 = new ArrayList<>();
        truthChoices3.add(ArcQuestDialogueSupport.choice(
                "midevo:merlin_default_truth_continue_3",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.common.continue"),
                "truth_4_default",
                List.of(),
                List.of()
        ));
        nodes.put("truth_3_default", ArcQuestDialogueSupport.node(
                "truth_3_default",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.merlin.truth.3"),
                truthText3,
                truthChoices3
        ));

        Map<String, ConditionalSay> truthText4 = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> truthChoices4 = new ArrayList<>();
        // This sends the same interact id as the receive choice in createIdealTruth, so both paths
        // report "midevo:merlin_truth_report" the same way before closing.
        truthChoices4.add(ArcQuestDialogueSupport.choice(
                "midevo:merlin_default_truth_receive",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.merlin.truth.choice_receive"),
                null,
                List.of(),
                List.of(
                        ArcQuestDialogueSupport.notifyInteract("midevo:merlin_truth_report"),
                        ArcQuestDialogueSupport.close()
                )
        ));
        // This is the final node of the default chain; like truth_4 in createIdealTruth, its only
        // choice has a null target.
        nodes.put("truth_4_default", ArcQuestDialogueSupport.node(
                "truth_4_default",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.merlin.truth.4"),
                truthText4,
                truthChoices4
        ));

        // The start key is "root", so the truth_*_default nodes are reached only through the
        // ask-truth choice.
        return ArcQuestDialogueSupport.tree(
                "midevo:merlin_wrong_time_dialogue",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.merlin.name"),
                "root",
                nodes
        );
    }
}
