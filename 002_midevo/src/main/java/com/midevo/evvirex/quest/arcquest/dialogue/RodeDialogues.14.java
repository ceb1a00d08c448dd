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

// Builds Rode's quest dialogue trees.
public final class RodeDialogues {

    // Nether dialogue tree for the Ignis defeat phase.
    private static DialogueTree createNetherDialogueP7DefeatIgnis() {
        // Keeps nodes in insertion order, so iteration starts at root. Each key must equal the id
        // passed to node(); the tree's start id "root" must also be a key here.
        final Map<String, DialogueNode> nodes = new LinkedHashMap<>();

        // Root lines that replace the default text. Each entry has a key, a number, a text key and
        // a condition. Entries at the same number differ only by their condition.
        final Map<String, ConditionalSay> rootConditionals = ArcQuestDialogueSupport.conditionalMap();
        // Offered only once the first broken seal exists and the quest is neither held nor
        // completed. This way the offer never returns after completion. The same three-part
        // condition gates the start choice below, so the two must change together.
        ArcQuestDialogueSupport.putConditional(rootConditionals, 100, "midevo:rode_nether_offer",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.offer"),
                ArcQuestDialogueSupport.all(
                        ArcQuestDialogueSupport.hasFlag("midevo:broken_seal_1_created"),
                        ArcQuestDialogueSupport.not(ArcQuestDialogueSupport.hasQuest("midevo:nether_boss_mainline")),
                        ArcQuestDialogueSupport.not(ArcQuestDialogueSupport.questCompleted("midevo:nether_boss_mainline"))
                ));
        // Every phase condition below can only hold while the quest is held and not completed, so
        // this generic line also matches in any phase. The phase entries use 94 to 96, all above
        // this 90.
        ArcQuestDialogueSupport.putConditional(rootConditionals, 90, "midevo:rode_nether_active",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.active"),
                ArcQuestDialogueSupport.all(
                        ArcQuestDialogueSupport.hasQuest("midevo:nether_boss_mainline"),
                        ArcQuestDialogueSupport.not(ArcQuestDialogueSupport.questCompleted("midevo:nether_boss_mainline"))
                ));
        // Completion is checked by itself. The offer and active lines both exclude a completed
        // quest, so this line does not compete with them.
        ArcQuestDialogueSupport.putConditional(rootConditionals, 80, "midevo:rode_nether_completed",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.completed"),
                ArcQuestDialogueSupport.questCompleted("midevo:nether_boss_mainline"));
        // The report phases and the castle phase use 95 and 96 rather than 94. These are the
        // phases where a root choice is also offered.
        ArcQuestDialogueSupport.putConditional(rootConditionals, 95, "midevo:rode_golden_flame_report",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.golden_flame_report"),
                ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p10_report_golden_flame_to_rode"));
        ArcQuestDialogueSupport.putConditional(rootConditionals, 94, "midevo:rode_nether_p1_find_peter",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p1_find_peter"),
                ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p1_find_peter"));
        ArcQuestDialogueSupport.putConditional(rootConditionals, 94, "midevo:rode_nether_p2_find_notes",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p2_find_notes"),
                ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p2_find_notes"));
        ArcQuestDialogueSupport.putConditional(rootConditionals, 94, "midevo:rode_nether_p3_defeat_nether_golem",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p3_defeat_nether_golem"),
                ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p3_defeat_nether_golem"));
        ArcQuestDialogueSupport.putConditional(rootConditionals, 94, "midevo:rode_nether_p4_report_notes",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p4_report_notes"),
                ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p4_report_notes"));
        ArcQuestDialogueSupport.putConditional(rootConditionals, 94, "midevo:rode_nether_p5_dual_investigation",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p5_dual_investigation"),
                ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p5_dual_investigation"));
        ArcQuestDialogueSupport.putConditional(rootConditionals, 94, "midevo:rode_nether_p6_ember_pursuit",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p6_ember_pursuit"),
                ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p6_ember_pursuit"));
        ArcQuestDialogueSupport.putConditional(rootConditionals, 94, "midevo:rode_nether_p7_defeat_ignis",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p7_defeat_ignis"),
                ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p7_defeat_ignis"));
        // This entry and the one above are two separate p7 phases with distinct keys. Only the
        // phase id tells them apart.
        ArcQuestDialogueSupport.putConditional(rootConditionals, 94, "midevo:rode_nether_p7_report_ignis_to_peter",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p7_report_ignis_to_peter"),
                ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p7_report_ignis_to_peter"));
        ArcQuestDialogueSupport.putConditional(rootConditionals, 94, "midevo:rode_nether_p8_restore_broken_seal_2",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p8_restore_broken_seal_2"),
                ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p8_restore_broken_seal_2"));
        ArcQuestDialogueSupport.putConditional(rootConditionals, 95, "midevo:rode_nether_p9_report_strife_to_rode",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p9_report_strife_to_rode"),
                ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p9_report_strife_to_rode"));
        ArcQuestDialogueSupport.putConditional(rootConditionals, 94, "midevo:rode_nether_p10_defeat_golden_flame",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p10_defeat_golden_flame"),
                ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p10_defeat_golden_flame"));
        ArcQuestDialogueSupport.putConditional(rootConditionals, 96, "midevo:rode_nether_p11_enter_dragon_castle",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p11_enter_dragon_castle"),
                ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p11_enter_dragon_castle"));

        // Root choices carry no actions. Each one only moves to a node, and any quest action
        // happens in that node's own choices.
        final List<DialogueChoice> rootChoices = new ArrayList<>();
        // The condition must stay identical to the offer line's condition. Otherwise the offer
        // text could show without the start choice, or the choice could show without the offer.
        rootChoices.add(ArcQuestDialogueSupport.choice("midevo:rode_nether_start_mainline",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.choice_start_core"),
                "start_nether_1",
                List.of(ArcQuestDialogueSupport.all(
                        ArcQuestDialogueSupport.hasFlag("midevo:broken_seal_1_created"),
                        ArcQuestDialogueSupport.not(ArcQuestDialogueSupport.hasQuest("midevo:nether_boss_mainline")),
                        ArcQuestDialogueSupport.not(ArcQuestDialogueSupport.questCompleted("midevo:nether_boss_mainline"))
                )),
                List.of()));
        // Phase p0 has no root line of its own, so the default or generic active text shows beside
        // this choice.
        rootChoices.add(ArcQuestDialogueSupport.choice("midevo:rode_nether_turnin_core",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.choice_turnin_core"),
                "turnin_core_1",
                List.of(ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p0_return_to_rode")),
                List.of()));
        rootChoices.add(ArcQuestDialogueSupport.choice("midevo:rode_nether_turnin_strife",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.choice_report_strife"),
                "report_strife_1",
                List.of(ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p9_report_strife_to_rode")),
                List.of()));
        rootChoices.add(ArcQuestDialogueSupport.choice("midevo:rode_nether_report_golden_flame",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.choice_report_golden_flame"),
                "report_golden_flame_1",
                List.of(ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p10_report_golden_flame_to_rode")),
                List.of()));
        // Leads to the same node that the golden flame report chains into. This lets the castle be
        // opened later from the root in phase p11.
        rootChoices.add(ArcQuestDialogueSupport.choice("midevo:rode_nether_enter_dragon_castle",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.choice_enter_dragon_castle"),
                "open_dragon_castle_1",
                List.of(ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p11_enter_dragon_castle")),
                List.of()));
        // Has no condition, so it is the one choice present in every state.
        rootChoices.add(ArcQuestDialogueSupport.choice("midevo:rode_nether_close",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.choice_close"),
                "close",
                List.of(),
                List.of()));

        // With no matching conditional, root shows the p7 defeat line. This matches the phase
        // named in the tree id.
        nodes.put("root", ArcQuestDialogueSupport.node(
                "root",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p7_defeat_ignis"),
                rootConditionals,
                rootChoices
        ));

        // start_nether_1
        {
            // Empty in every inner node, so each inner node always shows its base text.
            final Map<String, ConditionalSay> conditionals = ArcQuestDialogueSupport.conditionalMap();

            final List<DialogueChoice> choices = new ArrayList<>();
            choices.add(ArcQuestDialogueSupport.choice("midevo:rode_nether_start_continue",
                    ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.start.1.continue"),
                    "start_nether_2",
                    List.of(),
                    List.of()));

            nodes.put("start_nether_1", ArcQuestDialogueSupport.node(
                    "start_nether_1",
                    ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.start.1"),
                    conditionals,
                    choices
            ));
        }

        // report_strife_1
        {
            final Map<String, ConditionalSay> conditionals = ArcQuestDialogueSupport.conditionalMap();

            final List<DialogueChoice> choices = new ArrayList<>();
            // Has no next node. The close() action ends the conversation right after the strife
            // report is notified.
            choices.add(ArcQuestDialogueSupport.choice("midevo:rode_nether_report_strife_continue",
                    ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.report_strife.choice"),
                    null,
                    List.of(),
                    List.of(
                            ArcQuestDialogueSupport.notifyInteract("midevo:rode_nether_strife_report"),
                            ArcQuestDialogueSupport.close()
                    )));

            nodes.put("report_strife_1", ArcQuestDialogueSupport.node(
                    "report_strife_1",
                    ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.report_strife.text"),
                    conditionals,
                    choices
            ));
        }
        // open_dragon_castle_1
        {
            final Map<String, ConditionalSay> conditionals = ArcQuestDialogueSupport.conditionalMap();

            final List<DialogueChoice> choices = new ArrayList<>();
            // Moves to the "close" node instead of using close(). The player therefore sees the
            // closing text after the interaction notice.
            choices.add(ArcQuestDialogueSupport.choice("midevo:rode_nether_open_dragon_castle_accept",
                    ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.open_dragon_castle.choice_accept"),
                    "close",
                    List.of(),
                    List.of(
                            ArcQuestDialogueSupport.notifyInteract("midevo:rode_enter_dragon_castle")
                    )));

            nodes.put("open_dragon_castle_1", ArcQuestDialogueSupport.node(
                    "open_dragon_castle_1",
                    ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.open_dragon_castle.text"),
                    conditionals,
                    choices
            ));
        }
        // report_golden_flame_1
        {
            final Map<String, ConditionalSay> conditionals = ArcQuestDialogueSupport.conditionalMap();

            final List<DialogueChoice> choices = new ArrayList<>();
            // Chains straight into the castle offer within the same conversation, after the golden
            // flame report is notified.
            choices.add(ArcQuestDialogueSupport.choice("midevo:rode_nether_report_golden_flame_continue",
                    ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.report_golden_flame.choice"),
                    "open_dragon_castle_1",
                    List.of(),
                    List.of(
                            ArcQuestDialogueSupport.notifyInteract("midevo:rode_golden_flame_report")
                    )));

            nodes.put("report_golden_flame_1", ArcQuestDialogueSupport.node(
                    "report_golden_flame_1",
                    ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.report_golden_flame.text"),
                    conditionals,
                    choices
            ));
        }

        // report_seal3_1
        {
            // No choice in this tree targets this node.
            final Map<String, ConditionalSay> conditionals = ArcQuestDialogueSupport.conditionalMap();

            final List<DialogueChoice> choices = new ArrayList<>();
            choices.add(ArcQuestDialogueSupport.choice("midevo:rode_nether_report_seal3_continue",
                    ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.report_seal3.choice"),
                    null,
                    List.of(),
                    List.of(
                            ArcQuestDialogueSupport.notifyInteract("midevo:rode_broken_seal_3_report"),
                            ArcQuestDialogueSupport.close()
                    )));

            nodes.put("report_seal3_1", ArcQuestDialogueSupport.node(
                    "report_seal3_1",
                    ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.report_seal3.text"),
                    conditionals,
                    choices
            ));
        }

        // close
        {
            final Map<String, ConditionalSay> conditionals = ArcQuestDialogueSupport.conditionalMap();

            // Has no choices, so this node is terminal.
            final List<DialogueChoice> choices = new ArrayList<>();
            nodes.put("close", ArcQuestDialogueSupport.node(
                    "close",
                    ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.close.text"),
                    conditionals,
                    choices
            ));
        }

        // start_nether_2
        {
            final Map<String, ConditionalSay> conditionals = ArcQuestDialogueSupport.conditionalMap();

            final List<DialogueChoice> choices = new ArrayList<>();
            // The interaction notice is listed before the quest start, and close() comes last.
            // This choice is the only place in the tree that starts the quest.
            choices.add(ArcQuestDialogueSupport.choice("midevo:rode_nether_start_accept",
                    ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.start.choice_accept"),
                    null,
                    List.of(),
                    List.of(
                            ArcQuestDialogueSupport.notifyInteract("midevo:rode_start_nether_mainline"),
                            ArcQuestDialogueSupport.startQuest("midevo:nether_boss_mainline"),
                            ArcQuestDialogueSupport.close()
                    )));

            nodes.put("start_nether_2", ArcQuestDialogueSupport.node(
                    "start_nether_2",
                    ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.start.2"),
                    conditionals,
                    choices
            ));
        }

        // turnin_core_1
        {
            final Map<String, ConditionalSay> conditionals = ArcQuestDialogueSupport.conditionalMap();

            final List<DialogueChoice> choices = new ArrayList<>();
            choices.add(ArcQuestDialogueSupport.choice("midevo:rode_nether_turnin_core_continue",
                    ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.turnin_core.1.continue"),
                    "turnin_core_2",
                    List.of(),
                    List.of()));

            nodes.put("turnin_core_1", ArcQuestDialogueSupport.node(
                    "turnin_core_1",
                    ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.turnin_core.1"),
                    conditionals,
                    choices
            ));
        }

        // turnin_core_2
        {
            final Map<String, ConditionalSay> conditionals = ArcQuestDialogueSupport.conditionalMap();

            final List<DialogueChoice> choices = new ArrayList<>();
            // Ends the p0 turn-in. The notice carries the core turn-in, and the dialogue itself
            // changes no quest state.
            choices.add(ArcQuestDialogueSupport.choice("midevo:rode_nether_turnin_core_finish",
                    ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.turnin_core.finish"),
                    null,
                    List.of(),
                    List.of(
                            ArcQuestDialogueSupport.notifyInteract("midevo:rode_underworld_core_turn_in"),
                            ArcQuestDialogueSupport.close()
                    )));

            nodes.put("turnin_core_2", ArcQuestDialogueSupport.node(
                    "turnin_core_2",
                    ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.turnin_core.2"),
                    conditionals,
                    choices
            ));
        }

        // The start id must name a key in nodes.
        return ArcQuestDialogueSupport.tree(
                "midevo:rode_nether_dialogue_p7_defeat_ignis",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.name"),
                "root",
                nodes
        );
    }
}
