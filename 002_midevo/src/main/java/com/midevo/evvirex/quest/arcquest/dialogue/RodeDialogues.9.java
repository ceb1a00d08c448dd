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
 * Holds the dialogue tree for Rode in the Nether. Nodes point at each other only by id strings, so
 * every id used as a choice target must also be a key in the node map.
 */
public final class RodeDialogues {

    /**
     * Builds Rode's Nether dialogue tree used for the Peter search stage of the quest.
     */
    private static DialogueTree createNetherDialogueP1FindPeter() {
        // Insertion order is kept, so "root" comes first. A choice may name a node that is only
        // added further down, because targets are given as strings rather than node objects.
        Map<String, DialogueNode> nodes = new LinkedHashMap<>();

        // The three general lines (100 offer, 90 active, 80 completed) never hold together. The
        // offer requires the quest to be neither held nor completed, and active requires it held
        // but not completed. The phase lines below use separate weights: 94 by default, 95 for the
        // two report phases and 96 for entering the castle.
        Map<String, ConditionalSay> rootConditionals = ArcQuestDialogueSupport.conditionalMap();
        // These three conditions are repeated exactly on the start choice below. If they are
        // changed in one place only, the offer text can appear with no way to start, or the start
        // choice can appear under the wrong text.
        ArcQuestDialogueSupport.putConditional(
                rootConditionals,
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
                rootConditionals,
                90,
                "midevo:rode_nether_active",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.active"),
                ArcQuestDialogueSupport.all(
                        ArcQuestDialogueSupport.hasQuest("midevo:nether_boss_mainline"),
                        ArcQuestDialogueSupport.not(ArcQuestDialogueSupport.questCompleted("midevo:nether_boss_mainline"))
                )
        );
        ArcQuestDialogueSupport.putConditional(
                rootConditionals,
                80,
                "midevo:rode_nether_completed",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.completed"),
                ArcQuestDialogueSupport.questCompleted("midevo:nether_boss_mainline")
        );

        // This key is the same string that the golden flame report choice later sends through
        // notifyInteract. Renaming one does not rename the other.
        ArcQuestDialogueSupport.putConditional(rootConditionals, 95, "midevo:rode_golden_flame_report", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.golden_flame_report"), ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p10_report_golden_flame_to_rode"));
        // This phase line uses the same text key as the root's base text, which also matches the
        // p1_find_peter tree id.
        ArcQuestDialogueSupport.putConditional(rootConditionals, 94, "midevo:rode_nether_p1_find_peter", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p1_find_peter"), ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p1_find_peter"));
        ArcQuestDialogueSupport.putConditional(rootConditionals, 94, "midevo:rode_nether_p2_find_notes", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p2_find_notes"), ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p2_find_notes"));
        ArcQuestDialogueSupport.putConditional(rootConditionals, 94, "midevo:rode_nether_p3_defeat_nether_golem", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p3_defeat_nether_golem"), ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p3_defeat_nether_golem"));
        ArcQuestDialogueSupport.putConditional(rootConditionals, 94, "midevo:rode_nether_p4_report_notes", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p4_report_notes"), ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p4_report_notes"));
        ArcQuestDialogueSupport.putConditional(rootConditionals, 94, "midevo:rode_nether_p5_dual_investigation", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p5_dual_investigation"), ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p5_dual_investigation"));
        ArcQuestDialogueSupport.putConditional(rootConditionals, 94, "midevo:rode_nether_p6_ember_pursuit", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p6_ember_pursuit"), ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p6_ember_pursuit"));
        ArcQuestDialogueSupport.putConditional(rootConditionals, 94, "midevo:rode_nether_p7_defeat_ignis", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p7_defeat_ignis"), ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p7_defeat_ignis"));
        ArcQuestDialogueSupport.putConditional(rootConditionals, 94, "midevo:rode_nether_p7_report_ignis_to_peter", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p7_report_ignis_to_peter"), ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p7_report_ignis_to_peter"));
        ArcQuestDialogueSupport.putConditional(rootConditionals, 94, "midevo:rode_nether_p8_restore_broken_seal_2", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p8_restore_broken_seal_2"), ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p8_restore_broken_seal_2"));
        ArcQuestDialogueSupport.putConditional(rootConditionals, 95, "midevo:rode_nether_p9_report_strife_to_rode", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p9_report_strife_to_rode"), ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p9_report_strife_to_rode"));
        ArcQuestDialogueSupport.putConditional(rootConditionals, 94, "midevo:rode_nether_p10_defeat_golden_flame", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p10_defeat_golden_flame"), ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p10_defeat_golden_flame"));
        ArcQuestDialogueSupport.putConditional(rootConditionals, 96, "midevo:rode_nether_p11_enter_dragon_castle", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p11_enter_dragon_castle"), ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p11_enter_dragon_castle"));

        // Every root choice except close is gated on a single condition. The close choice carries
        // no conditions at all.
        List<DialogueChoice> rootChoices = new ArrayList<>();
        // This choice has the same condition as the 100 offer line, so the start path is only
        // offered while that line applies.
        rootChoices.add(ArcQuestDialogueSupport.choice(
                "midevo:rode_nether_start_mainline",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.choice_start_core"),
                "start_nether_1",
                List.of(
                        ArcQuestDialogueSupport.all(
                                ArcQuestDialogueSupport.hasFlag("midevo:broken_seal_1_created"),
                                ArcQuestDialogueSupport.not(ArcQuestDialogueSupport.hasQuest("midevo:nether_boss_mainline")),
                                ArcQuestDialogueSupport.not(ArcQuestDialogueSupport.questCompleted("midevo:nether_boss_mainline"))
                        )
                ),
                List.of()
        ));
        // p0_return_to_rode has no phase-specific root text in the map above. The core turn-in is
        // reached only through this choice.
        rootChoices.add(ArcQuestDialogueSupport.choice(
                "midevo:rode_nether_turnin_core",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.choice_turnin_core"),
                "turnin_core_1",
                List.of(ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p0_return_to_rode")),
                List.of()
        ));
        // This choice shares its phase with the 95 p9 root line, so the report text and the report
        // choice apply together.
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
        rootChoices.add(ArcQuestDialogueSupport.choice(
                "midevo:rode_nether_enter_dragon_castle",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.choice_enter_dragon_castle"),
                "open_dragon_castle_1",
                List.of(ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p11_enter_dragon_castle")),
                List.of()
        ));
        rootChoices.add(ArcQuestDialogueSupport.choice(
                "midevo:rode_nether_close",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.choice_close"),
                "close",
                List.of(),
                List.of()
        ));
        // The base text is used for the root together with the conditional map above. Changing
        // this key changes what the root shows when only the base text is used.
        nodes.put("root", ArcQuestDialogueSupport.node("root", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p1_find_peter"), rootConditionals, rootChoices));

        Map<String, ConditionalSay> startOneConditionals = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> startOneChoices = new ArrayList<>();
        startOneChoices.add(ArcQuestDialogueSupport.choice(
                "midevo:rode_nether_start_continue",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.start.1.continue"),
                "start_nether_2",
                List.of(),
                List.of()
        ));
        // start_nether_1 only passes on to start_nether_2. The quest is started there, not here.
        nodes.put("start_nether_1", ArcQuestDialogueSupport.node("start_nether_1", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.start.1"), startOneConditionals, startOneChoices));

        Map<String, ConditionalSay> reportStrifeConditionals = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> reportStrifeChoices = new ArrayList<>();
        // There is no next node (null). The conversation ends through the close action, which runs
        // after the notification.
        reportStrifeChoices.add(ArcQuestDialogueSupport.choice(
                "midevo:rode_nether_report_strife_continue",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.report_strife.choice"),
                null,
                List.of(),
                List.of(ArcQuestDialogueSupport.notifyInteract("midevo:rode_nether_strife_report"), ArcQuestDialogueSupport.close())
        ));
        nodes.put("report_strife_1", ArcQuestDialogueSupport.node("report_strife_1", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.report_strife.text"), reportStrifeConditionals, reportStrifeChoices));

        Map<String, ConditionalSay> openDragonCastleConditionals = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> openDragonCastleChoices = new ArrayList<>();
        // This choice moves to the "close" node and sends the notification. Unlike the report
        // choices, it has no close action.
        openDragonCastleChoices.add(ArcQuestDialogueSupport.choice(
                "midevo:rode_nether_open_dragon_castle_accept",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.open_dragon_castle.choice_accept"),
                "close",
                List.of(),
                List.of(ArcQuestDialogueSupport.notifyInteract("midevo:rode_enter_dragon_castle"))
        ));
        nodes.put("open_dragon_castle_1", ArcQuestDialogueSupport.node("open_dragon_castle_1", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.open_dragon_castle.text"), openDragonCastleConditionals, openDragonCastleChoices));

        Map<String, ConditionalSay> reportGoldenFlameConditionals = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> reportGoldenFlameChoices = new ArrayList<>();
        // After the report is sent, this choice goes straight on to the castle prompt. The root
        // p11 choice leads to the same node.
        reportGoldenFlameChoices.add(ArcQuestDialogueSupport.choice(
                "midevo:rode_nether_report_golden_flame_continue",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.report_golden_flame.choice"),
                "open_dragon_castle_1",
                List.of(),
                List.of(ArcQuestDialogueSupport.notifyInteract("midevo:rode_golden_flame_report"))
        ));
        nodes.put("report_golden_flame_1", ArcQuestDialogueSupport.node("report_golden_flame_1", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.report_golden_flame.text"), reportGoldenFlameConditionals, reportGoldenFlameChoices));

        Map<String, ConditionalSay> reportSeal3Conditionals = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> reportSeal3Choices = new ArrayList<>();
        reportSeal3Choices.add(ArcQuestDialogueSupport.choice(
                "midevo:rode_nether_report_seal3_continue",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.report_seal3.choice"),
                null,
                List.of(),
                List.of(ArcQuestDialogueSupport.notifyInteract("midevo:rode_broken_seal_3_report"), ArcQuestDialogueSupport.close())
        ));
        nodes.put("report_seal3_1", ArcQuestDialogueSupport.node("report_seal3_1", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.report_seal3.text"), reportSeal3Conditionals, reportSeal3Choices));

        // The close node has no choices. It is the target of the root close choice and of the
        // castle accept choice.
        Map<String, ConditionalSay> closeConditionals = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> closeChoices = new ArrayList<>();
        nodes.put("close", ArcQuestDialogueSupport.node("close", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.close.text"), closeConditionals, closeChoices));

        Map<String, ConditionalSay> startTwoConditionals = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> startTwoChoices = new ArrayList<>();
        // Actions run in the listed order, so startQuest comes after the notification and before
        // the dialogue closes. Once the quest is held, the root offer line and the start choice
        // stop matching, so the start path cannot be taken twice.
        startTwoChoices.add(ArcQuestDialogueSupport.choice(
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
        nodes.put("start_nether_2", ArcQuestDialogueSupport.node("start_nether_2", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.start.2"), startTwoConditionals, startTwoChoices));

        Map<String, ConditionalSay> turninCoreOneConditionals = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> turninCoreOneChoices = new ArrayList<>();
        turninCoreOneChoices.add(ArcQuestDialogueSupport.choice(
                "midevo:rode_nether_turnin_core_continue",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.turnin_core.1.continue"),
                "turnin_core_2",
                List.of(),
                List.of()
        ));
        nodes.put("turnin_core_1", ArcQuestDialogueSupport.node("turnin_core_1", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.turnin_core.1"), turninCoreOneConditionals, turninCoreOneChoices));

        Map<String, ConditionalSay> turninCoreTwoConditionals = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> turninCoreTwoChoices = new ArrayList<>();
        // No quest action appears here. The only effect in this tree is the turn-in notification,
        // followed by close.
        turninCoreTwoChoices.add(ArcQuestDialogueSupport.choice(
                "midevo:rode_nether_turnin_core_finish",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.turnin_core.finish"),
                null,
                List.of(),
                List.of(ArcQuestDialogueSupport.notifyInteract("midevo:rode_underworld_core_turn_in"), ArcQuestDialogueSupport.close())
        ));
        nodes.put("turnin_core_2", ArcQuestDialogueSupport.node("turnin_core_2", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.turnin_core.2"), turninCoreTwoConditionals, turninCoreTwoChoices));

        // "root" must stay a key in nodes, because it is the node the tree starts from.
        return ArcQuestDialogueSupport.tree("midevo:rode_nether_dialogue_p1_find_peter", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.name"), "root", nodes);
    }
}
