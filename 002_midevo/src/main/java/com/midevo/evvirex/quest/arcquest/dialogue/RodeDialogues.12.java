package com.midevo.evvirex.quest.arcquest.dialogue;

import static com.midevo.evvirex.quest.arcquest.support.ArcQuestDialogueSupport.all;
import static com.midevo.evvirex.quest.arcquest.support.ArcQuestDialogueSupport.choice;
import static com.midevo.evvirex.quest.arcquest.support.ArcQuestDialogueSupport.close;
import static com.midevo.evvirex.quest.arcquest.support.ArcQuestDialogueSupport.conditionalMap;
import static com.midevo.evvirex.quest.arcquest.support.ArcQuestDialogueSupport.hasFlag;
import static com.midevo.evvirex.quest.arcquest.support.ArcQuestDialogueSupport.hasQuest;
import static com.midevo.evvirex.quest.arcquest.support.ArcQuestDialogueSupport.node;
import static com.midevo.evvirex.quest.arcquest.support.ArcQuestDialogueSupport.not;
import static com.midevo.evvirex.quest.arcquest.support.ArcQuestDialogueSupport.notifyInteract;
import static com.midevo.evvirex.quest.arcquest.support.ArcQuestDialogueSupport.putConditional;
import static com.midevo.evvirex.quest.arcquest.support.ArcQuestDialogueSupport.questCompleted;
import static com.midevo.evvirex.quest.arcquest.support.ArcQuestDialogueSupport.questPhase;
import static com.midevo.evvirex.quest.arcquest.support.ArcQuestDialogueSupport.startQuest;
import static com.midevo.evvirex.quest.arcquest.support.ArcQuestDialogueSupport.tree;
import static com.midevo.evvirex.quest.arcquest.support.ArcQuestNativeSupport.dialogueText;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.arcadia.arc_quest.dialogue.api.ConditionalSay;
import org.arcadia.arc_quest.dialogue.api.DialogueChoice;
import org.arcadia.arc_quest.dialogue.api.DialogueNode;
import org.arcadia.arc_quest.dialogue.api.DialogueTree;

/**
 * Static definitions of Rode's dialogue trees, built from the ArcQuestDialogueSupport helpers.
 */
public final class RodeDialogues {

