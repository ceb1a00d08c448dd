/*
 * Builds and registers eight dialogue trees that all use the same sand spear speaker text. Every
 * tree except the reward one has a single "root" node. Each choice in those nodes either only
 * closes the dialogue or runs a "dcsand_spear" command aimed at @p and then closes, and the start
 * and join trees also start the midevo:sand_spear_trial quest. The reward tree chains root through
 * history_1 to history_5 and is entered by one of two choices gated on the hope shard claimed
 * flag. Every tree uses "root" as both its first node id and its start node.
 */
package com.midevo.evvirex.quest.arcquest.dialogue;

import com.midevo.evvirex.quest.arcquest.support.ArcQuestDialogueSupport;
import com.midevo.evvirex.quest.arcquest.support.ArcQuestNativeSupport;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.arcadia.arc_quest.api.event.registry.ArcQuestRegistrationEvent;
import org.arcadia.arc_quest.dialogue.api.ConditionalSay;
import org.arcadia.arc_quest.dialogue.api.DialogueChoice;
import org.arcadia.arc_quest.dialogue.api.DialogueNode;
import org.arcadia.arc_quest.dialogue.api.DialogueTree;

public final class SandSpearDialogues {
    private SandSpearDialogues() {
    }

    /**
     * Registers all eight trees in alphabetical order of their builder names. Each builder makes a
     * new tree, and each tree carries its own distinct id string.
     */
    public static void register(ArcQuestRegistrationEvent.Dialogue event) {
        event.register(createAfterReward());
        event.register(createBusy());
        event.register(createCompletedIdle());
        event.register(createDefeatedOther());
        event.register(createFighting());
        event.register(createJoin());
        event.register(createReward());
        event.register(createStart());
    }

    /**
     * Has two choices: one runs the same "start" command used to begin the trial and then closes,
     * and the other only closes.
     */
    private static DialogueTree createAfterReward() {
        Map<String, DialogueNode> nodes = new LinkedHashMap<>();
        Map<String, ConditionalSay> conditionalTexts1 = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> choices1 = new ArrayList<>();
        // A null next node means this choice moves to no other node, and close() is the last
        // action so the command is listed before the dialogue ends.
        choices1.add(ArcQuestDialogueSupport.choice(
                "midevo:sand_spear_after_reward_reset",
                ArcQuestNativeSupport.dialogueText("midevo.auto.sand_spear_after_reward_dialogue.0003"),
                null,
                List.of(),
                List.of(ArcQuestDialogueSupport.runCommand("dcsand_spear start @p"), ArcQuestDialogueSupport.close())
        ));
        choices1.add(ArcQuestDialogueSupport.choice(
                "midevo:sand_spear_after_reward_leave",
                ArcQuestNativeSupport.dialogueText("midevo.auto.sand_spear_after_reward_dialogue.0004"),
                null,
                List.of(),
                List.of(ArcQuestDialogueSupport.close())
        ));
        // "root" is both the map key and the node id, and tree() below is told to start at "root".
        nodes.put("root", ArcQuestDialogueSupport.node("root", ArcQuestNativeSupport.dialogueText("midevo.auto.sand_spear_after_reward_dialogue.0002"), conditionalTexts1, choices1));
        return ArcQuestDialogueSupport.tree("midevo:sand_spear_after_reward_dialogue", ArcQuestNativeSupport.dialogueText("midevo.auto.sand_spear.speaker"), "root", nodes);
    }

    /**
     * Has a single node with one choice, and that choice only closes, so this tree never runs a
     * command or changes quest state.
     */
    private static DialogueTree createBusy() {
        Map<String, DialogueNode> nodes = new LinkedHashMap<>();
        Map<String, ConditionalSay> conditionalTexts1 = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> choices1 = new ArrayList<>();
        choices1.add(ArcQuestDialogueSupport.choice(
                "midevo:sand_spear_busy_leave",
                ArcQuestNativeSupport.dialogueText("midevo.auto.sand_spear_busy_dialogue.0003"),
                null,
                List.of(),
                List.of(ArcQuestDialogueSupport.close())
        ));
        nodes.put("root", ArcQuestDialogueSupport.node("root", ArcQuestNativeSupport.dialogueText("midevo.auto.sand_spear_busy_dialogue.0002"), conditionalTexts1, choices1));
        return ArcQuestDialogueSupport.tree("midevo:sand_spear_busy_dialogue", ArcQuestNativeSupport.dialogueText("midevo.auto.sand_spear.speaker"), "root", nodes);
    }

