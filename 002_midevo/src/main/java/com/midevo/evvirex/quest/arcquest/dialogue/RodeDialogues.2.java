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
 * Builds Rode's nether dialogue tree. Every choice target used here ("start_nether_1", "close",
 * and the others) must match a key in the nodes map, or the choice points to no node.
 */
public final class RodeDialogues {

    /**
     * All conditions are evaluated per player against flags, quest state and mainline phase. The
     * same text keys and condition ids appear in several places, so renaming one means updating
     * every use in this method.
     */
    private static DialogueTree createNetherDialogueOffer() {
        // Conditional root texts, each with a weight. Keys must stay distinct: a Map holds one
        // value per key, so a repeated id would replace an earlier entry.
        Map<String, ConditionalSay> rootText = ArcQuestDialogueSupport.conditionalMap();

        // The offer, active and completed entries never overlap. Offer needs the quest neither
        // held nor completed, active needs it held but not completed, and completed needs it
        // completed.
        ArcQuestDialogueSupport.putConditional(rootText, 100, "midevo:rode_nether_offer",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.offer"),
                ArcQuestDialogueSupport.all(ArcQuestDialogueSupport.hasFlag("midevo:broken_seal_1_created"), ArcQuestDialogueSupport.not(ArcQuestDialogueSupport.hasQuest("midevo:nether_boss_mainline")), ArcQuestDialogueSupport.not(ArcQuestDialogueSupport.questCompleted("midevo:nether_boss_mainline"))));
        // Weighted 90. Every per-phase entry below is weighted 94 to 96, so each phase entry
        // outranks this one by weight while it also matches.
        ArcQuestDialogueSupport.putConditional(rootText, 90, "midevo:rode_nether_active",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.active"),
                ArcQuestDialogueSupport.all(ArcQuestDialogueSupport.hasQuest("midevo:nether_boss_mainline"), ArcQuestDialogueSupport.not(ArcQuestDialogueSupport.questCompleted("midevo:nether_boss_mainline"))));
        ArcQuestDialogueSupport.putConditional(rootText, 80, "midevo:rode_nether_completed",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.completed"),
                ArcQuestDialogueSupport.questCompleted("midevo:nether_boss_mainline"));
        // Shares weight 95 with the p9 entry, but the two check different phases of the same
        // quest, so they cannot both match at once.
        ArcQuestDialogueSupport.putConditional(rootText, 95, "midevo:rode_golden_flame_report",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.golden_flame_report"),
                ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p10_report_golden_flame_to_rode"));
        // Per-phase root texts for the running mainline quest
        ArcQuestDialogueSupport.putConditional(rootText, 94, "midevo:rode_nether_p1_find_peter",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p1_find_peter"),
                ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p1_find_peter"));
        ArcQuestDialogueSupport.putConditional(rootText, 94, "midevo:rode_nether_p2_find_notes",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p2_find_notes"),
                ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p2_find_notes"));
        ArcQuestDialogueSupport.putConditional(rootText, 94, "midevo:rode_nether_p3_defeat_nether_golem",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p3_defeat_nether_golem"),
                ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p3_defeat_nether_golem"));
        ArcQuestDialogueSupport.putConditional(rootText, 94, "midevo:rode_nether_p4_report_notes",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p4_report_notes"),
                ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p4_report_notes"));
        ArcQuestDialogueSupport.putConditional(rootText, 94, "midevo:rode_nether_p5_dual_investigation",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p5_dual_investigation"),
                ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p5_dual_investigation"));
        ArcQuestDialogueSupport.putConditional(rootText, 94, "midevo:rode_nether_p6_ember_pursuit",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p6_ember_pursuit"),
                ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p6_ember_pursuit"));
        ArcQuestDialogueSupport.putConditional(rootText, 94, "midevo:rode_nether_p7_defeat_ignis",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p7_defeat_ignis"),
                ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p7_defeat_ignis"));
        ArcQuestDialogueSupport.putConditional(rootText, 94, "midevo:rode_nether_p7_report_ignis_to_peter",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p7_report_ignis_to_peter"),
                ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p7_report_ignis_to_peter"));
        ArcQuestDialogueSupport.putConditional(rootText, 94, "midevo:rode_nether_p8_restore_broken_seal_2",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p8_restore_broken_seal_2"),
                ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p8_restore_broken_seal_2"));
        // Weighted 95 rather than the 94 used by most phases, matching the weight of the other
        // report-to-Rode entry.
        ArcQuestDialogueSupport.putConditional(rootText, 95, "midevo:rode_nether_p9_report_strife_to_rode",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p9_report_strife_to_rode"),
                ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p9_report_strife_to_rode"));
        ArcQuestDialogueSupport.putConditional(rootText, 94, "midevo:rode_nether_p10_defeat_golden_flame",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p10_defeat_golden_flame"),
                ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p10_defeat_golden_flame"));
        // Weighted 96, the highest of the per-phase entries.
        ArcQuestDialogueSupport.putConditional(rootText, 96, "midevo:rode_nether_p11_enter_dragon_castle",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p11_enter_dragon_castle"),
                ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p11_enter_dragon_castle"));

        // Choice conditions are separate from the root-text conditions above. Each choice states
        // its own gate, even where it mirrors a text entry.
        List<DialogueChoice> rootChoices = new ArrayList<>();
        // This gate must stay identical to the offer text's condition. Otherwise the offer text
        // and the start choice could show without each other.
        rootChoices.add(ArcQuestDialogueSupport.choice(
                "midevo:rode_nether_start_mainline",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.choice_start_core"),
                "start_nether_1",
                List.of(ArcQuestDialogueSupport.all(ArcQuestDialogueSupport.hasFlag("midevo:broken_seal_1_created"), ArcQuestDialogueSupport.not(ArcQuestDialogueSupport.hasQuest("midevo:nether_boss_mainline")), ArcQuestDialogueSupport.not(ArcQuestDialogueSupport.questCompleted("midevo:nether_boss_mainline")))),
                List.of()
        ));
        // p0_return_to_rode has a choice here but no per-phase root text, so during that phase no
        // phase-specific entry matches.
        rootChoices.add(ArcQuestDialogueSupport.choice(
                "midevo:rode_nether_turnin_core",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.choice_turnin_core"),
                "turnin_core_1",
                List.of(ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p0_return_to_rode")),
                List.of()
        ));
        // Available only during p9, the same phase as the weighted-95 strife text.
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
        // Offered only in p11. The same "open_dragon_castle_1" node is also reached from the
        // golden flame report without this gate.
        rootChoices.add(ArcQuestDialogueSupport.choice(
                "midevo:rode_nether_enter_dragon_castle",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.choice_enter_dragon_castle"),
                "open_dragon_castle_1",
                List.of(ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p11_enter_dragon_castle")),
                List.of()
        ));
        // No conditions and no actions, so this choice is always listed.
        rootChoices.add(ArcQuestDialogueSupport.choice(
                "midevo:rode_nether_close",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.choice_close"),
                "close",
                List.of(),
                List.of()
        ));

        // A LinkedHashMap keeps nodes in insertion order. Nodes are looked up by key, so the order
        // carries no meaning for which node is shown.
        Map<String, DialogueNode> nodes = new LinkedHashMap<>();
        // The root's own text is the default line. The rootText entries are the conditional lines
        // tied to quest state.
        nodes.put("root", ArcQuestDialogueSupport.node(
                "root",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.offer_core"),
                rootText,
                rootChoices
        ));

        // An empty conditional map means the node only ever shows its default text.
        Map<String, ConditionalSay> nonePrompt = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> startChoices = new ArrayList<>();

        startChoices.add(ArcQuestDialogueSupport.choice(
                "midevo:rode_nether_start_continue",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.start.1.continue"),
                "start_nether_2",
                List.of(),
                List.of()
        ));
        nodes.put("start_nether_1", ArcQuestDialogueSupport.node(
                "start_nether_1",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.start.1"),
                nonePrompt,
                startChoices
        ));

        Map<String, ConditionalSay> strifePrompt = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> strifeChoices = new ArrayList<>();

        // A null target together with a close() action ends the dialogue after the notification,
        // instead of moving to another node.
        strifeChoices.add(ArcQuestDialogueSupport.choice(
                "midevo:rode_nether_report_strife_continue",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.report_strife.choice"),
                null,
                List.of(),
                List.of(ArcQuestDialogueSupport.notifyInteract("midevo:rode_nether_strife_report"), ArcQuestDialogueSupport.close())
        ));
        nodes.put("report_strife_1", ArcQuestDialogueSupport.node(
                "report_strife_1",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.report_strife.text"),
                strifePrompt,
                strifeChoices
        ));

        Map<String, ConditionalSay> dragonPrompt = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> dragonChoices = new ArrayList<>();

        // Moves to the "close" node rather than closing outright, so the player still sees the
        // closing text after the notification.
        dragonChoices.add(ArcQuestDialogueSupport.choice(
                "midevo:rode_nether_open_dragon_castle_accept",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.open_dragon_castle.choice_accept"),
                "close",
                List.of(),
                List.of(ArcQuestDialogueSupport.notifyInteract("midevo:rode_enter_dragon_castle"))
        ));
        nodes.put("open_dragon_castle_1", ArcQuestDialogueSupport.node(
                "open_dragon_castle_1",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.open_dragon_castle.text"),
                dragonPrompt,
                dragonChoices
        ));

        Map<String, ConditionalSay> goldenFlameReportPrompt = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> goldenFlameReportChoices = new ArrayList<>();
        // Notifies and then goes straight to the dragon castle node. The player can accept entry
        // in the same conversation without passing the p11 gate on the root choice.
        goldenFlameReportChoices.add(ArcQuestDialogueSupport.choice(
                "midevo:rode_nether_report_golden_flame_continue",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.report_golden_flame.choice"),
                "open_dragon_castle_1",
                List.of(),
                List.of(ArcQuestDialogueSupport.notifyInteract("midevo:rode_golden_flame_report"))
        ));
        nodes.put("report_golden_flame_1", ArcQuestDialogueSupport.node(
                "report_golden_flame_1",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.report_golden_flame.text"),
                goldenFlameReportPrompt,
                goldenFlameReportChoices
        ));

        Map<String, ConditionalSay> reportSealThreePrompt = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> reportSealThreeChoices = new ArrayList<>();

        // Ends the dialogue the same way as the strife report: notify, then close, with no target
        // node.
        reportSealThreeChoices.add(ArcQuestDialogueSupport.choice(
                "midevo:rode_nether_report_seal3_continue",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.report_seal3.choice"),
                null,
                List.of(),
                List.of(ArcQuestDialogueSupport.notifyInteract("midevo:rode_broken_seal_3_report"), ArcQuestDialogueSupport.close())
        ));
        nodes.put("report_seal3_1", ArcQuestDialogueSupport.node(
                "report_seal3_1",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.report_seal3.text"),
                reportSealThreePrompt,
                reportSealThreeChoices
        ));

        Map<String, ConditionalSay> closePrompt = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> closeChoices = new ArrayList<>();
        // A node with no choices, so it ends the conversation once its text is shown.
        nodes.put("close", ArcQuestDialogueSupport.node(
                "close",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.close.text"),
                closePrompt,
                closeChoices
        ));

        Map<String, ConditionalSay> thisIsCorePrompt = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> thisIsCoreChoices = new ArrayList<>();

        // This is the only startQuest action in the tree. The notification is listed before the
        // quest start, and close() runs last.
        thisIsCoreChoices.add(ArcQuestDialogueSupport.choice(
                "midevo:rode_nether_start_accept",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.start.choice_accept"),
                null,
                List.of(),
                List.of(ArcQuestDialogueSupport.notifyInteract("midevo:rode_start_nether_mainline"), ArcQuestDialogueSupport.startQuest("midevo:nether_boss_mainline"), ArcQuestDialogueSupport.close())
        ));
        nodes.put("start_nether_2", ArcQuestDialogueSupport.node(
                "start_nether_2",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.start.2"),
                thisIsCorePrompt,
                thisIsCoreChoices
        ));

        Map<String, ConditionalSay> turnInPrompt = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> turnInPromptChoices = new ArrayList<>();
        turnInPromptChoices.add(ArcQuestDialogueSupport.choice(
                "midevo:rode_nether_turnin_core_continue",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.turnin_core.1.continue"),
                "turnin_core_2",
                List.of(),
                List.of()
        ));
        nodes.put("turnin_core_1", ArcQuestDialogueSupport.node(
                "turnin_core_1",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.turnin_core.1"),
                turnInPrompt,
                turnInPromptChoices
        ));

        Map<String, ConditionalSay> hasItemPrompt = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> hasItemChoices = new ArrayList<>();
        // The turn-in here is only a notification followed by close(). Nothing in this choice
        // checks for or takes an item.
        hasItemChoices.add(ArcQuestDialogueSupport.choice(
                "midevo:rode_nether_turnin_core_finish",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.turnin_core.finish"),
                null,
                List.of(),
                List.of(ArcQuestDialogueSupport.notifyInteract("midevo:rode_underworld_core_turn_in"), ArcQuestDialogueSupport.close())
        ));
        nodes.put("turnin_core_2", ArcQuestDialogueSupport.node(
                "turnin_core_2",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.turnin_core.2"),
                hasItemPrompt,
                hasItemChoices
        ));

        // "root" must match the key used when the root node was added to nodes.
        return ArcQuestDialogueSupport.tree(
                "midevo:rode_nether_dialogue_offer",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.name"),
                "root",
                nodes
        );
    }
}
