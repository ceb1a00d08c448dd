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
 * Holds dialogue tree builders for Rode.
 */
public final class RodeDialogues {

  // Builds Rode's dialogue tree for the nether boss quest while the infernal dragon phase is active,
  // with its conditional lines, choices and the nodes that each choice leads to.
  private static DialogueTree createNetherDialogueP11DefeatInfernalDragon() {
    // A LinkedHashMap keeps nodes in the order of the puts below, which is not the order of the
    // conversation: start_nether_2 is put after close. Each key must equal the id passed to node()
    // and to every choice target. "root" must stay present because the tree returned at the end
    // starts there.
    Map<String, DialogueNode> nodes = new LinkedHashMap<>();

    // Every entry here carries a number as its second argument. The phase lines use 94, the report
    // lines 95 and 96, the offer 100, the active line 90 and the completed line 80. The conditions
    // overlap: while the quest is held and not completed, the active line and one phase line both
    // match. Which text is shown then rests on how these numbers are ranked.
    Map<String, ConditionalSay> root = ArcQuestDialogueSupport.conditionalMap();
    // This condition must stay identical to the one on the start_nether_1 choice below. Otherwise
    // the offer line and the choice to start it could appear without each other.
    ArcQuestDialogueSupport.putConditional(
        root,
        100,
        "midevo:rode_nether_offer",
        ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.offer"),
        ArcQuestDialogueSupport.all(
            ArcQuestDialogueSupport.hasFlag("midevo:broken_seal_1_created"),
            ArcQuestDialogueSupport.not(ArcQuestDialogueSupport.hasQuest("midevo:nether_boss_mainline")),
            ArcQuestDialogueSupport.not(ArcQuestDialogueSupport.questCompleted("midevo:nether_boss_mainline"))
        )
    );
    ArcQuestDialogueSupport.putConditional(
        root,
        90,
        "midevo:rode_nether_active",
        ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.active"),
        ArcQuestDialogueSupport.all(
            ArcQuestDialogueSupport.hasQuest("midevo:nether_boss_mainline"),
            ArcQuestDialogueSupport.not(ArcQuestDialogueSupport.questCompleted("midevo:nether_boss_mainline"))
        )
    );
    ArcQuestDialogueSupport.putConditional(
        root,
        80,
        "midevo:rode_nether_completed",
        ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.completed"),
        ArcQuestDialogueSupport.questCompleted("midevo:nether_boss_mainline")
    );
    // This conditional id is the same string that report_golden_flame_1 sends through
    // notifyInteract.
    ArcQuestDialogueSupport.putConditional(
        root,
        95,
        "midevo:rode_golden_flame_report",
        ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.golden_flame_report"),
        ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p10_report_golden_flame_to_rode")
    );
    ArcQuestDialogueSupport.putConditional(
        root,
        96,
        "midevo:rode_seal3_report",
        ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.seal3_report"),
        ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p12_report_broken_seal_3_to_rode")
    );
    ArcQuestDialogueSupport.putConditional(root, 94, "midevo:rode_nether_p1_find_peter",
        ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p1_find_peter"),
        ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p1_find_peter"));
    ArcQuestDialogueSupport.putConditional(root, 94, "midevo:rode_nether_p2_find_notes",
        ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p2_find_notes"),
        ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p2_find_notes"));
    ArcQuestDialogueSupport.putConditional(root, 94, "midevo:rode_nether_p3_defeat_nether_golem",
        ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p3_defeat_nether_golem"),
        ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p3_defeat_nether_golem"));
    ArcQuestDialogueSupport.putConditional(root, 94, "midevo:rode_nether_p4_report_notes",
        ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p4_report_notes"),
        ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p4_report_notes"));
    ArcQuestDialogueSupport.putConditional(root, 94, "midevo:rode_nether_p5_dual_investigation",
        ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p5_dual_investigation"),
        ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p5_dual_investigation"));
    ArcQuestDialogueSupport.putConditional(root, 94, "midevo:rode_nether_p6_ember_pursuit",
        ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p6_ember_pursuit"),
        ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p6_ember_pursuit"));
    ArcQuestDialogueSupport.putConditional(root, 94, "midevo:rode_nether_p7_defeat_ignis",
        ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p7_defeat_ignis"),
        ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p7_defeat_ignis"));
    ArcQuestDialogueSupport.putConditional(root, 94, "midevo:rode_nether_p7_report_ignis_to_peter",
        ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p7_report_ignis_to_peter"),
        ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p7_report_ignis_to_peter"));
    ArcQuestDialogueSupport.putConditional(root, 94, "midevo:rode_nether_p8_restore_broken_seal_2",
        ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p8_restore_broken_seal_2"),
        ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p8_restore_broken_seal_2"));
    // The p9 line uses 95 instead of the 94 shared by the other phases, which ranks it with the
    // golden flame report line. The same phase also enables the strife report choice.
    ArcQuestDialogueSupport.putConditional(root, 95, "midevo:rode_nether_p9_report_strife_to_rode",
        ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p9_report_strife_to_rode"),
        ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p9_report_strife_to_rode"));
    ArcQuestDialogueSupport.putConditional(root, 94, "midevo:rode_nether_p10_defeat_golden_flame",
        ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p10_defeat_golden_flame"),
        ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p10_defeat_golden_flame"));
    ArcQuestDialogueSupport.putConditional(root, 94, "midevo:rode_nether_p11_defeat_infernal_dragon",
        ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p11_defeat_infernal_dragon"),
        ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p11_defeat_infernal_dragon"));
    ArcQuestDialogueSupport.putConditional(root, 94, "midevo:rode_nether_p12_restore_broken_seal_3",
        ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p12_restore_broken_seal_3"),
        ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p12_restore_broken_seal_3"));

    List<DialogueChoice> rootChoices = new ArrayList<>();
    // Each quest choice is gated on the same state as a root line or phase. Choices with an empty
    // condition list, like close, are offered in every state.
    rootChoices.add(ArcQuestDialogueSupport.choice(
        "midevo:rode_nether_start_mainline",
        ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.choice_start_core"),
        "start_nether_1",
        List.of(ArcQuestDialogueSupport.all(
            ArcQuestDialogueSupport.hasFlag("midevo:broken_seal_1_created"),
            ArcQuestDialogueSupport.not(ArcQuestDialogueSupport.hasQuest("midevo:nether_boss_mainline")),
            ArcQuestDialogueSupport.not(ArcQuestDialogueSupport.questCompleted("midevo:nether_boss_mainline"))
        )),
        List.of()
    ));
    // No phase line above checks p0_return_to_rode, so in that phase the root text comes only from
    // the broader entries.
    rootChoices.add(ArcQuestDialogueSupport.choice(
        "midevo:rode_nether_turnin_core",
        ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.choice_turnin_core"),
        "turnin_core_1",
        List.of(ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p0_return_to_rode")),
        List.of()
    ));
    rootChoices.add(ArcQuestDialogueSupport.choice(
        "midevo:rode_nether_turnin_strife",
        ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.choice_report_strife"),
        "report_strife_1",
        List.of(ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p9_report_strife_to_rode")),
        List.of()
    ));
    rootChoices.add(ArcQuestDialogueSupport.choice(
        "midevo:rode_nether_report_golden_flame",
        ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.choice_report_golden_flame"),
        "report_golden_flame_1",
        List.of(ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p10_report_golden_flame_to_rode")),
        List.of()
    ));
    // Unlike the report choices, this path ends at the close node without a notifyInteract.
    // Accepting carries no actions, so nothing about the quest changes from here.
    rootChoices.add(ArcQuestDialogueSupport.choice(
        "midevo:rode_nether_open_dragon_castle",
        ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.choice_open_dragon_castle"),
        "open_dragon_castle_1",
        List.of(ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p11_defeat_infernal_dragon")),
        List.of()
    ));
    rootChoices.add(ArcQuestDialogueSupport.choice(
        "midevo:rode_nether_report_seal3",
        ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.choice_report_seal3"),
        "report_seal3_1",
        List.of(ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p12_report_broken_seal_3_to_rode")),
        List.of()
    ));
    rootChoices.add(ArcQuestDialogueSupport.choice(
        "midevo:rode_nether_close",
        ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.choice_close"),
        "close",
        List.of(),
        List.of()
    ));
    // The node's own text uses the same key as the p11 phase line, the phase this tree is named
    // for.
    nodes.put("root", ArcQuestDialogueSupport.node(
        "root",
        ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p11_defeat_infernal_dragon"),
        root,
        rootChoices
    ));

    Map<String, ConditionalSay> start1 = ArcQuestDialogueSupport.conditionalMap();
    List<DialogueChoice> start1Choices = new ArrayList<>();
    start1Choices.add(ArcQuestDialogueSupport.choice(
        "midevo:rode_nether_start_continue",
        ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.start.1.continue"),
        "start_nether_2",
        List.of(),
        List.of()
    ));
    // start_nether_1 has no actions, so leaving after this first page starts nothing. The quest
    // only starts from the accept choice in start_nether_2.
    nodes.put("start_nether_1", ArcQuestDialogueSupport.node("start_nether_1", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.start.1"), start1, start1Choices));

    Map<String, ConditionalSay> strife = ArcQuestDialogueSupport.conditionalMap();
    List<DialogueChoice> strifeChoices = new ArrayList<>();
    // A null target with close() as the last action ends the dialogue through the action list
    // instead of moving to another node. The golden flame, seal 3, start accept and core turn-in
    // choices follow the same pattern.
    strifeChoices.add(ArcQuestDialogueSupport.choice(
        "midevo:rode_nether_report_strife_continue",
        ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.report_strife.choice"),
        null,
        List.of(),
        List.of(ArcQuestDialogueSupport.notifyInteract("midevo:rode_nether_strife_report"), ArcQuestDialogueSupport.close())
    ));
    nodes.put("report_strife_1", ArcQuestDialogueSupport.node("report_strife_1", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.report_strife.text"), strife, strifeChoices));

    Map<String, ConditionalSay> open = ArcQuestDialogueSupport.conditionalMap();
    List<DialogueChoice> openChoices = new ArrayList<>();
    openChoices.add(ArcQuestDialogueSupport.choice(
        "midevo:rode_nether_open_dragon_castle_accept",
        ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.open_dragon_castle.choice_accept"),
        "close",
        List.of(),
        List.of()
    ));
    nodes.put("open_dragon_castle_1", ArcQuestDialogueSupport.node("open_dragon_castle_1", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.open_dragon_castle.text"), open, openChoices));

    Map<String, ConditionalSay> golden = ArcQuestDialogueSupport.conditionalMap();
    List<DialogueChoice> goldenChoices = new ArrayList<>();
    goldenChoices.add(ArcQuestDialogueSupport.choice(
        "midevo:rode_nether_report_golden_flame_continue",
        ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.report_golden_flame.choice"),
        null,
        List.of(),
        List.of(ArcQuestDialogueSupport.notifyInteract("midevo:rode_golden_flame_report"), ArcQuestDialogueSupport.close())
    ));
    nodes.put("report_golden_flame_1", ArcQuestDialogueSupport.node("report_golden_flame_1", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.report_golden_flame.text"), golden, goldenChoices));

    Map<String, ConditionalSay> seal3 = ArcQuestDialogueSupport.conditionalMap();
    List<DialogueChoice> seal3Choices = new ArrayList<>();
    seal3Choices.add(ArcQuestDialogueSupport.choice(
        "midevo:rode_nether_report_seal3_continue",
        ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.report_seal3.choice"),
        null,
        List.of(),
        List.of(ArcQuestDialogueSupport.notifyInteract("midevo:rode_broken_seal_3_report"), ArcQuestDialogueSupport.close())
    ));
    nodes.put("report_seal3_1", ArcQuestDialogueSupport.node("report_seal3_1", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.report_seal3.text"), seal3, seal3Choices));

    // The close node has no choices, so reaching it ends that path of the conversation.
    Map<String, ConditionalSay> closeSay = ArcQuestDialogueSupport.conditionalMap();
    List<DialogueChoice> closeChoices = new ArrayList<>();
    nodes.put("close", ArcQuestDialogueSupport.node("close", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.close.text"), closeSay, closeChoices));

    Map<String, ConditionalSay> start2 = ArcQuestDialogueSupport.conditionalMap();
    List<DialogueChoice> start2Choices = new ArrayList<>();
    // The interaction is listed before startQuest, and close() comes last, as in every other
    // action list here.
    start2Choices.add(ArcQuestDialogueSupport.choice(
        "midevo:rode_nether_start_accept",
        ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.start.choice_accept"),
        null,
        List.of(),
        List.of(
            ArcQuestDialogueSupport.notifyInteract("midevo:rode_start_nether_mainline"),
            ArcQuestDialogueSupport.startQuest("midevo:nether_boss_mainline"),
            ArcQuestDialogueSupport.close()
        )
    ));
    nodes.put("start_nether_2", ArcQuestDialogueSupport.node("start_nether_2", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.start.2"), start2, start2Choices));

    Map<String, ConditionalSay> turnin1 = ArcQuestDialogueSupport.conditionalMap();
    List<DialogueChoice> turnin1Choices = new ArrayList<>();
    turnin1Choices.add(ArcQuestDialogueSupport.choice(
        "midevo:rode_nether_turnin_core_continue",
        ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.turnin_core.1.continue"),
        "turnin_core_2",
        List.of(),
        List.of()
    ));
    nodes.put("turnin_core_1", ArcQuestDialogueSupport.node("turnin_core_1", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.turnin_core.1"), turnin1, turnin1Choices));

    Map<String, ConditionalSay> turnin2 = ArcQuestDialogueSupport.conditionalMap();
    List<DialogueChoice> turnin2Choices = new ArrayList<>();
    // The turn-in only sends a notifyInteract. No quest change is made by this dialogue itself.
    turnin2Choices.add(ArcQuestDialogueSupport.choice(
        "midevo:rode_nether_turnin_core_finish",
        ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.turnin_core.finish"),
        null,
        List.of(),
        List.of(ArcQuestDialogueSupport.notifyInteract("midevo:rode_underworld_core_turn_in"), ArcQuestDialogueSupport.close())
    ));
    nodes.put("turnin_core_2", ArcQuestDialogueSupport.node(
        "turnin_core_2",
        ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.turnin_core.2"),
        turnin2,
        turnin2Choices
    ));

    // The tree id names the p11 phase. The third argument "root" must match a key in nodes.
    return ArcQuestDialogueSupport.tree("midevo:rode_nether_dialogue_p11_defeat_infernal_dragon", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.name"), "root", nodes);
  }

}