    /**
     * Built the same way as the after-reward tree: the rematch choice reruns the start command and
     * closes, and the other choice closes.
     */
    private static DialogueTree createCompletedIdle() {
        Map<String, DialogueNode> nodes = new LinkedHashMap<>();
        Map<String, ConditionalSay> conditionalTexts1 = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> choices1 = new ArrayList<>();
        choices1.add(ArcQuestDialogueSupport.choice(
                "midevo:sand_spear_completed_idle_rematch",
                ArcQuestNativeSupport.dialogueText("midevo.auto.sand_spear_completed_idle_dialogue.rematch"),
                null,
                List.of(),
                List.of(ArcQuestDialogueSupport.runCommand("dcsand_spear start @p"), ArcQuestDialogueSupport.close())
        ));
        choices1.add(ArcQuestDialogueSupport.choice(
                "midevo:sand_spear_completed_idle_leave",
                ArcQuestNativeSupport.dialogueText("midevo.auto.sand_spear_completed_idle_dialogue.0003"),
                null,
                List.of(),
                List.of(ArcQuestDialogueSupport.close())
        ));
        nodes.put("root", ArcQuestDialogueSupport.node("root", ArcQuestNativeSupport.dialogueText("midevo.auto.sand_spear_completed_idle_dialogue.0002"), conditionalTexts1, choices1));
        return ArcQuestDialogueSupport.tree("midevo:sand_spear_completed_idle_dialogue", ArcQuestNativeSupport.dialogueText("midevo.auto.sand_spear.speaker"), "root", nodes);
    }

    /**
     * Same two-choice layout as the after-reward and completed-idle trees, with its own choice ids
     * and text keys.
     */
    private static DialogueTree createDefeatedOther() {
        Map<String, DialogueNode> nodes = new LinkedHashMap<>();
        Map<String, ConditionalSay> conditionalTexts1 = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> choices1 = new ArrayList<>();
        choices1.add(ArcQuestDialogueSupport.choice(
                "midevo:sand_spear_defeated_other_reset",
                ArcQuestNativeSupport.dialogueText("midevo.auto.sand_spear_defeated_other_dialogue.0003"),
                null,
                List.of(),
                List.of(ArcQuestDialogueSupport.runCommand("dcsand_spear start @p"), ArcQuestDialogueSupport.close())
        ));
        choices1.add(ArcQuestDialogueSupport.choice(
                "midevo:sand_spear_defeated_other_leave",
                ArcQuestNativeSupport.dialogueText("midevo.auto.sand_spear_defeated_other_dialogue.0004"),
                null,
                List.of(),
                List.of(ArcQuestDialogueSupport.close())
        ));
        nodes.put("root", ArcQuestDialogueSupport.node("root", ArcQuestNativeSupport.dialogueText("midevo.auto.sand_spear_defeated_other_dialogue.0002"), conditionalTexts1, choices1));
        return ArcQuestDialogueSupport.tree("midevo:sand_spear_defeated_other_dialogue", ArcQuestNativeSupport.dialogueText("midevo.auto.sand_spear.speaker"), "root", nodes);
    }

    /**
     * Like the busy tree, its only choice closes, so speaking to the speaker here leaves the
     * running trial untouched.
     */
    private static DialogueTree createFighting() {
        Map<String, DialogueNode> nodes = new LinkedHashMap<>();
        Map<String, ConditionalSay> conditionalTexts1 = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> choices1 = new ArrayList<>();
        choices1.add(ArcQuestDialogueSupport.choice(
                "midevo:sand_spear_fighting_continue",
                ArcQuestNativeSupport.dialogueText("midevo.auto.sand_spear_fighting_dialogue.0003"),
                null,
                List.of(),
                List.of(ArcQuestDialogueSupport.close())
        ));
        nodes.put("root", ArcQuestDialogueSupport.node("root", ArcQuestNativeSupport.dialogueText("midevo.auto.sand_spear_fighting_dialogue.0002"), conditionalTexts1, choices1));
        return ArcQuestDialogueSupport.tree("midevo:sand_spear_fighting_dialogue", ArcQuestNativeSupport.dialogueText("midevo.auto.sand_spear.speaker"), "root", nodes);
    }

