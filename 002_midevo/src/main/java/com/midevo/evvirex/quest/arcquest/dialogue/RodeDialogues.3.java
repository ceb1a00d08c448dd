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
 * Holds the dialogue for the Rode character in the nether questline. Every node id and choice
 * target here is a plain string, so renaming a node means changing its map key, its own id
 * argument and every choice that points at it.
 */
public final class RodeDialogues {

    /**
     * Builds the whole tree in one pass and starts it at "root". Node order in the map does not
     * change the links, because choices refer to nodes by id.
     */
    private static DialogueTree createNetherDialogueP0DefeatCoreGolem() {
        // LinkedHashMap keeps the nodes in the order they are declared when the map is iterated.
        Map<String, DialogueNode> nodes = new LinkedHashMap<>();

        // These entries are alternative root lines. Their conditions overlap: while the quest is
        // in phase p3, both the active entry (90) and the p3 entry (94) hold. The number passed
        // with each entry decides between them, so keep the relative values when adding phases.
        Map<String, ConditionalSay> rootConditionals = ArcQuestDialogueSupport.conditionalMap();
        // The offer needs the first seal flag and the quest neither held nor completed. The start
        // choice below repeats this exact condition, so change both together or the line and the
        // button will disagree.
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
        // This entry covers every phase of a running quest. The p0 phases have no entry of their
        // own and fall back to this line.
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
        // A completed quest no longer matches the offer or active entries, so only this line
        // applies.
        ArcQuestDialogueSupport.putConditional(
                rootConditionals,
                80,
                "midevo:rode_nether_completed",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.completed"),
                ArcQuestDialogueSupport.questCompleted("midevo:nether_boss_mainline")
        );
        // This entry and the p9 entry use 95, above the plain 94 phase lines, so these report
        // moments take part with a higher value than ordinary phase text.
        ArcQuestDialogueSupport.putConditional(
                rootConditionals,
                95,
                "midevo:rode_golden_flame_report",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.golden_flame_report"),
                ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p10_report_golden_flame_to_rode")
        );
        // One line per phase, all at 94, sitting above the generic active entry (90). Each matches
        // a single phase id, so two of them never hold at once.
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
        // The castle entry uses 96, the highest value among the phase lines.
        ArcQuestDialogueSupport.putConditional(rootConditionals, 96, "midevo:rode_nether_p11_enter_dragon_castle", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p11_enter_dragon_castle"), ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p11_enter_dragon_castle"));

        List<DialogueChoice> rootChoices = new ArrayList<>();
        // This is the only path that starts the quest, and it uses the same condition as the offer
        // line above.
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
        // The turn-in choice shows only in phase p0_return_to_rode, which has no root line of its
        // own.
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
        // This choice has no conditions, so the root always offers at least one way out.
        rootChoices.add(ArcQuestDialogueSupport.choice(
                "midevo:rode_nether_close",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.choice_close"),
                "close",
                List.of(),
                List.of()
        ));

        // The base text is the p0_defeat_core_golem line. It is shown when no conditional entry
        // applies, which covers that p0 phase.
        nodes.put("root", ArcQuestDialogueSupport.node(
                "root",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p0_defeat_core_golem"),
                rootConditionals,
                rootChoices
        ));

        Map<String, ConditionalSay> startOneConditionals = ArcQuestDialogueSupport.conditionalMap();

        List<DialogueChoice> startOneChoices = new ArrayList<>();
        startOneChoices.add(ArcQuestDialogueSupport.choice(
                "midevo:rode_nether_start_continue",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.start.1.continue"),
                "start_nether_2",
                List.of(),
                List.of()
        ));

        nodes.put("start_nether_1", ArcQuestDialogueSupport.node(
                "start_nether_1",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.start.1"),
                startOneConditionals,
                startOneChoices
        ));

        Map<String, ConditionalSay> reportStrifeConditionals = ArcQuestDialogueSupport.conditionalMap();

        List<DialogueChoice> reportStrifeChoices = new ArrayList<>();
        // A null target with a close effect ends the dialogue here instead of moving to the
        // "close" node. The interaction notice is listed before the close.
        reportStrifeChoices.add(ArcQuestDialogueSupport.choice(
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
                reportStrifeConditionals,
                reportStrifeChoices
        ));

        Map<String, ConditionalSay> openDragonCastleConditionals = ArcQuestDialogueSupport.conditionalMap();

