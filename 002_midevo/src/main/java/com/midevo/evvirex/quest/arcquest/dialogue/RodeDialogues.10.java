package com.midevo.evvirex.quest.arcquest.dialogue;

import com.midevo.evvirex.quest.arcquest.support.ArcQuestDialogueSupport;
import com.midevo.evvirex.quest.arcquest.support.ArcQuestNativeSupport;

import java.util.LinkedHashMap;
import java.util.List;
import org.arcadia.arc_quest.dialogue.api.DialogueChoice;
import org.arcadia.arc_quest.dialogue.api.DialogueNode;
import org.arcadia.arc_quest.dialogue.api.DialogueTree;

/**
 * Builds the dialogue trees for Rode's quest conversations.
 */
public final class RodeDialogues {

    /**
     * Rode's nether mainline dialogue; the root falls back to the p2_find_notes line.
     */
    private static DialogueTree createNetherDialogueP2FindNotes() {
        // Node ids used as keys here must match the id passed to node() and every target named by
        // a choice. The LinkedHashMap keeps the nodes in the order they are added, with root
        // first.
        var nodes = new LinkedHashMap<String, DialogueNode>();

        {
            // These are the root lines, each with a condition and a number. The offer, active and
            // completed conditions exclude one another through their hasQuest and questCompleted
            // checks. The active condition also holds during every phase, though, so the phase
            // entries at 94 to 96 overlap it and only their numbers tell them apart.
            var conditionalTexts = ArcQuestDialogueSupport.conditionalMap();
            // This condition is the same as the one on the start choice below. Change both
            // together, or the root can show the offer line with no start choice, or show the
            // start choice under a different line.
            ArcQuestDialogueSupport.putConditional(
                    conditionalTexts,
                    100,
                    "midevo:rode_nether_offer",
                    ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.offer"),
                    ArcQuestDialogueSupport.all(
                            ArcQuestDialogueSupport.hasFlag("midevo:broken_seal_1_created"),
                            ArcQuestDialogueSupport.not(ArcQuestDialogueSupport.hasQuest("midevo:nether_boss_mainline")),
                            ArcQuestDialogueSupport.not(ArcQuestDialogueSupport.questCompleted("midevo:nether_boss_mainline"))
                    )
            );
            // This holds for the whole run of the quest, so it sits at 90, below every phase
            // entry.
            ArcQuestDialogueSupport.putConditional(
                    conditionalTexts,
                    90,
                    "midevo:rode_nether_active",
                    ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.active"),
                    ArcQuestDialogueSupport.all(
                            ArcQuestDialogueSupport.hasQuest("midevo:nether_boss_mainline"),
                            ArcQuestDialogueSupport.not(ArcQuestDialogueSupport.questCompleted("midevo:nether_boss_mainline"))
                    )
            );
            // Once the quest is completed, only this entry can match, because the offer and active
            // conditions both exclude a completed quest.
            ArcQuestDialogueSupport.putConditional(
                    conditionalTexts,
                    80,
                    "midevo:rode_nether_completed",
                    ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.completed"),
                    ArcQuestDialogueSupport.questCompleted("midevo:nether_boss_mainline")
            );
            // This shares 95 with the p9 entry. The two check different phases of the same quest.
            ArcQuestDialogueSupport.putConditional(
                    conditionalTexts,
                    95,
                    "midevo:rode_golden_flame_report",
                    ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.golden_flame_report"),
                    ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p10_report_golden_flame_to_rode")
            );
            // The phase entries share 94, and each names a different phase of
            // nether_boss_mainline.
            ArcQuestDialogueSupport.putConditional(
                    conditionalTexts,
                    94,
                    "midevo:rode_nether_p1_find_peter",
                    ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p1_find_peter"),
                    ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p1_find_peter")
            );
            ArcQuestDialogueSupport.putConditional(
                    conditionalTexts,
                    94,
                    "midevo:rode_nether_p2_find_notes",
                    ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p2_find_notes"),
                    ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p2_find_notes")
            );
            ArcQuestDialogueSupport.putConditional(
                    conditionalTexts,
                    94,
                    "midevo:rode_nether_p3_defeat_nether_golem",
                    ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p3_defeat_nether_golem"),
                    ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p3_defeat_nether_golem")
            );
            ArcQuestDialogueSupport.putConditional(
                    conditionalTexts,
                    94,
                    "midevo:rode_nether_p4_report_notes",
                    ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p4_report_notes"),
                    ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p4_report_notes")
            );
            ArcQuestDialogueSupport.putConditional(
                    conditionalTexts,
                    94,
                    "midevo:rode_nether_p5_dual_investigation",
                    ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p5_dual_investigation"),
                    ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p5_dual_investigation")
            );
            ArcQuestDialogueSupport.putConditional(
                    conditionalTexts,
                    94,
                    "midevo:rode_nether_p6_ember_pursuit",
                    ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p6_ember_pursuit"),
                    ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p6_ember_pursuit")
            );
            ArcQuestDialogueSupport.putConditional(
                    conditionalTexts,
                    94,
                    "midevo:rode_nether_p7_defeat_ignis",
                    ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p7_defeat_ignis"),
                    ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p7_defeat_ignis")
            );
            ArcQuestDialogueSupport.putConditional(
                    conditionalTexts,
                    94,
                    "midevo:rode_nether_p7_report_ignis_to_peter",
                    ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p7_report_ignis_to_peter"),
                    ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p7_report_ignis_to_peter")
            );
            ArcQuestDialogueSupport.putConditional(
                    conditionalTexts,
                    94,
                    "midevo:rode_nether_p8_restore_broken_seal_2",
                    ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p8_restore_broken_seal_2"),
                    ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p8_restore_broken_seal_2")
            );
            // p9 sits at 95, above the other phase lines, and is the phase in which the
            // report_strife_1 choice appears.
            ArcQuestDialogueSupport.putConditional(
                    conditionalTexts,
                    95,
                    "midevo:rode_nether_p9_report_strife_to_rode",
                    ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p9_report_strife_to_rode"),
                    ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p9_report_strife_to_rode")
            );
            ArcQuestDialogueSupport.putConditional(
                    conditionalTexts,
                    94,
                    "midevo:rode_nether_p10_defeat_golden_flame",
                    ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p10_defeat_golden_flame"),
                    ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p10_defeat_golden_flame")
            );
            // p11 sits at 96 and pairs with the choice that opens open_dragon_castle_1.
            ArcQuestDialogueSupport.putConditional(
                    conditionalTexts,
                    96,
                    "midevo:rode_nether_p11_enter_dragon_castle",
                    ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p11_enter_dragon_castle"),
                    ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p11_enter_dragon_castle")
            );

            // The choices are kept in this order. Each one except close carries a single
            // condition.
            var choices = new java.util.ArrayList<DialogueChoice>();
            // This needs broken_seal_1_created set and the quest neither held nor completed, the
            // same test as the offer line.
            choices.add(ArcQuestDialogueSupport.choice(
                    "midevo:rode_nether_start_mainline",
                    ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.choice_start_core"),
                    "start_nether_1",
                    java.util.List.of(
                            ArcQuestDialogueSupport.all(
                                    ArcQuestDialogueSupport.hasFlag("midevo:broken_seal_1_created"),
                                    ArcQuestDialogueSupport.not(ArcQuestDialogueSupport.hasQuest("midevo:nether_boss_mainline")),
                                    ArcQuestDialogueSupport.not(ArcQuestDialogueSupport.questCompleted("midevo:nether_boss_mainline"))
                            )
                    ),
                    java.util.List.of()
            ));
            // p0_return_to_rode has no phase line of its own above. In that phase the root text
            // comes from whichever entries still match, such as the active one.
            choices.add(ArcQuestDialogueSupport.choice(
                    "midevo:rode_nether_turnin_core",
                    ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.choice_turnin_core"),
                    "turnin_core_1",
                    java.util.List.of(
                            ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p0_return_to_rode")
                    ),
                    java.util.List.of()
            ));
            choices.add(ArcQuestDialogueSupport.choice(
                    "midevo:rode_nether_turnin_strife",
                    ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.choice_report_strife"),
                    "report_strife_1",
                    java.util.List.of(
                            ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p9_report_strife_to_rode")
                    ),
                    java.util.List.of()
            ));
            // This leads to report_golden_flame_1, which hands straight on to
            // open_dragon_castle_1.
            choices.add(ArcQuestDialogueSupport.choice(
                    "midevo:rode_nether_report_golden_flame",
                    ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.choice_report_golden_flame"),
                    "report_golden_flame_1",
                    java.util.List.of(
                            ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p10_report_golden_flame_to_rode")
                    ),
                    java.util.List.of()
            ));
            // In p11 this reaches open_dragon_castle_1 directly, without the golden flame report.
            choices.add(ArcQuestDialogueSupport.choice(
                    "midevo:rode_nether_enter_dragon_castle",
                    ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.choice_enter_dragon_castle"),
                    "open_dragon_castle_1",
                    java.util.List.of(
                            ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p11_enter_dragon_castle")
                    ),
                    java.util.List.of()
            ));
            // This choice has no conditions, so it is always listed, and it leads to the close
            // node.
            choices.add(ArcQuestDialogueSupport.choice(
                    "midevo:rode_nether_close",
                    ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.choice_close"),
                    "close",
                    List.of(),
                    List.of()
            ));

            // The default text uses the same key as the p2_find_notes entry. It is shown when no
            // conditional entry matches.
            nodes.put(
                    "root",
                    ArcQuestDialogueSupport.node(
                            "root",
                            ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p2_find_notes"),
                            conditionalTexts,
                            choices
                    )
            );
        }
        {
            // Each node is built in its own braces so the names conditionalTexts and choices can
            // be reused. Nodes other than root get an empty conditional map.
            var conditionalTexts = ArcQuestDialogueSupport.conditionalMap();

            var choices = new java.util.ArrayList<DialogueChoice>();
            // This is the first of two start steps. It runs no action, so nothing changes until
            // start_nether_2.
            choices.add(ArcQuestDialogueSupport.choice(
                    "midevo:rode_nether_start_continue",
                    ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.start.1.continue"),
                    "start_nether_2",
                    List.of(),
                    List.of()
            ));

            nodes.put(
                    "start_nether_1",
                    ArcQuestDialogueSupport.node(
                            "start_nether_1",
                            ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.start.1"),
                            conditionalTexts,
                            choices
                    )
            );
        }
        {
            var conditionalTexts = ArcQuestDialogueSupport.conditionalMap();

            var choices = new java.util.ArrayList<DialogueChoice>();
            // With a null target, the conversation ends through close() right after the strife
            // report notification.
            choices.add(ArcQuestDialogueSupport.choice(
                    "midevo:rode_nether_report_strife_continue",
                            ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.report_strife.choice"),
                            null,
                            List.of(),
                            java.util.List.of(
                                    ArcQuestDialogueSupport.notifyInteract("midevo:rode_nether_strife_report"),
                                    ArcQuestDialogueSupport.close()
                            )
                    ));

            nodes.put(
                    "report_strife_1",
                    ArcQuestDialogueSupport.node(
                            "report_strife_1",
                            ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.report_strife.text"),
                            conditionalTexts,
                            choices
                    )
            );
        }
        {
            var conditionalTexts = ArcQuestDialogueSupport.conditionalMap();

            var choices = new java.util.ArrayList<DialogueChoice>();
            // This moves to the close node, which shows its own text, rather than ending through
            // close() as the report nodes do.
            choices.add(ArcQuestDialogueSupport.choice(
                    "midevo:rode_nether_open_dragon_castle_accept",
                            ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.open_dragon_castle.choice_accept"),
                            "close",
                            List.of(),
                            java.util.List.of(
                                    ArcQuestDialogueSupport.notifyInteract("midevo:rode_enter_dragon_castle")
                            )
                    ));

            nodes.put(
                    "open_dragon_castle_1",
                    ArcQuestDialogueSupport.node(
                            "open_dragon_castle_1",
                            ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.open_dragon_castle.text"),
                            conditionalTexts,
                            choices
                    )
            );
        }
        {
            var conditionalTexts = ArcQuestDialogueSupport.conditionalMap();

            var choices = new java.util.ArrayList<DialogueChoice>();
            // This sends the golden flame report and then carries on to the castle offer in the
            // same conversation.
            choices.add(ArcQuestDialogueSupport.choice(
                    "midevo:rode_nether_report_golden_flame_continue",
                            ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.report_golden_flame.choice"),
                            "open_dragon_castle_1",
                            List.of(),
                            java.util.List.of(
                                    ArcQuestDialogueSupport.notifyInteract("midevo:rode_golden_flame_report")
                            )
                    ));

            nodes.put(
                    "report_golden_flame_1",
                    ArcQuestDialogueSupport.node(
                            "report_golden_flame_1",
                            ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.report_golden_flame.text"),
                            conditionalTexts,
                            choices
                    )
            );
        }
        {
            var conditionalTexts = ArcQuestDialogueSupport.conditionalMap();

            var choices = new java.util.ArrayList<DialogueChoice>();
            // This ends the same way as report_strife_1: a notification, then close() with a null
            // target.
            choices.add(ArcQuestDialogueSupport.choice(
                    "midevo:rode_nether_report_seal3_continue",
                            ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.report_seal3.choice"),
                            null,
                            List.of(),
                            java.util.List.of(
                                    ArcQuestDialogueSupport.notifyInteract("midevo:rode_broken_seal_3_report"),
                                    ArcQuestDialogueSupport.close()
                            )
                    ));

            nodes.put(
                    "report_seal3_1",
                    ArcQuestDialogueSupport.node(
                            "report_seal3_1",
                            ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.report_seal3.text"),
                            conditionalTexts,
                            choices
                    )
            );
        }
        {
            var conditionalTexts = ArcQuestDialogueSupport.conditionalMap();

            // This list stays empty, so close is a terminal node. The root close choice and the
            // castle accept choice lead here.
            var choices = new java.util.ArrayList<DialogueChoice>();

            nodes.put(
                    "close",
                    ArcQuestDialogueSupport.node(
                            "close",
                            ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.close.text"),
                            conditionalTexts,
                            choices
                    )
            );
        }
        {
            var conditionalTexts = ArcQuestDialogueSupport.conditionalMap();

            var choices = new java.util.ArrayList<DialogueChoice>();
            // The actions are listed as notification, quest start, then close. Once the quest is
            // started, hasQuest holds, so the offer line and the start choice drop out of the root
            // on later talks.
            choices.add(ArcQuestDialogueSupport.choice(
                    "midevo:rode_nether_start_accept",
                            ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.start.choice_accept"),
                            null,
                            List.of(),
                            java.util.List.of(
                                    ArcQuestDialogueSupport.notifyInteract("midevo:rode_start_nether_mainline"),
                                    ArcQuestDialogueSupport.startQuest("midevo:nether_boss_mainline"),
                                    ArcQuestDialogueSupport.close()
                            )
                    ));

            nodes.put(
                    "start_nether_2",
                    ArcQuestDialogueSupport.node(
                            "start_nether_2",
                            ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.start.2"),
                            conditionalTexts,
                            choices
                    )
            );
        }
        {
            var conditionalTexts = ArcQuestDialogueSupport.conditionalMap();

            var choices = new java.util.ArrayList<DialogueChoice>();
            choices.add(ArcQuestDialogueSupport.choice(
                    "midevo:rode_nether_turnin_core_continue",
                            ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.turnin_core.1.continue"),
                            "turnin_core_2",
                            List.of(),
                            List.of()
                    ));

            nodes.put(
                    "turnin_core_1",
                    ArcQuestDialogueSupport.node(
                            "turnin_core_1",
                            ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.turnin_core.1"),
                            conditionalTexts,
                            choices
                    )
            );
        }
        {
            var conditionalTexts = ArcQuestDialogueSupport.conditionalMap();

            var choices = new java.util.ArrayList<DialogueChoice>();
            // The underworld core turn-in notification is sent, then the conversation closes with
            // a null target.
            choices.add(ArcQuestDialogueSupport.choice(
                    "midevo:rode_nether_turnin_core_finish",
                            ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.turnin_core.finish"),
                            null,
                            List.of(),
                            java.util.List.of(
                                    ArcQuestDialogueSupport.notifyInteract("midevo:rode_underworld_core_turn_in"),
                                    ArcQuestDialogueSupport.close()
                            )
                    ));

            nodes.put(
                    "turnin_core_2",
                    ArcQuestDialogueSupport.node(
                            "turnin_core_2",
                            ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.turnin_core.2"),
                            conditionalTexts,
                            choices
                    )
            );
        }

        // The root id passed here must be a key in nodes. The tree id keeps the p2_find_notes
        // suffix even though the tree covers every phase.
        return ArcQuestDialogueSupport.tree(
                "midevo:rode_nether_dialogue_p2_find_notes",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.name"),
                "root",
                nodes
        );
    }
}