    /**
     * Offers to join or to watch. Only the join choice starts the trial quest, and the watch
     * choice only closes.
     */
    private static DialogueTree createJoin() {
        Map<String, DialogueNode> nodes = new LinkedHashMap<>();
        Map<String, ConditionalSay> conditionalTexts1 = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> choices1 = new ArrayList<>();
        // Lists the actions as quest start, then the start command, then close, which is the same
        // sequence the start tree uses.
        choices1.add(ArcQuestDialogueSupport.choice(
                "midevo:sand_spear_join_accept",
                ArcQuestNativeSupport.dialogueText("midevo.auto.sand_spear_join_dialogue.0003"),
                null,
                List.of(),
                List.of(
                        ArcQuestDialogueSupport.startQuest("midevo:sand_spear_trial"),
                        ArcQuestDialogueSupport.runCommand("dcsand_spear start @p"),
                        ArcQuestDialogueSupport.close()
                )
        ));
        choices1.add(ArcQuestDialogueSupport.choice(
                "midevo:sand_spear_join_watch",
                ArcQuestNativeSupport.dialogueText("midevo.auto.sand_spear_join_dialogue.0004"),
                null,
                List.of(),
                List.of(ArcQuestDialogueSupport.close())
        ));
        nodes.put("root", ArcQuestDialogueSupport.node("root", ArcQuestNativeSupport.dialogueText("midevo.auto.sand_spear_join_dialogue.0002"), conditionalTexts1, choices1));
        return ArcQuestDialogueSupport.tree("midevo:sand_spear_join_dialogue", ArcQuestNativeSupport.dialogueText("midevo.auto.sand_spear.speaker"), "root", nodes);
    }

