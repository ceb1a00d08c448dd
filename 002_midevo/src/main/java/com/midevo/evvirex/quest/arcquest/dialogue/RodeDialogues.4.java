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
 * Builds the dialogue trees for Rode's nether quest lines.
 */
public final class RodeDialogues {

    /**
     * Builds the tree Rode uses while the nether mainline is at the p0 phase; the id passed to
     * tree() at the end must stay unique among the three trees here. Nodes are added in no flow
     * order, and every choice target must match a key put into nodes.
     */
    private static DialogueTree createNetherDialogueP0ReturnToRode() {
        Map<String, DialogueNode> nodes = new LinkedHashMap<>();

        // Several of these lines can match at once; a phase line and the generic active line both
        // hold while the quest runs. Which one is spoken depends on the priority numbers, so keep
        // the phase lines (94 to 96) ranked against the active line (90) as they are now.
        Map<String, ConditionalSay> rootConditions = ArcQuestDialogueSupport.conditionalMap();
        // Offered only while seal 1 exists and the mainline has neither been started nor
        // completed. This condition is repeated on the start choice below, and the two must be
        // changed together.
        ArcQuestDialogueSupport.putConditional(
                rootConditions,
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
                rootConditions,
                90,
                "midevo:rode_nether_active",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.active"),
                ArcQuestDialogueSupport.all(
                        ArcQuestDialogueSupport.hasQuest("midevo:nether_boss_mainline"),
                        ArcQuestDialogueSupport.not(ArcQuestDialogueSupport.questCompleted("midevo:nether_boss_mainline"))
                )
        );
        ArcQuestDialogueSupport.putConditional(
                rootConditions,
                80,
                "midevo:rode_nether_completed",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.completed"),
                ArcQuestDialogueSupport.questCompleted("midevo:nether_boss_mainline")
        );
        // Ranked 95, above the ordinary phase lines at 94, and the same as the p9 report line.
        // Both are phases where the player must come back to Rode.
        ArcQuestDialogueSupport.putConditional(
                rootConditions,
                95,
                "midevo:rode_golden_flame_report",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.golden_flame_report"),
                ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p10_report_golden_flame_to_rode")
        );
        ArcQuestDialogueSupport.putConditional(
                rootConditions,
                94,
                "midevo:rode_nether_p1_find_peter",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p1_find_peter"),
                ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p1_find_peter")
        );
        ArcQuestDialogueSupport.putConditional(
                rootConditions,
                94,
                "midevo:rode_nether_p2_find_notes",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p2_find_notes"),
                ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p2_find_notes")
        );
        ArcQuestDialogueSupport.putConditional(
                rootConditions,
                94,
                "midevo:rode_nether_p3_defeat_nether_golem",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p3_defeat_nether_golem"),
                ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p3_defeat_nether_golem")
        );
        ArcQuestDialogueSupport.putConditional(
                rootConditions,
                94,
                "midevo:rode_nether_p4_report_notes",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p4_report_notes"),
                ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p4_report_notes")
        );
        ArcQuestDialogueSupport.putConditional(
                rootConditions,
                94,
                "midevo:rode_nether_p5_dual_investigation",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p5_dual_investigation"),
                ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p5_dual_investigation")
        );
        ArcQuestDialogueSupport.putConditional(
                rootConditions,
                94,
                "midevo:rode_nether_p6_ember_pursuit",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p6_ember_pursuit"),
                ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p6_ember_pursuit")
        );
        ArcQuestDialogueSupport.putConditional(
                rootConditions,
                94,
                "midevo:rode_nether_p7_defeat_ignis",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p7_defeat_ignis"),
                ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p7_defeat_ignis")
        );
        ArcQuestDialogueSupport.putConditional(
                rootConditions,
                94,
                "midevo:rode_nether_p7_report_ignis_to_peter",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p7_report_ignis_to_peter"),
                ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p7_report_ignis_to_peter")
        );
        ArcQuestDialogueSupport.putConditional(
                rootConditions,
                94,
                "midevo:rode_nether_p8_restore_broken_seal_2",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p8_restore_broken_seal_2"),
                ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p8_restore_broken_seal_2")
        );
        ArcQuestDialogueSupport.putConditional(
                rootConditions,
                95,
                "midevo:rode_nether_p9_report_strife_to_rode",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p9_report_strife_to_rode"),
                ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p9_report_strife_to_rode")
        );
        ArcQuestDialogueSupport.putConditional(
                rootConditions,
                94,
                "midevo:rode_nether_p10_defeat_golden_flame",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p10_defeat_golden_flame"),
                ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p10_defeat_golden_flame")
        );
        // Ranked 96, the highest of the phase lines.
        ArcQuestDialogueSupport.putConditional(
                rootConditions,
                96,
                "midevo:rode_nether_p11_enter_dragon_castle",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p11_enter_dragon_castle"),
                ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p11_enter_dragon_castle")
        );

        // Each choice below is gated by the same phase check as the matching root line, so the
        // player only sees actions that fit the current phase. The close choice has no condition
        // and is always offered.
        List<DialogueChoice> rootChoices = new ArrayList<>();
        // Same three-part condition as the offer line above. If they diverge, the offer text and
        // the start option can show independently of each other.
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
        // The only root entry for p0 is this choice. No conditional line is keyed to p0, so the
        // node's own p0 text is what the player reads in that phase.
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
        // The base text here is the p0 phase line; rootConditions supplies the text for the other
        // states.
        nodes.put("root", ArcQuestDialogueSupport.node(
                "root",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p0_return_to_rode"),
                rootConditions,
                rootChoices
        ));

        // An empty conditions map means the node always shows its fixed text. The same applies to
        // every node below.
        Map<String, ConditionalSay> startNether1Conditions = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> startNether1Choices = new ArrayList<>();
        startNether1Choices.add(ArcQuestDialogueSupport.choice(
                "midevo:rode_nether_start_continue",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.start.1.continue"),
                "start_nether_2",
                List.of(),
                List.of()
        ));
        nodes.put("start_nether_1", ArcQuestDialogueSupport.node(
                "start_nether_1",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.start.1"),
                startNether1Conditions,
                startNether1Choices
        ));

        Map<String, ConditionalSay> reportStrife1Conditions = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> reportStrife1Choices = new ArrayList<>();
        // A null target with a close() action ends the dialogue after notifying. This differs from
        // choices that target the "close" node, which show the close text first.
        reportStrife1Choices.add(ArcQuestDialogueSupport.choice(
                "midevo:rode_nether_report_strife_continue",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.report_strife.choice"),
                null,
                List.of(),
                List.of(
                        ArcQuestDialogueSupport.notifyInteract("midevo:rode_nether_strife_report"),
                        ArcQuestDialogueSupport.close()
                )
        ));
        nodes.put("report_strife_1", ArcQuestDialogueSupport.node(
                "report_strife_1",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.report_strife.text"),
                reportStrife1Conditions,
                reportStrife1Choices
        ));

        Map<String, ConditionalSay> openDragonCastle1Conditions = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> openDragonCastle1Choices = new ArrayList<>();
        // This choice goes to the "close" node instead of a close() action, so the player sees the
        // close text after the notification.
        openDragonCastle1Choices.add(ArcQuestDialogueSupport.choice(
                "midevo:rode_nether_open_dragon_castle_accept",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.open_dragon_castle.choice_accept"),
                "close",
                List.of(),
                List.of(ArcQuestDialogueSupport.notifyInteract("midevo:rode_enter_dragon_castle"))
        ));
        nodes.put("open_dragon_castle_1", ArcQuestDialogueSupport.node(
                "open_dragon_castle_1",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.open_dragon_castle.text"),
                openDragonCastle1Conditions,
                openDragonCastle1Choices
        ));

        Map<String, ConditionalSay> reportGoldenFlame1Conditions = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> reportGoldenFlame1Choices = new ArrayList<>();
        // This chains straight into open_dragon_castle_1, so reporting the golden flame and the
        // castle offer happen in one conversation. The notification is sent on this step, before
        // the castle node is shown.
        reportGoldenFlame1Choices.add(ArcQuestDialogueSupport.choice(
                "midevo:rode_nether_report_golden_flame_continue",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.report_golden_flame.choice"),
                "open_dragon_castle_1",
                List.of(),
                List.of(ArcQuestDialogueSupport.notifyInteract("midevo:rode_golden_flame_report"))
        ));
        nodes.put("report_golden_flame_1", ArcQuestDialogueSupport.node(
                "report_golden_flame_1",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.report_golden_flame.text"),
                reportGoldenFlame1Conditions,
                reportGoldenFlame1Choices
        ));

        // No choice in this tree targets report_seal3_1.
        Map<String, ConditionalSay> reportSeal3Conditions = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> reportSeal3Choices = new ArrayList<>();
        reportSeal3Choices.add(ArcQuestDialogueSupport.choice(
                "midevo:rode_nether_report_seal3_continue",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.report_seal3.choice"),
                null,
                List.of(),
                List.of(
                        ArcQuestDialogueSupport.notifyInteract("midevo:rode_broken_seal_3_report"),
                        ArcQuestDialogueSupport.close()
                )
        ));
        nodes.put("report_seal3_1", ArcQuestDialogueSupport.node(
                "report_seal3_1",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.report_seal3.text"),
                reportSeal3Conditions,
                reportSeal3Choices
        ));

        // This node has no choices, so the conversation can only end here.
        Map<String, ConditionalSay> closeConditions = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> closeChoices = new ArrayList<>();
        nodes.put("close", ArcQuestDialogueSupport.node(
                "close",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.close.text"),
                closeConditions,
                closeChoices
        ));

        Map<String, ConditionalSay> startNether2Conditions = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> startNether2Choices = new ArrayList<>();
        // Actions are listed in run order: first the interact notification, then the quest start,
        // then close. The root offer condition needs the quest to be absent, so once startQuest
        // runs, the offer and the start choice no longer appear.
        startNether2Choices.add(ArcQuestDialogueSupport.choice(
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
        nodes.put("start_nether_2", ArcQuestDialogueSupport.node(
                "start_nether_2",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.start.2"),
                startNether2Conditions,
                startNether2Choices
        ));

        Map<String, ConditionalSay> turnInCore1Conditions = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> turnInCore1Choices = new ArrayList<>();
        // turnin_core is a two-step exchange. Only the finish choice on turnin_core_2 sends the
        // core turn-in notification, so leaving after step 1 reports nothing.
        turnInCore1Choices.add(ArcQuestDialogueSupport.choice(
                "midevo:rode_nether_turnin_core_continue",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.turnin_core.1.continue"),
                "turnin_core_2",
                List.of(),
                List.of()
        ));
        nodes.put("turnin_core_1", ArcQuestDialogueSupport.node(
                "turnin_core_1",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.turnin_core.1"),
                turnInCore1Conditions,
                turnInCore1Choices
        ));

        Map<String, ConditionalSay> turnInCore2Conditions = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> turnInCore2Choices = new ArrayList<>();
        turnInCore2Choices.add(ArcQuestDialogueSupport.choice(
                "midevo:rode_nether_turnin_core_finish",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.turnin_core.finish"),
                null,
                List.of(),
                List.of(
                        ArcQuestDialogueSupport.notifyInteract("midevo:rode_underworld_core_turn_in"),
                        ArcQuestDialogueSupport.close()
                )
        ));
        nodes.put("turnin_core_2", ArcQuestDialogueSupport.node(
                "turnin_core_2",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.turnin_core.2"),
                turnInCore2Conditions,
                turnInCore2Choices
        ));

        // The root id given here must match the "root" key in nodes. The tree name text is shared
        // by all three trees in this class.
        return ArcQuestDialogueSupport.tree(
                "midevo:rode_nether_dialogue_p0_return_to_rode",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.name"),
                "root",
                nodes
        );
    }

    /**
     * Tree for the p10 defeat phase. It is a single root hint with one OK choice that closes, and
     * it has no conditional text and no quest actions.
     */
    private static DialogueTree createNetherDialogueP10DefeatGoldenFlame() {
        Map<String, DialogueNode> nodes = new LinkedHashMap<>();

        Map<String, ConditionalSay> hintConditions = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> hintChoices = new ArrayList<>();
        hintChoices.add(ArcQuestDialogueSupport.choice(
                "midevo:rode_p10_hint_close",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.common.ok"),
                null,
                List.of(),
                List.of(ArcQuestDialogueSupport.close())
        ));
        nodes.put("root", ArcQuestDialogueSupport.node(
                "root",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.p10.hint"),
                hintConditions,
                hintChoices
        ));

        return ArcQuestDialogueSupport.tree(
                "midevo:rode_nether_dialogue_p10_defeat_golden_flame",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.name"),
                "root",
                nodes
        );
    }

    /**
     * Tree for the p10 report phase, with the same single-hint shape as the defeat tree. Its
     * choice id differs from that tree's ("rode_p10_report_hint_close" against
     * "rode_p10_hint_close"), and so does the tree id.
     */
    private static DialogueTree createNetherDialogueP10ReportGoldenFlameToRode() {
        Map<String, DialogueNode> nodes = new LinkedHashMap<>();

        Map<String, ConditionalSay> hintConditions = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> hintChoices = new ArrayList<>();
        hintChoices.add(ArcQuestDialogueSupport.choice(
                "midevo:rode_p10_report_hint_close",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.common.ok"),
                null,
                List.of(),
                List.of(ArcQuestDialogueSupport.close())
        ));
        nodes.put("root", ArcQuestDialogueSupport.node(
                "root",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.p10_report.hint"),
                hintConditions,
                hintChoices
        ));

        return ArcQuestDialogueSupport.tree(
                "midevo:rode_nether_dialogue_p10_report_golden_flame_to_rode",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.name"),
                "root",
                nodes
        );
    }
}
