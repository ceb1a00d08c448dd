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

/**
 * Dialogue trees for the NPC Rode, built from ArcQuestDialogueSupport helpers and dialogueText
 * keys.
 */
public final class RodeDialogues {

    /**
     * Builds Rode's Nether mainline dialogue tree whose root falls back to the
     * "defeat the Nether golem" phase text.
     */
    private static DialogueTree createNetherDialogueP3DefeatNetherGolem() {
        // Insertion order is kept, so nodes appear with root first, and every choice target below
        // must match one of these keys.
        Map<String, DialogueNode> nodes = new LinkedHashMap<>();

        // Priorities used here are 100 offer, 96 castle entry, 95 report phases, 94 other phases,
        // 90 active and 80 completed. Reordering them changes which line is chosen when several
        // conditions hold together.
        Map<String, ConditionalSay> rootSay = ArcQuestDialogueSupport.conditionalMap();
        // This condition is repeated on the start choice at line 82, so the offer text and the
        // start option only appear together. Change both or neither.
        ArcQuestDialogueSupport.putConditional(rootSay, 100, "midevo:rode_nether_offer",
            ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.offer"),
            ArcQuestDialogueSupport.all(
                ArcQuestDialogueSupport.hasFlag("midevo:broken_seal_1_created"),
                ArcQuestDialogueSupport.not(ArcQuestDialogueSupport.hasQuest("midevo:nether_boss_mainline")),
                ArcQuestDialogueSupport.not(ArcQuestDialogueSupport.questCompleted("midevo:nether_boss_mainline"))
            ));
        // The active line has no phase check, so any phase without its own entry, such as
        // p0_return_to_rode, falls back to this text.
        ArcQuestDialogueSupport.putConditional(rootSay, 90, "midevo:rode_nether_active",
            ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.active"),
            ArcQuestDialogueSupport.all(
                ArcQuestDialogueSupport.hasQuest("midevo:nether_boss_mainline"),
                ArcQuestDialogueSupport.not(ArcQuestDialogueSupport.questCompleted("midevo:nether_boss_mainline"))
            ));
        // Completed sits lowest, but its condition excludes the offer and active lines, so ranking
        // only matters against phase-based entries.
        ArcQuestDialogueSupport.putConditional(rootSay, 80, "midevo:rode_nether_completed",
            ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.completed"),
            ArcQuestDialogueSupport.questCompleted("midevo:nether_boss_mainline"));
        // This entry and the p9 entry share 95, one point above the plain phase lines, because
        // both phases lead to a report choice on the root.
        ArcQuestDialogueSupport.putConditional(rootSay, 95, "midevo:rode_golden_flame_report",
            ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.golden_flame_report"),
            ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p10_report_golden_flame_to_rode"));
        // All plain phase lines share priority 94. They are told apart only by their phase
        // condition, not by rank.
        ArcQuestDialogueSupport.putConditional(rootSay, 94, "midevo:rode_nether_p1_find_peter",
            ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p1_find_peter"),
            ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p1_find_peter"));
        ArcQuestDialogueSupport.putConditional(rootSay, 94, "midevo:rode_nether_p2_find_notes",
            ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p2_find_notes"),
            ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p2_find_notes"));
        ArcQuestDialogueSupport.putConditional(rootSay, 94, "midevo:rode_nether_p3_defeat_nether_golem",
            ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p3_defeat_nether_golem"),
            ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p3_defeat_nether_golem"));
        ArcQuestDialogueSupport.putConditional(rootSay, 94, "midevo:rode_nether_p4_report_notes",
            ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p4_report_notes"),
            ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p4_report_notes"));
        ArcQuestDialogueSupport.putConditional(rootSay, 94, "midevo:rode_nether_p5_dual_investigation",
            ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p5_dual_investigation"),
            ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p5_dual_investigation"));
        ArcQuestDialogueSupport.putConditional(rootSay, 94, "midevo:rode_nether_p6_ember_pursuit",
            ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p6_ember_pursuit"),
            ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p6_ember_pursuit"));
        ArcQuestDialogueSupport.putConditional(rootSay, 94, "midevo:rode_nether_p7_defeat_ignis",
            ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p7_defeat_ignis"),
            ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p7_defeat_ignis"));
        ArcQuestDialogueSupport.putConditional(rootSay, 94, "midevo:rode_nether_p7_report_ignis_to_peter",
            ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p7_report_ignis_to_peter"),
            ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p7_report_ignis_to_peter"));
        ArcQuestDialogueSupport.putConditional(rootSay, 94, "midevo:rode_nether_p8_restore_broken_seal_2",
            ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p8_restore_broken_seal_2"),
            ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p8_restore_broken_seal_2"));
        ArcQuestDialogueSupport.putConditional(rootSay, 95, "midevo:rode_nether_p9_report_strife_to_rode",
            ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p9_report_strife_to_rode"),
            ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p9_report_strife_to_rode"));
        ArcQuestDialogueSupport.putConditional(rootSay, 94, "midevo:rode_nether_p10_defeat_golden_flame",
            ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p10_defeat_golden_flame"),
            ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p10_defeat_golden_flame"));
        // Castle entry is ranked highest among the phase lines at 96, above the 95 report entries.
        ArcQuestDialogueSupport.putConditional(rootSay, 96, "midevo:rode_nether_p11_enter_dragon_castle",
            ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p11_enter_dragon_castle"),
            ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p11_enter_dragon_castle"));
        // Each choice's condition list gates whether it is offered. An empty list means it is
        // always shown.
        java.util.List<DialogueChoice> rootChoices = new java.util.ArrayList<>();
        rootChoices.add(ArcQuestDialogueSupport.choice("midevo:rode_nether_start_mainline",
            ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.choice_start_core"), "start_nether_1",
            List.of(ArcQuestDialogueSupport.all(
                ArcQuestDialogueSupport.hasFlag("midevo:broken_seal_1_created"),
                ArcQuestDialogueSupport.not(ArcQuestDialogueSupport.hasQuest("midevo:nether_boss_mainline")),
                ArcQuestDialogueSupport.not(ArcQuestDialogueSupport.questCompleted("midevo:nether_boss_mainline"))
            )),
            List.of()));
        // p0_return_to_rode has no phase text of its own; only this turn-in choice reacts to it.
        rootChoices.add(ArcQuestDialogueSupport.choice("midevo:rode_nether_turnin_core",
            ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.choice_turnin_core"), "turnin_core_1",
            List.of(ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p0_return_to_rode")),
            List.of()));
        rootChoices.add(ArcQuestDialogueSupport.choice("midevo:rode_nether_turnin_strife",
            ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.choice_report_strife"), "report_strife_1",
            List.of(ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p9_report_strife_to_rode")),
            List.of()));
        rootChoices.add(ArcQuestDialogueSupport.choice("midevo:rode_nether_report_golden_flame",
            ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.choice_report_golden_flame"), "report_golden_flame_1",
            List.of(ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p10_report_golden_flame_to_rode")),
            List.of()));
        rootChoices.add(ArcQuestDialogueSupport.choice("midevo:rode_nether_enter_dragon_castle",
            ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.choice_enter_dragon_castle"), "open_dragon_castle_1",
            List.of(ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p11_enter_dragon_castle")),
            List.of()));
        // The close option has no conditions, so the root always offers at least this choice.
        rootChoices.add(ArcQuestDialogueSupport.choice("midevo:rode_nether_close",
            ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.choice_close"), "close", List.of(), List.of()));
        // The fallback text is the p3 phase text, which is shown when none of the conditional
        // lines apply; the tree id at line 186 carries the same p3 name.
        nodes.put("root", ArcQuestDialogueSupport.node("root", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p3_defeat_nether_golem"), rootSay, rootChoices));

        Map<String, ConditionalSay> start1Say = ArcQuestDialogueSupport.conditionalMap();
        java.util.List<DialogueChoice> start1Choices = new java.util.ArrayList<>();
        start1Choices.add(ArcQuestDialogueSupport.choice("midevo:rode_nether_start_continue",
            ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.start.1.continue"), "start_nether_2", List.of(), List.of()));
        nodes.put("start_nether_1", ArcQuestDialogueSupport.node("start_nether_1", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.start.1"), start1Say, start1Choices));

        Map<String, ConditionalSay> reportStrifeSay = ArcQuestDialogueSupport.conditionalMap();
        java.util.List<DialogueChoice> reportStrifeChoices = new java.util.ArrayList<>();
        // A null target with a close action ends the conversation here instead of moving to
        // another node. The interact notification is listed before close.
        reportStrifeChoices.add(ArcQuestDialogueSupport.choice("midevo:rode_nether_report_strife_continue",
            ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.report_strife.choice"), null,
            List.of(),
            List.of(
                ArcQuestDialogueSupport.notifyInteract("midevo:rode_nether_strife_report"),
                ArcQuestDialogueSupport.close()
            )));
        nodes.put("report_strife_1", ArcQuestDialogueSupport.node("report_strife_1", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.report_strife.text"), reportStrifeSay, reportStrifeChoices));

        Map<String, ConditionalSay> openCastleSay = ArcQuestDialogueSupport.conditionalMap();
        java.util.List<DialogueChoice> openCastleChoices = new java.util.ArrayList<>();
        // This targets the "close" node rather than a close action, so the player sees the closing
        // text after accepting.
        openCastleChoices.add(ArcQuestDialogueSupport.choice("midevo:rode_nether_open_dragon_castle_accept",
            ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.open_dragon_castle.choice_accept"), "close", List.of(),
            List.of(ArcQuestDialogueSupport.notifyInteract("midevo:rode_enter_dragon_castle"))));
        nodes.put("open_dragon_castle_1", ArcQuestDialogueSupport.node("open_dragon_castle_1", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.open_dragon_castle.text"), openCastleSay, openCastleChoices));

        Map<String, ConditionalSay> goldenFlameSay = ArcQuestDialogueSupport.conditionalMap();
        java.util.List<DialogueChoice> goldenFlameChoices = new java.util.ArrayList<>();
        // Reporting the golden flame leads straight into the castle entry node, so both
        // notifications can happen in one conversation.
        goldenFlameChoices.add(ArcQuestDialogueSupport.choice("midevo:rode_nether_report_golden_flame_continue",
            ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.report_golden_flame.choice"), "open_dragon_castle_1",
            List.of(),
            List.of(ArcQuestDialogueSupport.notifyInteract("midevo:rode_golden_flame_report"))));
        nodes.put("report_golden_flame_1", ArcQuestDialogueSupport.node("report_golden_flame_1", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.report_golden_flame.text"), goldenFlameSay, goldenFlameChoices));

        Map<String, ConditionalSay> seal3Say = ArcQuestDialogueSupport.conditionalMap();
        java.util.List<DialogueChoice> seal3Choices = new java.util.ArrayList<>();
        // This node is built like the other report nodes, sending its notification and then
        // closing.
        seal3Choices.add(ArcQuestDialogueSupport.choice("midevo:rode_nether_report_seal3_continue",
            ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.report_seal3.choice"), null,
            List.of(),
            List.of(
                ArcQuestDialogueSupport.notifyInteract("midevo:rode_broken_seal_3_report"),
                ArcQuestDialogueSupport.close()
            )));
        nodes.put("report_seal3_1", ArcQuestDialogueSupport.node("report_seal3_1", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.report_seal3.text"), seal3Say, seal3Choices));

        // The close node has no choices and serves as the terminal target for choices that name
        // "close".
        Map<String, ConditionalSay> closeSay = ArcQuestDialogueSupport.conditionalMap();
        java.util.List<DialogueChoice> closeChoices = new java.util.ArrayList<>();
        nodes.put("close", ArcQuestDialogueSupport.node("close", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.close.text"), closeSay, closeChoices));

        Map<String, ConditionalSay> start2Say = ArcQuestDialogueSupport.conditionalMap();
        java.util.List<DialogueChoice> start2Choices = new java.util.ArrayList<>();
        // Action order is notify, start the quest, then close. After startQuest, hasQuest holds,
        // so the root offer and start choice no longer match on the next talk.
        start2Choices.add(ArcQuestDialogueSupport.choice("midevo:rode_nether_start_accept",
            ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.start.choice_accept"), null,
            List.of(),
            List.of(
                ArcQuestDialogueSupport.notifyInteract("midevo:rode_start_nether_mainline"),
                ArcQuestDialogueSupport.startQuest("midevo:nether_boss_mainline"),
                ArcQuestDialogueSupport.close()
            )));
        nodes.put("start_nether_2", ArcQuestDialogueSupport.node("start_nether_2", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.start.2"), start2Say, start2Choices));

        Map<String, ConditionalSay> turninCore1Say = ArcQuestDialogueSupport.conditionalMap();
        java.util.List<DialogueChoice> turninCore1Choices = new java.util.ArrayList<>();
        // The turn-in is split over two nodes, and only the second sends the core turn-in
        // notification.
        turninCore1Choices.add(ArcQuestDialogueSupport.choice("midevo:rode_nether_turnin_core_continue",
            ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.turnin_core.1.continue"), "turnin_core_2", List.of(), List.of()));
        nodes.put("turnin_core_1", ArcQuestDialogueSupport.node("turnin_core_1", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.turnin_core.1"), turninCore1Say, turninCore1Choices));

        Map<String, ConditionalSay> turninCore2Say = ArcQuestDialogueSupport.conditionalMap();
        java.util.List<DialogueChoice> turninCore2Choices = new java.util.ArrayList<>();
        // The notification only fires on this final choice, so leaving at turnin_core_1 sends
        // nothing.
        turninCore2Choices.add(ArcQuestDialogueSupport.choice("midevo:rode_nether_turnin_core_finish",
            ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.turnin_core.finish"), null,
            List.of(),
            List.of(
                ArcQuestDialogueSupport.notifyInteract("midevo:rode_underworld_core_turn_in"),
                ArcQuestDialogueSupport.close()
            )));
        nodes.put("turnin_core_2", ArcQuestDialogueSupport.node("turnin_core_2", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.turnin_core.2"), turninCore2Say, turninCore2Choices));

        // The start node id "root" must match a key in nodes.
        return ArcQuestDialogueSupport.tree("midevo:rode_nether_dialogue_p3_defeat_nether_golem", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.name"), "root", nodes);
    }

}