        List<DialogueChoice> openDragonCastleChoices = new ArrayList<>();
        // This choice moves to the "close" node, so the player still sees its closing text after
        // the castle notice is sent.
        openDragonCastleChoices.add(ArcQuestDialogueSupport.choice(
                "midevo:rode_nether_open_dragon_castle_accept",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.open_dragon_castle.choice_accept"),
                "close",
                List.of(),
                List.of(ArcQuestDialogueSupport.notifyInteract("midevo:rode_enter_dragon_castle"))
        ));

        nodes.put("open_dragon_castle_1", ArcQuestDialogueSupport.node(
                "open_dragon_castle_1",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.open_dragon_castle.text"),
                openDragonCastleConditionals,
                openDragonCastleChoices
        ));

        Map<String, ConditionalSay> reportGoldenFlameConditionals = ArcQuestDialogueSupport.conditionalMap();

        List<DialogueChoice> reportGoldenFlameChoices = new ArrayList<>();
        // The golden flame report continues straight into the castle node. One conversation
        // therefore sends the report notice and then offers the castle entry.
        reportGoldenFlameChoices.add(ArcQuestDialogueSupport.choice(
                "midevo:rode_nether_report_golden_flame_continue",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.report_golden_flame.choice"),
                "open_dragon_castle_1",
                List.of(),
                List.of(ArcQuestDialogueSupport.notifyInteract("midevo:rode_golden_flame_report"))
        ));

        nodes.put("report_golden_flame_1", ArcQuestDialogueSupport.node(
                "report_golden_flame_1",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.report_golden_flame.text"),
                reportGoldenFlameConditionals,
                reportGoldenFlameChoices
        ));

        Map<String, ConditionalSay> reportSeal3Conditionals = ArcQuestDialogueSupport.conditionalMap();

        List<DialogueChoice> reportSeal3Choices = new ArrayList<>();
        // This works like the strife report: it sends the notice, then closes with no next node.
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
                reportSeal3Conditionals,
                reportSeal3Choices
        ));

        Map<String, ConditionalSay> closeConditionals = ArcQuestDialogueSupport.conditionalMap();

        List<DialogueChoice> closeChoices = new ArrayList<>();
        // The close node has no choices, so reaching it ends the conversation after its text.
        nodes.put("close", ArcQuestDialogueSupport.node(
                "close",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.close.text"),
                closeConditionals,
                closeChoices
        ));

        Map<String, ConditionalSay> startTwoConditionals = ArcQuestDialogueSupport.conditionalMap();

        List<DialogueChoice> startTwoChoices = new ArrayList<>();
        // The effects run in the listed order: the notice, then the quest start, then the close.
        // Once the quest starts, the offer condition no longer holds, so this path cannot be taken
        // twice.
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

        nodes.put("start_nether_2", ArcQuestDialogueSupport.node(
                "start_nether_2",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.start.2"),
                startTwoConditionals,
                startTwoChoices
        ));

        Map<String, ConditionalSay> turninCoreOneConditionals = ArcQuestDialogueSupport.conditionalMap();

        List<DialogueChoice> turninCoreOneChoices = new ArrayList<>();
        turninCoreOneChoices.add(ArcQuestDialogueSupport.choice(
                "midevo:rode_nether_turnin_core_continue",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.turnin_core.1.continue"),
                "turnin_core_2",
                List.of(),
                List.of()
        ));

        nodes.put("turnin_core_1", ArcQuestDialogueSupport.node(
                "turnin_core_1",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.turnin_core.1"),
                turninCoreOneConditionals,
                turninCoreOneChoices
        ));

        Map<String, ConditionalSay> turninCoreTwoConditionals = ArcQuestDialogueSupport.conditionalMap();

        List<DialogueChoice> turninCoreTwoChoices = new ArrayList<>();
        // This finishes the core turn-in by sending the notice and closing directly, without the
        // "close" node's text.
        turninCoreTwoChoices.add(ArcQuestDialogueSupport.choice(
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
                turninCoreTwoConditionals,
                turninCoreTwoChoices
        ));

        // "root" must match a key in nodes, because it is the entry node of the tree.
        return ArcQuestDialogueSupport.tree("midevo:rode_nether_dialogue_p0_defeat_core_golem", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.name"), "root", nodes);
    }

}