    /**
     * The only tree in this file with more than one node: root leads to history_1, which continues
     * through history_2, history_3 and history_4 to history_5, where the dialogue closes. Every
     * history node has a single choice, so the player can only move forward.
     */
    private static DialogueTree createReward() {
        Map<String, DialogueNode> nodes = new LinkedHashMap<>();

        Map<String, ConditionalSay> rootConditional = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> rootChoices = new ArrayList<>();
        // Passes only when the claimed flag is absent, and it runs the "claim" command before
        // moving to history_1. When the flag is present, this choice's condition is false and the
        // next choice's condition is true, so exactly one of the two passes for any state of the
        // flag.
        rootChoices.add(ArcQuestDialogueSupport.choice(
                "midevo:sand_spear_reward_claim",
                ArcQuestNativeSupport.dialogueText("midevo.auto.sand_spear_reward_dialogue.0003"),
                "history_1",
                List.of(ArcQuestDialogueSupport.not(ArcQuestDialogueSupport.hasFlag("midevo:sand_spear_hope_shard_claimed"))),
                List.of(ArcQuestDialogueSupport.runCommand("dcsand_spear claim @p"))
        ));
        // Goes to the same history_1 node with no actions, so someone who has already claimed can
        // reread the history without running the claim command again. This tree only reads the
        // claimed flag and never sets it.
        rootChoices.add(ArcQuestDialogueSupport.choice(
                "midevo:sand_spear_reward_resume_history",
                ArcQuestNativeSupport.dialogueText("midevo.auto.sand_spear_reward_dialogue.resume"),
                "history_1",
                List.of(ArcQuestDialogueSupport.hasFlag("midevo:sand_spear_hope_shard_claimed")),
                List.of()
        ));
        nodes.put("root", ArcQuestDialogueSupport.node("root", ArcQuestNativeSupport.dialogueText("midevo.auto.sand_spear_reward_dialogue.0002"), rootConditional, rootChoices));

        Map<String, ConditionalSay> history1Conditional = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> history1Choices = new ArrayList<>();
        // Each history node has one continue choice that uses the shared common continue text key.
        // The choice's target is the next node's key, and a typo in that target breaks the chain.
        history1Choices.add(ArcQuestDialogueSupport.choice(
                "midevo:sand_spear_reward_history_1_next",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.common.continue"),
                "history_2",
                List.of(),
                List.of()
        ));
        nodes.put("history_1", ArcQuestDialogueSupport.node("history_1", ArcQuestNativeSupport.dialogueText("midevo.auto.sand_spear_reward_dialogue.history.1"), history1Conditional, history1Choices));

        Map<String, ConditionalSay> history2Conditional = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> history2Choices = new ArrayList<>();
        history2Choices.add(ArcQuestDialogueSupport.choice(
                "midevo:sand_spear_reward_history_2_next",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.common.continue"),
                "history_3",
                List.of(),
                List.of()
        ));
        nodes.put("history_2", ArcQuestDialogueSupport.node("history_2", ArcQuestNativeSupport.dialogueText("midevo.auto.sand_spear_reward_dialogue.history.2"), history2Conditional, history2Choices));

        Map<String, ConditionalSay> history3Conditional = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> history3Choices = new ArrayList<>();
        history3Choices.add(ArcQuestDialogueSupport.choice(
                "midevo:sand_spear_reward_history_3_next",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.common.continue"),
                "history_4",
                List.of(),
                List.of()
        ));
        nodes.put("history_3", ArcQuestDialogueSupport.node("history_3", ArcQuestNativeSupport.dialogueText("midevo.auto.sand_spear_reward_dialogue.history.3"), history3Conditional, history3Choices));

        Map<String, ConditionalSay> history4Conditional = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> history4Choices = new ArrayList<>();
        history4Choices.add(ArcQuestDialogueSupport.choice(
                "midevo:sand_spear_reward_history_4_next",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.common.continue"),
                "history_5",
                List.of(),
                List.of()
        ));
        nodes.put("history_4", ArcQuestDialogueSupport.node("history_4", ArcQuestNativeSupport.dialogueText("midevo.auto.sand_spear_reward_dialogue.history.4"), history4Conditional, history4Choices));

        Map<String, ConditionalSay> history5Conditional = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> history5Choices = new ArrayList<>();
        // Ends the chain: it has no next node, runs the "remnant" command and then closes. The
        // "remnant" command is run only from here.
        history5Choices.add(ArcQuestDialogueSupport.choice(
                "midevo:sand_spear_reward_history_accept",
                ArcQuestNativeSupport.dialogueText("midevo.auto.sand_spear_reward_dialogue.history.accept"),
                null,
                List.of(),
                List.of(ArcQuestDialogueSupport.runCommand("dcsand_spear remnant @p"), ArcQuestDialogueSupport.close())
        ));
        nodes.put("history_5", ArcQuestDialogueSupport.node("history_5", ArcQuestNativeSupport.dialogueText("midevo.auto.sand_spear_reward_dialogue.history.5"), history5Conditional, history5Choices));

        // The speaker text key is the same one used by the other seven trees, and "root" must stay
        // a key in nodes.
        return ArcQuestDialogueSupport.tree("midevo:sand_spear_reward_dialogue", ArcQuestNativeSupport.dialogueText("midevo.auto.sand_spear.speaker"), "root", nodes);
    }

    /**
     * Has a single choice, so accepting is the only option offered. It starts the quest and runs
     * the start command just as the join tree's accept choice does.
     */
    private static DialogueTree createStart() {
        Map<String, DialogueNode> nodes = new LinkedHashMap<>();
        Map<String, ConditionalSay> conditionalTexts1 = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> choices1 = new ArrayList<>();
        choices1.add(ArcQuestDialogueSupport.choice(
                "midevo:sand_spear_start_accept",
                ArcQuestNativeSupport.dialogueText("midevo.auto.sand_spear_start_dialogue.0003"),
                null,
                List.of(),
                List.of(
                        ArcQuestDialogueSupport.startQuest("midevo:sand_spear_trial"),
                        ArcQuestDialogueSupport.runCommand("dcsand_spear start @p"),
                        ArcQuestDialogueSupport.close()
                )
        ));
        nodes.put("root", ArcQuestDialogueSupport.node("root", ArcQuestNativeSupport.dialogueText("midevo.auto.sand_spear_start_dialogue.0002"), conditionalTexts1, choices1));
        // The id "midevo:sand_spear_start_dialogue" is the only thing that tells this tree apart
        // from the join tree when both are registered.
        return ArcQuestDialogueSupport.tree("midevo:sand_spear_start_dialogue", ArcQuestNativeSupport.dialogueText("midevo.auto.sand_spear.speaker"), "root", nodes);
    }
}
