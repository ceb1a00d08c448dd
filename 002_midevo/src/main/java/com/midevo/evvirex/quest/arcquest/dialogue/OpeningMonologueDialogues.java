/*
 * Builds and registers one three-step monologue tree whose nodes run wake_up -> notice_advice ->
 * look_ahead, each with a single choice. The public constants expose the tree id and flag names to
 * other code. The last choice sets COMPLETED_FLAG, unlocks the guide identified by AdviceGuide.ID
 * and closes the dialogue.
 */
package com.midevo.evvirex.quest.arcquest.dialogue;

import com.midevo.evvirex.quest.arcquest.guide.AdviceGuide;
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
 * Registers the opening monologue dialogue tree.
 */
public final class OpeningMonologueDialogues {
    /**
     * Opening monologue dialogue id.
     */
    public static final String DIALOGUE_ID = "midevo:opening_monologue";
    /**
     * Flag marking that the opening monologue has been seen.
     */
    public static final String SEEN_FLAG = "midevo:opening_monologue_seen";
    /**
     * Flag set after the opening monologue completes.
     */
    public static final String COMPLETED_FLAG = "midevo:opening_monologue_completed";

    /**
     * Private and empty; the class holds only constants and static builders.
     */
    private OpeningMonologueDialogues() {
    }

    /**
     * Registers all opening monologue dialogue trees.
     *
     * @param event dialogue registration event
     */
    public static void register(ArcQuestRegistrationEvent.Dialogue event) {
        // Builds a new tree on every call and registers it with the event.
        event.register(createOpeningMonologue());
    }

    /**
     * Unlike the Merlin trees, the start node is keyed "wake_up" rather than "root", so the start
     * key passed to tree() must be kept in step with the first node's key.
     */
    private static DialogueTree createOpeningMonologue() {
        Map<String, DialogueNode> nodes = new LinkedHashMap<>();

        // Conditional-text maps stay as conditionalMap() returns them; no entries are put into any
        // of the three.
        Map<String, ConditionalSay> firstConditionalTexts = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> firstChoices = new ArrayList<>();
        // The first two choices share the continue label and differ only in id and target; their
        // empty action lists mean they carry no actions.
        firstChoices.add(ArcQuestDialogueSupport.choice(
                "midevo:opening_monologue_continue_1",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.opening_monologue.continue"),
                "notice_advice",
                List.of(),
                List.of()
        ));
        nodes.put("wake_up", ArcQuestDialogueSupport.node(
                "wake_up",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.opening_monologue.1"),
                firstConditionalTexts,
                firstChoices
        ));

        Map<String, ConditionalSay> secondConditionalTexts = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> secondChoices = new ArrayList<>();
        secondChoices.add(ArcQuestDialogueSupport.choice(
                "midevo:opening_monologue_continue_2",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.opening_monologue.continue"),
                "look_ahead",
                List.of(),
                List.of()
        ));
        nodes.put("notice_advice", ArcQuestDialogueSupport.node(
                "notice_advice",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.opening_monologue.2"),
                secondConditionalTexts,
                secondChoices
        ));

        Map<String, ConditionalSay> thirdConditionalTexts = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> thirdChoices = new ArrayList<>();
        // Only this choice has actions. The completion flag is set first, then the guide is
        // unlocked using AdviceGuide.ID converted by toString(), and close() comes last in the
        // list.
        thirdChoices.add(ArcQuestDialogueSupport.choice(
                "midevo:opening_monologue_finish",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.opening_monologue.finish"),
                null,
                List.of(),
                List.of(
                        ArcQuestDialogueSupport.setFlag(COMPLETED_FLAG),
                        ArcQuestDialogueSupport.unlockGuide(AdviceGuide.ID.toString()),
                        ArcQuestDialogueSupport.close()
                )
        ));
        nodes.put("look_ahead", ArcQuestDialogueSupport.node(
                "look_ahead",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.opening_monologue.3"),
                thirdConditionalTexts,
                thirdChoices
        ));

        // The tree id comes from DIALOGUE_ID, so code outside this class can refer to the same
        // constant.
        return ArcQuestDialogueSupport.tree(
                DIALOGUE_ID,
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.opening_monologue.name"),
                "wake_up",
                nodes
        );
    }
}