    // Builds the dialogue tree for Rode's Nether boss quest report-notes stage,
    // with its conditional lines, player choices and the nodes they lead to.
    private static DialogueTree createNetherDialogueP4ReportNotes() {
        // Keyed by node id. Every choice target and the tree's start id must match a key here;
        // LinkedHashMap keeps the nodes in insertion order.
        Map<String, DialogueNode> nodes = new LinkedHashMap<>();

        // Lines that can replace the root text when their condition holds; the number passed to
        // putConditional with each is its priority.
        Map<String, ConditionalSay> rootSays = conditionalMap();
        // Offer line at 100, the highest here. Its condition repeats the start_mainline choice's
        // condition below, so the line and the choice appear together; change both at once.
        putConditional(
                rootSays,
                100,
                "midevo:rode_nether_offer",
                dialogueText("midevo.dialogue.rode_nether.root.offer"),
                all(
                        hasFlag("midevo:broken_seal_1_created"),
                        not(hasQuest("midevo:nether_boss_mainline")),
                        not(questCompleted("midevo:nether_boss_mainline"))
                )
        );
        // Generic active line at 90. Every phase line uses 94 to 96, above this one.
        putConditional(
                rootSays,
                90,
                "midevo:rode_nether_active",
                dialogueText("midevo.dialogue.rode_nether.root.active"),
                all(
                        hasQuest("midevo:nether_boss_mainline"),
                        not(questCompleted("midevo:nether_boss_mainline"))
                )
        );
        // Completed line at 80, the lowest. It cannot hold together with the offer or active
        // lines, since both of those require the quest not completed.
        putConditional(
                rootSays,
                80,
                "midevo:rode_nether_completed",
                dialogueText("midevo.dialogue.rode_nether.root.completed"),
                questCompleted("midevo:nether_boss_mainline")
        );
        // At 95, one above the ordinary phase lines; it tests the same phase as the
        // report_golden_flame choice.
        putConditional(
                rootSays,
                95,
                "midevo:rode_golden_flame_report",
                dialogueText("midevo.dialogue.rode_nether.root.golden_flame_report"),
                questPhase("midevo:nether_boss_mainline", "midevo:p10_report_golden_flame_to_rode")
        );
        // Phase lines from here on share 94, and each tests a different phase of the same quest.
        putConditional(
                rootSays,
                94,
                "midevo:rode_nether_p1_find_peter",
                dialogueText("midevo.dialogue.rode_nether.root.phase.p1_find_peter"),
                questPhase("midevo:nether_boss_mainline", "midevo:p1_find_peter")
        );
        putConditional(
                rootSays,
                94,
                "midevo:rode_nether_p2_find_notes",
                dialogueText("midevo.dialogue.rode_nether.root.phase.p2_find_notes"),
                questPhase("midevo:nether_boss_mainline", "midevo:p2_find_notes")
        );
        putConditional(
                rootSays,
                94,
                "midevo:rode_nether_p3_defeat_nether_golem",
                dialogueText("midevo.dialogue.rode_nether.root.phase.p3_defeat_nether_golem"),
                questPhase("midevo:nether_boss_mainline", "midevo:p3_defeat_nether_golem")
        );
        putConditional(
                rootSays,
                94,
                "midevo:rode_nether_p4_report_notes",
                dialogueText("midevo.dialogue.rode_nether.root.phase.p4_report_notes"),
                questPhase("midevo:nether_boss_mainline", "midevo:p4_report_notes")
        );
        putConditional(
                rootSays,
                94,
                "midevo:rode_nether_p5_dual_investigation",
                dialogueText("midevo.dialogue.rode_nether.root.phase.p5_dual_investigation"),
                questPhase("midevo:nether_boss_mainline", "midevo:p5_dual_investigation")
        );
        putConditional(
                rootSays,
                94,
                "midevo:rode_nether_p6_ember_pursuit",
                dialogueText("midevo.dialogue.rode_nether.root.phase.p6_ember_pursuit"),
                questPhase("midevo:nether_boss_mainline", "midevo:p6_ember_pursuit")
        );
        putConditional(
                rootSays,
                94,
                "midevo:rode_nether_p7_defeat_ignis",
                dialogueText("midevo.dialogue.rode_nether.root.phase.p7_defeat_ignis"),
                questPhase("midevo:nether_boss_mainline", "midevo:p7_defeat_ignis")
        );
        putConditional(
                rootSays,
                94,
                "midevo:rode_nether_p7_report_ignis_to_peter",
                dialogueText("midevo.dialogue.rode_nether.root.phase.p7_report_ignis_to_peter"),
                questPhase("midevo:nether_boss_mainline", "midevo:p7_report_ignis_to_peter")
        );
        putConditional(
                rootSays,
                94,
                "midevo:rode_nether_p8_restore_broken_seal_2",
                dialogueText("midevo.dialogue.rode_nether.root.phase.p8_restore_broken_seal_2"),
                questPhase("midevo:nether_boss_mainline", "midevo:p8_restore_broken_seal_2")
        );
        // Raised to 95, level with the golden flame report; this phase also enables the
        // report_strife choice.
        putConditional(
                rootSays,
                95,
                "midevo:rode_nether_p9_report_strife_to_rode",
                dialogueText("midevo.dialogue.rode_nether.root.phase.p9_report_strife_to_rode"),
                questPhase("midevo:nether_boss_mainline", "midevo:p9_report_strife_to_rode")
        );
        putConditional(
                rootSays,
                94,
                "midevo:rode_nether_p10_defeat_golden_flame",
                dialogueText("midevo.dialogue.rode_nether.root.phase.p10_defeat_golden_flame"),
                questPhase("midevo:nether_boss_mainline", "midevo:p10_defeat_golden_flame")
        );
        // At 96, the highest of the phase lines; this phase also enables the enter_dragon_castle
        // choice.
        putConditional(
                rootSays,
                96,
                "midevo:rode_nether_p11_enter_dragon_castle",
                dialogueText("midevo.dialogue.rode_nether.root.phase.p11_enter_dragon_castle"),
                questPhase("midevo:nether_boss_mainline", "midevo:p11_enter_dragon_castle")
        );

        List<DialogueChoice> rootChoices = new ArrayList<>();
        // Same three conditions as the offer line. This choice leads into the two-node start
        // sequence that ends with startQuest.
        rootChoices.add(choice(
                "midevo:rode_nether_start_mainline",
                dialogueText("midevo.dialogue.rode_nether.root.choice_start_core"),
                "start_nether_1",
                List.of(all(
                        hasFlag("midevo:broken_seal_1_created"),
                        not(hasQuest("midevo:nether_boss_mainline")),
                        not(questCompleted("midevo:nether_boss_mainline"))
                )),
                List.of()
        ));
        // Requires phase p0_return_to_rode, which no root line above tests.
        rootChoices.add(choice(
                "midevo:rode_nether_turnin_core",
                dialogueText("midevo.dialogue.rode_nether.root.choice_turnin_core"),
                "turnin_core_1",
                List.of(questPhase("midevo:nether_boss_mainline", "midevo:p0_return_to_rode")),
                List.of()
        ));
        rootChoices.add(choice(
                "midevo:rode_nether_turnin_strife",
                dialogueText("midevo.dialogue.rode_nether.root.choice_report_strife"),
                "report_strife_1",
                List.of(questPhase("midevo:nether_boss_mainline", "midevo:p9_report_strife_to_rode")),
                List.of()
        ));
        rootChoices.add(choice(
                "midevo:rode_nether_report_golden_flame",
                dialogueText("midevo.dialogue.rode_nether.root.choice_report_golden_flame"),
                "report_golden_flame_1",
                List.of(questPhase("midevo:nether_boss_mainline", "midevo:p10_report_golden_flame_to_rode")),
                List.of()
        ));
        rootChoices.add(choice(
                "midevo:rode_nether_enter_dragon_castle",
                dialogueText("midevo.dialogue.rode_nether.root.choice_enter_dragon_castle"),
                "open_dragon_castle_1",
                List.of(questPhase("midevo:nether_boss_mainline", "midevo:p11_enter_dragon_castle")),
                List.of()
        ));
        // This choice has no conditions, so it is always present. It goes to the close node.
        rootChoices.add(choice(
                "midevo:rode_nether_close",
                dialogueText("midevo.dialogue.rode_nether.root.choice_close"),
                "close",
                List.of(),
                List.of()
        ));

        // This fallback text is the p4_report_notes phase text, the same key the p4 line at 94
        // uses; it shows whenever no conditional line applies.
        nodes.put("root", node(
                "root",
                dialogueText("midevo.dialogue.rode_nether.root.phase.p4_report_notes"),
                rootSays,
                rootChoices
        ));

        // This node and the ones below have an empty conditional map, so each always shows its
        // fixed text.
        Map<String, ConditionalSay> startSays = conditionalMap();
        List<DialogueChoice> startChoices = new ArrayList<>();
        startChoices.add(choice(
                "midevo:rode_nether_start_continue",
                dialogueText("midevo.dialogue.rode_nether.start.1.continue"),
                "start_nether_2",
                List.of(),
                List.of()
        ));
        nodes.put("start_nether_1", node(
                "start_nether_1",
                dialogueText("midevo.dialogue.rode_nether.start.1"),
                startSays,
                startChoices
        ));

        Map<String, ConditionalSay> strifeReportSays = conditionalMap();
        List<DialogueChoice> strifeReportChoices = new ArrayList<>();
        // A null target paired with close() ends the dialogue through the action list instead of
        // moving to another node.
        strifeReportChoices.add(choice(
                "midevo:rode_nether_report_strife_continue",
                dialogueText("midevo.dialogue.rode_nether.report_strife.choice"),
                null,
                List.of(),
                List.of(
                        notifyInteract("midevo:rode_nether_strife_report"),
                        close()
                )
        ));
        nodes.put("report_strife_1", node(
                "report_strife_1",
                dialogueText("midevo.dialogue.rode_nether.report_strife.text"),
                strifeReportSays,
                strifeReportChoices
        ));

        Map<String, ConditionalSay> dragonCastleSays = conditionalMap();
        List<DialogueChoice> dragonCastleChoices = new ArrayList<>();
        // Unlike the report choices, this one ends by moving to the close node, so its closing
        // text follows the interact notice.
        dragonCastleChoices.add(choice(
                "midevo:rode_nether_open_dragon_castle_accept",
                dialogueText("midevo.dialogue.rode_nether.open_dragon_castle.choice_accept"),
                "close",
                List.of(),
                List.of(
                        notifyInteract("midevo:rode_enter_dragon_castle")
                )
        ));
        nodes.put("open_dragon_castle_1", node(
                "open_dragon_castle_1",
                dialogueText("midevo.dialogue.rode_nether.open_dragon_castle.text"),
                dragonCastleSays,
                dragonCastleChoices
        ));

        Map<String, ConditionalSay> goldenFlameSays = conditionalMap();
        List<DialogueChoice> goldenFlameChoices = new ArrayList<>();
        // Moves on to open_dragon_castle_1 instead of closing, so reporting the golden flame leads
        // straight into the dragon castle offer.
        goldenFlameChoices.add(choice(
                "midevo:rode_nether_report_golden_flame_continue",
                dialogueText("midevo.dialogue.rode_nether.report_golden_flame.choice"),
                "open_dragon_castle_1",
                List.of(),
                List.of(
                        notifyInteract("midevo:rode_golden_flame_report")
                )
        ));
        nodes.put("report_golden_flame_1", node(
                "report_golden_flame_1",
                dialogueText("midevo.dialogue.rode_nether.report_golden_flame.text"),
                goldenFlameSays,
                goldenFlameChoices
        ));

        Map<String, ConditionalSay> reportSays = conditionalMap();
        List<DialogueChoice> reportChoices = new ArrayList<>();
        reportChoices.add(choice(
                "midevo:rode_nether_report_seal3_continue",
                dialogueText("midevo.dialogue.rode_nether.report_seal3.choice"),
                null,
                List.of(),
                List.of(
                        notifyInteract("midevo:rode_broken_seal_3_report"),
                        close()
                )
        ));
        nodes.put("report_seal3_1", node(
                "report_seal3_1",
                dialogueText("midevo.dialogue.rode_nether.report_seal3.text"),
                reportSays,
                reportChoices
        ));

        Map<String, ConditionalSay> closeSays = conditionalMap();
        List<DialogueChoice> closeChoices = new ArrayList<>();
        // Terminal node: its choice list is empty, so the player has nowhere further to go.
        nodes.put("close", node(
                "close",
                dialogueText("midevo.dialogue.rode_nether.close.text"),
                closeSays,
                closeChoices
        ));

        Map<String, ConditionalSay> finalSays = conditionalMap();
        List<DialogueChoice> finalChoices = new ArrayList<>();
        // The interact notice, the quest start and the close are listed in that order. This is the
        // only choice in this tree that calls startQuest.
        finalChoices.add(choice(
                "midevo:rode_nether_start_accept",
                dialogueText("midevo.dialogue.rode_nether.start.choice_accept"),
                null,
                List.of(),
                List.of(
                        notifyInteract("midevo:rode_start_nether_mainline"),
                        startQuest("midevo:nether_boss_mainline"),
                        close()
                )
        ));
        nodes.put("start_nether_2", node(
                "start_nether_2",
                dialogueText("midevo.dialogue.rode_nether.start.2"),
                finalSays,
                finalChoices
        ));

        Map<String, ConditionalSay> turnIn1Says = conditionalMap();
        List<DialogueChoice> turnIn1Choices = new ArrayList<>();
        turnIn1Choices.add(choice(
                "midevo:rode_nether_turnin_core_continue",
                dialogueText("midevo.dialogue.rode_nether.turnin_core.1.continue"),
                "turnin_core_2",
                List.of(),
                List.of()
        ));
        nodes.put("turnin_core_1", node(
                "turnin_core_1",
                dialogueText("midevo.dialogue.rode_nether.turnin_core.1"),
                turnIn1Says,
                turnIn1Choices
        ));

        Map<String, ConditionalSay> turnIn2Says = conditionalMap();
        List<DialogueChoice> turnIn2Choices = new ArrayList<>();
        turnIn2Choices.add(choice(
                "midevo:rode_nether_turnin_core_finish",
                dialogueText("midevo.dialogue.rode_nether.turnin_core.finish"),
                null,
                List.of(),
                List.of(
                        notifyInteract("midevo:rode_underworld_core_turn_in"),
                        close()
                )
        ));
        nodes.put("turnin_core_2", node(
                "turnin_core_2",
                dialogueText("midevo.dialogue.rode_nether.turnin_core.2"),
                turnIn2Says,
                turnIn2Choices
        ));

        // The start id "root" must equal a key in nodes. The tree id carries the p4_report_notes
        // suffix, matching the root's fallback text.
        return tree(
                "midevo:rode_nether_dialogue_p4_report_notes",
                dialogueText("midevo.dialogue.rode_nether.name"),
                "root",
                nodes
        );
    }
}
