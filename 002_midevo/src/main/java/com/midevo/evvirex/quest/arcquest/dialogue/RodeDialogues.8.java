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
 * Static builders for Rode's dialogue trees.
 */
public final class RodeDialogues {


  // Builds Rode's nether dialogue tree for the restore-broken-seal-3 phase, with its conditional lines, choices and nodes.
  private static DialogueTree createNetherDialogueP12RestoreBrokenSeal3() {
    // LinkedHashMap keeps the nodes in insertion order, with root first.
    java.util.Map<String, DialogueNode> nodes = new LinkedHashMap<>();

    java.util.Map<String, ConditionalSay> conditionalTexts = ArcQuestDialogueSupport.conditionalMap();
    // Several root entries can match at once. While the quest is held and unfinished, the active
    // entry at 90 matches alongside any phase entry, so only the numeric argument separates them.
    // This offer condition must stay identical to the start choice's condition, or the offer line
    // and the start choice would show up apart.
    ArcQuestDialogueSupport.putConditional(conditionalTexts, 100, "midevo:rode_nether_offer",
        ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.offer"),
        ArcQuestDialogueSupport.all(ArcQuestDialogueSupport.hasFlag("midevo:broken_seal_1_created"), ArcQuestDialogueSupport.not(ArcQuestDialogueSupport.hasQuest("midevo:nether_boss_mainline")), ArcQuestDialogueSupport.not(ArcQuestDialogueSupport.questCompleted("midevo:nether_boss_mainline"))));
    ArcQuestDialogueSupport.putConditional(conditionalTexts, 90, "midevo:rode_nether_active",
        ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.active"),
        ArcQuestDialogueSupport.all(ArcQuestDialogueSupport.hasQuest("midevo:nether_boss_mainline"), ArcQuestDialogueSupport.not(ArcQuestDialogueSupport.questCompleted("midevo:nether_boss_mainline"))));
    ArcQuestDialogueSupport.putConditional(conditionalTexts, 80, "midevo:rode_nether_completed",
        ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.completed"),
        ArcQuestDialogueSupport.questCompleted("midevo:nether_boss_mainline"));
    ArcQuestDialogueSupport.putConditional(conditionalTexts, 95, "midevo:rode_golden_flame_report",
        ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.golden_flame_report"),
        ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p10_report_golden_flame_to_rode"));
    // The report phases use 96 and 95, above the 94 shared by the plain phase entries. The p9
    // strife report entry also uses 95.
    ArcQuestDialogueSupport.putConditional(conditionalTexts, 96, "midevo:rode_seal3_report",
        ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.seal3_report"),
        ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p12_report_broken_seal_3_to_rode"));
    // The entries at 94 each test a different phase id of nether_boss_mainline, so they share one
    // number.
    ArcQuestDialogueSupport.putConditional(conditionalTexts, 94, "midevo:rode_nether_p1_find_peter",
        ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p1_find_peter"),
        ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p1_find_peter"));
    ArcQuestDialogueSupport.putConditional(conditionalTexts, 94, "midevo:rode_nether_p2_find_notes",
        ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p2_find_notes"),
        ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p2_find_notes"));
    ArcQuestDialogueSupport.putConditional(conditionalTexts, 94, "midevo:rode_nether_p3_defeat_nether_golem",
        ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p3_defeat_nether_golem"),
        ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p3_defeat_nether_golem"));
    ArcQuestDialogueSupport.putConditional(conditionalTexts, 94, "midevo:rode_nether_p4_report_notes",
        ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p4_report_notes"),
        ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p4_report_notes"));
    ArcQuestDialogueSupport.putConditional(conditionalTexts, 94, "midevo:rode_nether_p5_dual_investigation",
        ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p5_dual_investigation"),
        ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p5_dual_investigation"));
    ArcQuestDialogueSupport.putConditional(conditionalTexts, 94, "midevo:rode_nether_p6_ember_pursuit",
        ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p6_ember_pursuit"),
        ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p6_ember_pursuit"));
    ArcQuestDialogueSupport.putConditional(conditionalTexts, 94, "midevo:rode_nether_p7_defeat_ignis",
        ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p7_defeat_ignis"),
        ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p7_defeat_ignis"));
    ArcQuestDialogueSupport.putConditional(conditionalTexts, 94, "midevo:rode_nether_p7_report_ignis_to_peter",
        ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p7_report_ignis_to_peter"),
        ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p7_report_ignis_to_peter"));
    ArcQuestDialogueSupport.putConditional(conditionalTexts, 94, "midevo:rode_nether_p8_restore_broken_seal_2",
        ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p8_restore_broken_seal_2"),
        ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p8_restore_broken_seal_2"));
    ArcQuestDialogueSupport.putConditional(conditionalTexts, 95, "midevo:rode_nether_p9_report_strife_to_rode",
        ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p9_report_strife_to_rode"),
        ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p9_report_strife_to_rode"));
    ArcQuestDialogueSupport.putConditional(conditionalTexts, 94, "midevo:rode_nether_p10_defeat_golden_flame",
        ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p10_defeat_golden_flame"),
        ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p10_defeat_golden_flame"));
    ArcQuestDialogueSupport.putConditional(conditionalTexts, 94, "midevo:rode_nether_p11_defeat_infernal_dragon",
        ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p11_defeat_infernal_dragon"),
        ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p11_defeat_infernal_dragon"));
    ArcQuestDialogueSupport.putConditional(conditionalTexts, 94, "midevo:rode_nether_p12_restore_broken_seal_3",
        ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p12_restore_broken_seal_3"),
        ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p12_restore_broken_seal_3"));
    List<DialogueChoice> rootChoices = new ArrayList<>();
    // Every choice target must name a key that is later put into nodes. Nothing in this method
    // checks that the two match.
    rootChoices.add(ArcQuestDialogueSupport.choice("midevo:rode_nether_start_mainline", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.choice_start_core"), "start_nether_1", List.of(
        ArcQuestDialogueSupport.all(ArcQuestDialogueSupport.hasFlag("midevo:broken_seal_1_created"), ArcQuestDialogueSupport.not(ArcQuestDialogueSupport.hasQuest("midevo:nether_boss_mainline")), ArcQuestDialogueSupport.not(ArcQuestDialogueSupport.questCompleted("midevo:nether_boss_mainline")))
    ), List.of()));
    // The core turn-in passes through turnin_core_1 and turnin_core_2. Only the finish choice on
    // the second node notifies rode_underworld_core_turn_in.
    rootChoices.add(ArcQuestDialogueSupport.choice("midevo:rode_nether_turnin_core", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.choice_turnin_core"), "turnin_core_1", List.of(
        ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p0_return_to_rode")
    ), List.of()));
    rootChoices.add(ArcQuestDialogueSupport.choice("midevo:rode_nether_turnin_strife", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.choice_report_strife"), "report_strife_1", List.of(
        ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p9_report_strife_to_rode")
    ), List.of()));
    rootChoices.add(ArcQuestDialogueSupport.choice("midevo:rode_nether_report_golden_flame", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.choice_report_golden_flame"), "report_golden_flame_1", List.of(
        ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p10_report_golden_flame_to_rode")
    ), List.of()));
    // This choice is offered during the p11_defeat_infernal_dragon phase itself, not a report
    // phase.
    rootChoices.add(ArcQuestDialogueSupport.choice("midevo:rode_nether_open_dragon_castle", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.choice_open_dragon_castle"), "open_dragon_castle_1", List.of(
        ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p11_defeat_infernal_dragon")
    ), List.of()));
    rootChoices.add(ArcQuestDialogueSupport.choice("midevo:rode_nether_report_seal3", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.choice_report_seal3"), "report_seal3_1", List.of(
        ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p12_report_broken_seal_3_to_rode")
    ), List.of()));
    // No conditions are given, so nothing here limits when the close choice is offered.
    rootChoices.add(ArcQuestDialogueSupport.choice("midevo:rode_nether_close", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.choice_close"), "close", List.of(), List.of()));
    // The default text reuses the p12_restore_broken_seal_3 key, the same text its phase entry
    // selects.
    DialogueNode root = ArcQuestDialogueSupport.node(
        "root",
        ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p12_restore_broken_seal_3"),
        conditionalTexts,
        rootChoices
    );
    nodes.put("root", root);

    // start_nether_1 has no conditional lines and one choice, which leads on to start_nether_2.
    java.util.Map<String, ConditionalSay> startNodeConditionalTexts = ArcQuestDialogueSupport.conditionalMap();
    List<DialogueChoice> startNodeChoices = new ArrayList<>();
    startNodeChoices.add(ArcQuestDialogueSupport.choice("midevo:rode_nether_start_continue", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.start.1.continue"), "start_nether_2", List.of(), List.of()));
    DialogueNode startNode1 = ArcQuestDialogueSupport.node(
        "start_nether_1",
        ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.start.1"),
        startNodeConditionalTexts,
        startNodeChoices
    );
    nodes.put("start_nether_1", startNode1);

    java.util.Map<String, ConditionalSay> startNetherRestoreSeal1Node1ConditionalTexts = ArcQuestDialogueSupport.conditionalMap();
    List<DialogueChoice> startNetherRestoreSeal1Node1Choices = new ArrayList<>();
    // A null target means no next node. The actions notify the strife report and then close the
    // dialogue.
    startNetherRestoreSeal1Node1Choices.add(ArcQuestDialogueSupport.choice("midevo:rode_nether_report_strife_continue", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.report_strife.choice"), null, List.of(), List.of(ArcQuestDialogueSupport.notifyInteract("midevo:rode_nether_strife_report"), ArcQuestDialogueSupport.close())));
    DialogueNode startNetherRestoreSeal1Node1 = ArcQuestDialogueSupport.node(
        "report_strife_1",
        ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.report_strife.text"),
        startNetherRestoreSeal1Node1ConditionalTexts,
        startNetherRestoreSeal1Node1Choices
    );
    nodes.put("report_strife_1", startNetherRestoreSeal1Node1);

    java.util.Map<String, ConditionalSay> startNetherRestoreSeal1Node2ConditionalTexts = ArcQuestDialogueSupport.conditionalMap();
    List<DialogueChoice> startNetherRestoreSeal1Node2Choices = new ArrayList<>();
    // Unlike the report choices, accepting here has no actions and only moves to the close node,
    // so no interaction is notified.
    startNetherRestoreSeal1Node2Choices.add(ArcQuestDialogueSupport.choice("midevo:rode_nether_open_dragon_castle_accept", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.open_dragon_castle.choice_accept"), "close", List.of(), List.of()));
    DialogueNode startNetherRestoreSeal1Node2 = ArcQuestDialogueSupport.node(
        "open_dragon_castle_1",
        ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.open_dragon_castle.text"),
        startNetherRestoreSeal1Node2ConditionalTexts,
        startNetherRestoreSeal1Node2Choices
    );
    nodes.put("open_dragon_castle_1", startNetherRestoreSeal1Node2);

    java.util.Map<String, ConditionalSay> startNetherRestoreSeal1Node3ConditionalTexts = ArcQuestDialogueSupport.conditionalMap();
    List<DialogueChoice> startNetherRestoreSeal1Node3Choices = new ArrayList<>();
    startNetherRestoreSeal1Node3Choices.add(ArcQuestDialogueSupport.choice("midevo:rode_nether_report_golden_flame_continue", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.report_golden_flame.choice"), null, List.of(), List.of(ArcQuestDialogueSupport.notifyInteract("midevo:rode_golden_flame_report"), ArcQuestDialogueSupport.close())));
    DialogueNode startNetherRestoreSeal1Node3 = ArcQuestDialogueSupport.node(
        "report_golden_flame_1",
        ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.report_golden_flame.text"),
        startNetherRestoreSeal1Node3ConditionalTexts,
        startNetherRestoreSeal1Node3Choices
    );
    nodes.put("report_golden_flame_1", startNetherRestoreSeal1Node3);

    java.util.Map<String, ConditionalSay> startNetherRestoreSeal1Node4ConditionalTexts = ArcQuestDialogueSupport.conditionalMap();
    List<DialogueChoice> startNetherRestoreSeal1Node4Choices = new ArrayList<>();
    startNetherRestoreSeal1Node4Choices.add(ArcQuestDialogueSupport.choice("midevo:rode_nether_report_seal3_continue", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.report_seal3.choice"), null, List.of(), List.of(ArcQuestDialogueSupport.notifyInteract("midevo:rode_broken_seal_3_report"), ArcQuestDialogueSupport.close())));
    DialogueNode startNetherRestoreSeal1Node4 = ArcQuestDialogueSupport.node(
        "report_seal3_1",
        ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.report_seal3.text"),
        startNetherRestoreSeal1Node4ConditionalTexts,
        startNetherRestoreSeal1Node4Choices
    );
    nodes.put("report_seal3_1", startNetherRestoreSeal1Node4);

    java.util.Map<String, ConditionalSay> startNetherRestoreSeal1Node5ConditionalTexts = ArcQuestDialogueSupport.conditionalMap();
    List<DialogueChoice> startNetherRestoreSeal1Node5Choices = new ArrayList<>();
    // This is a terminal node with no choices. It is reached from the root close choice and from
    // the dragon castle accept.
    DialogueNode startNetherRestoreSeal1Node5 = ArcQuestDialogueSupport.node(
        "close",
        ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.close.text"),
        startNetherRestoreSeal1Node5ConditionalTexts,
        startNetherRestoreSeal1Node5Choices
    );
    nodes.put("close", startNetherRestoreSeal1Node5);

    java.util.Map<String, ConditionalSay> startNetherRestoreSeal1Node6ConditionalTexts = ArcQuestDialogueSupport.conditionalMap();
    List<DialogueChoice> startNetherRestoreSeal1Node6Choices = new ArrayList<>();
    // This is the only action in the tree that starts the quest. Once hasQuest holds, the offer
    // entry and the start choice both stop matching, so the start path cannot be entered twice.
    startNetherRestoreSeal1Node6Choices.add(ArcQuestDialogueSupport.choice("midevo:rode_nether_start_accept", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.start.choice_accept"), null, List.of(), List.of(ArcQuestDialogueSupport.notifyInteract("midevo:rode_start_nether_mainline"), ArcQuestDialogueSupport.startQuest("midevo:nether_boss_mainline"), ArcQuestDialogueSupport.close())));
    DialogueNode startNetherRestoreSeal1Node6 = ArcQuestDialogueSupport.node(
        "start_nether_2",
        ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.start.2"),
        startNetherRestoreSeal1Node6ConditionalTexts,
        startNetherRestoreSeal1Node6Choices
    );
    nodes.put("start_nether_2", startNetherRestoreSeal1Node6);

    java.util.Map<String, ConditionalSay> startNetherRestoreSeal1Node7ConditionalTexts = ArcQuestDialogueSupport.conditionalMap();
    List<DialogueChoice> startNetherRestoreSeal1Node7Choices = new ArrayList<>();
    startNetherRestoreSeal1Node7Choices.add(ArcQuestDialogueSupport.choice("midevo:rode_nether_turnin_core_continue", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.turnin_core.1.continue"), "turnin_core_2", List.of(), List.of()));
    DialogueNode startNetherRestoreSeal1Node7 = ArcQuestDialogueSupport.node(
        "turnin_core_1",
        ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.turnin_core.1"),
        startNetherRestoreSeal1Node7ConditionalTexts,
        startNetherRestoreSeal1Node7Choices
    );
    nodes.put("turnin_core_1", startNetherRestoreSeal1Node7);

    java.util.Map<String, ConditionalSay> startNetherRestoreSeal1Node8ConditionalTexts = ArcQuestDialogueSupport.conditionalMap();
    List<DialogueChoice> startNetherRestoreSeal1Node8Choices = new ArrayList<>();
    startNetherRestoreSeal1Node8Choices.add(ArcQuestDialogueSupport.choice("midevo:rode_nether_turnin_core_finish", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.turnin_core.finish"), null, List.of(), List.of(ArcQuestDialogueSupport.notifyInteract("midevo:rode_underworld_core_turn_in"), ArcQuestDialogueSupport.close())));
    DialogueNode startNetherRestoreSeal1Node8 = ArcQuestDialogueSupport.node(
        "turnin_core_2",
        ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.turnin_core.2"),
        startNetherRestoreSeal1Node8ConditionalTexts,
        startNetherRestoreSeal1Node8Choices
    );
    nodes.put("turnin_core_2", startNetherRestoreSeal1Node8);

    // "root" is the start node and must be a key in nodes. Each id passed to node() equals the key
    // it is stored under.
    return ArcQuestDialogueSupport.tree("midevo:rode_nether_dialogue_p12_restore_broken_seal_3", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.name"), "root", nodes);
  }
}
