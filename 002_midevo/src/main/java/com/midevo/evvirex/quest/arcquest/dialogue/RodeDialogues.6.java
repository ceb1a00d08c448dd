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
     * Builds the Rode dialogue for entering the dragon castle: root, then a straight chain
     * dragon_war_1 to dragon_war_4, where the only way forward is the finish choice.
     */
    private static DialogueTree createNetherDialogueP11EnterDragonCastle() {
        // LinkedHashMap keeps nodes in insertion order, with root first. Each key must equal the
        // id passed to node(), and every target named in a choice must be one of these keys.
        Map<String, DialogueNode> nodes = new LinkedHashMap<>();

        {
            Map<String, ConditionalSay> lines = ArcQuestDialogueSupport.conditionalMap();
            List<DialogueChoice> choices = new ArrayList<>();
            // Opens the briefing chain. Renaming dragon_war_1 means changing both this target and
            // the key below.
            choices.add(ArcQuestDialogueSupport.choice("midevo:rode_dragon_war_choice", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.choice_enter_dragon_castle"), "dragon_war_1", List.of(), List.of()));
            // A null target with close() ends the dialogue without setting any flag, so leaving
            // here skips the briefing.
            choices.add(ArcQuestDialogueSupport.choice("midevo:rode_p11_leave", ArcQuestNativeSupport.dialogueText("midevo.dialogue.common.leave"), null, List.of(), List.of(ArcQuestDialogueSupport.close())));
            nodes.put("root", ArcQuestDialogueSupport.node("root", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.p11.root"), lines, choices));
        }

        {
            Map<String, ConditionalSay> lines = ArcQuestDialogueSupport.conditionalMap();
            List<DialogueChoice> choices = new ArrayList<>();
            choices.add(ArcQuestDialogueSupport.choice("midevo:rode_dragon_war_c1", ArcQuestNativeSupport.dialogueText("midevo.dialogue.common.continue"), "dragon_war_2", List.of(), List.of()));
            nodes.put("dragon_war_1", ArcQuestDialogueSupport.node("dragon_war_1", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.dragon_war.1"), lines, choices));
        }

        {
            Map<String, ConditionalSay> lines = ArcQuestDialogueSupport.conditionalMap();
            List<DialogueChoice> choices = new ArrayList<>();
            choices.add(ArcQuestDialogueSupport.choice("midevo:rode_dragon_war_c2", ArcQuestNativeSupport.dialogueText("midevo.dialogue.common.continue"), "dragon_war_3", List.of(), List.of()));
            nodes.put("dragon_war_2", ArcQuestDialogueSupport.node("dragon_war_2", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.dragon_war.2"), lines, choices));
        }

        {
            Map<String, ConditionalSay> lines = ArcQuestDialogueSupport.conditionalMap();
            List<DialogueChoice> choices = new ArrayList<>();
            choices.add(ArcQuestDialogueSupport.choice("midevo:rode_dragon_war_c3", ArcQuestNativeSupport.dialogueText("midevo.dialogue.common.continue"), "dragon_war_4", List.of(), List.of()));
            nodes.put("dragon_war_3", ArcQuestDialogueSupport.node("dragon_war_3", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.dragon_war.3"), lines, choices));
        }

        {
            Map<String, ConditionalSay> lines = ArcQuestDialogueSupport.conditionalMap();
            List<DialogueChoice> choices = new ArrayList<>();
            // The only exit from the chain. It has no target node; the two flags and the interact
            // notification are listed before close().
            choices.add(ArcQuestDialogueSupport.choice(
                    "midevo:rode_dragon_war_finish",
                    ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.dragon_war.finish"),
                    null,
                    List.of(),
                    List.of(
                            ArcQuestDialogueSupport.setFlag("midevo:dragon_war_briefed"),
                            ArcQuestDialogueSupport.setFlag("midevo:dragon_flag_analyzed"),
                            ArcQuestDialogueSupport.notifyInteract("midevo:rode_enter_dragon_castle"),
                            ArcQuestDialogueSupport.close()
                    )
            ));
            nodes.put("dragon_war_4", ArcQuestDialogueSupport.node("dragon_war_4", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.dragon_war.4"), lines, choices));
        }

        // The start id "root" must match the first key put into nodes.
        return ArcQuestDialogueSupport.tree("midevo:rode_nether_dialogue_p11_enter_dragon_castle", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.name"), "root", nodes);
    }
}
