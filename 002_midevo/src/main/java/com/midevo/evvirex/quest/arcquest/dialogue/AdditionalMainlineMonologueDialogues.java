/*
 * Registers eight two-page monologue dialogues, all built by one helper from a dialogue id, a
 * completion flag, a text-key suffix and a finish label key. The first page's continue choice
 * moves to the second page. The second page's finish choice sets the completion flag, then closes.
 * Every monologue shares the opening monologue name key. The public id and flag constants let
 * other code refer to a monologue or test whether its flag is set.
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

public final class AdditionalMainlineMonologueDialogues {

    /**
     * Each *_DIALOGUE_ID is paired with a *_COMPLETED_FLAG whose value is that id plus
     * "_completed". The two are passed separately, so changing one string does not change the
     * other.
     */
    public static final String NETHER_NOTES_DIALOGUE_ID = "midevo:nether_notes_monologue";
    public static final String NETHER_NOTES_COMPLETED_FLAG = "midevo:nether_notes_monologue_completed";
    public static final String NETHER_EMBER_DIALOGUE_ID = "midevo:nether_ember_monologue";
    public static final String NETHER_EMBER_COMPLETED_FLAG = "midevo:nether_ember_monologue_completed";
    public static final String SKY_MALEDICTUS_DIALOGUE_ID = "midevo:sky_maledictus_monologue";
    public static final String SKY_MALEDICTUS_COMPLETED_FLAG = "midevo:sky_maledictus_monologue_completed";
    public static final String END_RUINS_DIALOGUE_ID = "midevo:end_ruins_monologue";
    public static final String END_RUINS_COMPLETED_FLAG = "midevo:end_ruins_monologue_completed";
    public static final String END_GOLEM_DIALOGUE_ID = "midevo:end_golem_monologue";
    public static final String END_GOLEM_COMPLETED_FLAG = "midevo:end_golem_monologue_completed";
    public static final String END_AVALON_DIALOGUE_ID = "midevo:end_avalon_restored_monologue";
    public static final String END_AVALON_COMPLETED_FLAG = "midevo:end_avalon_restored_monologue_completed";
    public static final String END_ARTHUR_DIALOGUE_ID = "midevo:end_arthur_monologue";
    public static final String END_ARTHUR_COMPLETED_FLAG = "midevo:end_arthur_monologue_completed";
    public static final String END_MERLIN_DIALOGUE_ID = "midevo:end_merlin_monologue";
    public static final String END_MERLIN_COMPLETED_FLAG = "midevo:end_merlin_monologue_completed";

    private AdditionalMainlineMonologueDialogues() {
    }

    /**
     * In every call the key suffix also ends the finish label key. The suffix is independent of
     * the dialogue id.
     */
    public static void register(ArcQuestRegistrationEvent.Dialogue event) {
        event.register(twoStep(NETHER_NOTES_DIALOGUE_ID, NETHER_NOTES_COMPLETED_FLAG, "nether_notes", "midevo.dialogue.additional_mainline_monologue.finish.nether_notes"));
        event.register(twoStep(NETHER_EMBER_DIALOGUE_ID, NETHER_EMBER_COMPLETED_FLAG, "nether_ember", "midevo.dialogue.additional_mainline_monologue.finish.nether_ember"));
        event.register(twoStep(SKY_MALEDICTUS_DIALOGUE_ID, SKY_MALEDICTUS_COMPLETED_FLAG, "sky_maledictus", "midevo.dialogue.additional_mainline_monologue.finish.sky_maledictus"));
        event.register(twoStep(END_RUINS_DIALOGUE_ID, END_RUINS_COMPLETED_FLAG, "end_ruins", "midevo.dialogue.additional_mainline_monologue.finish.end_ruins"));
        event.register(twoStep(END_GOLEM_DIALOGUE_ID, END_GOLEM_COMPLETED_FLAG, "end_golem", "midevo.dialogue.additional_mainline_monologue.finish.end_golem"));
        // The suffix and id differ here. The pages use "…monologue.end_avalon.1" and ".2", while
        // the choice ids become "midevo:end_avalon_restored_monologue_continue" and "…_finish".
        event.register(twoStep(END_AVALON_DIALOGUE_ID, END_AVALON_COMPLETED_FLAG, "end_avalon", "midevo.dialogue.additional_mainline_monologue.finish.end_avalon"));
        event.register(twoStep(END_ARTHUR_DIALOGUE_ID, END_ARTHUR_COMPLETED_FLAG, "end_arthur", "midevo.dialogue.additional_mainline_monologue.finish.end_arthur"));
        event.register(twoStep(END_MERLIN_DIALOGUE_ID, END_MERLIN_COMPLETED_FLAG, "end_merlin", "midevo.dialogue.additional_mainline_monologue.finish.end_merlin"));
    }

    /**
     * Builds first -> second. For keySuffix "nether_notes", the pages use
     * "midevo.dialogue.additional_mainline_monologue.nether_notes.1" and ".2". The choice ids
     * become "midevo:nether_notes_monologue_continue" and
     * "midevo:nether_notes_monologue_finish".
     */
    private static DialogueTree twoStep(
        String dialogueId,
        String completedFlag,
        String keySuffix,
        String finishTextKey) {
        // The node keys "first" and "second" are fixed, so every monologue has the same two node
        // ids.
        Map<String, DialogueNode> nodes = new LinkedHashMap<>();

        Map<String, ConditionalSay> firstConditionalTexts = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> firstChoices = new ArrayList<>();
        // Has no actions and targets "second". That string must match the key put below, or
        // continuing leads to no stored node.
        firstChoices.add(ArcQuestDialogueSupport.choice(
            dialogueId + "_continue",
            dialogueText("midevo.dialogue.additional_mainline_monologue.continue"),
            "second",
            List.of(),
            List.of()));
        nodes.put("first", ArcQuestDialogueSupport.node(
            "first",
            dialogueText("midevo.dialogue.additional_mainline_monologue." + keySuffix + ".1"),
            firstConditionalTexts,
            firstChoices));

        Map<String, ConditionalSay> secondConditionalTexts = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> secondChoices = new ArrayList<>();
        // The flag action comes before close, so choosing finish marks the monologue completed as
        // the dialogue ends. Leaving any other way sets no flag here.
        secondChoices.add(ArcQuestDialogueSupport.choice(
            dialogueId + "_finish",
            dialogueText(finishTextKey),
            null,
            List.of(),
            List.of(
                ArcQuestDialogueSupport.setFlag(completedFlag),
                ArcQuestDialogueSupport.close())));
        nodes.put("second", ArcQuestDialogueSupport.node(
            "second",
            dialogueText("midevo.dialogue.additional_mainline_monologue." + keySuffix + ".2"),
            secondConditionalTexts,
            secondChoices));

        // Starts at "first", not "root" as in other trees in this package.
        return ArcQuestDialogueSupport.tree(
            dialogueId,
            dialogueText("midevo.dialogue.opening_monologue.name"),
            "first",
            nodes);
    }
}
