package com.midevo.evvirex.quest.arcquest.dialogue;

import com.midevo.evvirex.quest.arcquest.support.ArcQuestDialogueSupport;
import com.midevo.evvirex.quest.arcquest.support.ArcQuestNativeSupport;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.arcadia.arc_quest.dialogue.api.ConditionalSay;
import org.arcadia.arc_quest.dialogue.api.DialogueChoice;
import org.arcadia.arc_quest.dialogue.api.DialogueNode;
import org.arcadia.arc_quest.dialogue.api.DialogueTree;

public final class RodeDialogues {

    /**
     * Builds the two-step offer for the sky clue: root leads to offer_2, and only the accept
     * choice there starts midevo:sky_mainline.
     */
    private static DialogueTree createSkyClueOffer() {
        // LinkedHashMap keeps nodes in insertion order, so root stays first.
        Map<String, DialogueNode> nodes = new LinkedHashMap<>();

        Map<String, ConditionalSay> rootConditionalTexts = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> rootChoices = new ArrayList<>();
        // "offer_2" must match the key put at line 31, or this choice points at no node.
        rootChoices.add(ArcQuestDialogueSupport.choice("midevo:rode_sky_clue_offer_continue", ArcQuestNativeSupport.dialogueText("midevo.dialogue.common.continue"), "offer_2", List.of(), List.of()));
        // With no next node, this choice relies on close() to end the dialogue.
        rootChoices.add(ArcQuestDialogueSupport.choice("midevo:rode_sky_clue_offer_later", ArcQuestNativeSupport.dialogueText("midevo.dialogue.common.later"), null, List.of(), List.of(ArcQuestDialogueSupport.close())));
        nodes.put("root", ArcQuestDialogueSupport.node("root", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_sky_clue.offer.1"), rootConditionalTexts, rootChoices));

        Map<String, ConditionalSay> offerConditionalTexts = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> offerChoices = new ArrayList<>();
        offerChoices.add(ArcQuestDialogueSupport.choice("midevo:rode_sky_clue_start", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_sky_clue.offer.accept"), null, List.of(), List.of(ArcQuestDialogueSupport.startQuest("midevo:sky_mainline"), ArcQuestDialogueSupport.close())));
        offerChoices.add(ArcQuestDialogueSupport.choice("midevo:rode_sky_clue_offer_later_2", ArcQuestNativeSupport.dialogueText("midevo.dialogue.common.later"), null, List.of(), List.of(ArcQuestDialogueSupport.close())));
        nodes.put("offer_2", ArcQuestDialogueSupport.node("offer_2", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_sky_clue.offer.2"), offerConditionalTexts, offerChoices));

        // The start id "root" must match the key used at line 25.
        return ArcQuestDialogueSupport.tree("midevo:rode_sky_clue_offer_dialogue", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.name"), "root", nodes);
    }
}
