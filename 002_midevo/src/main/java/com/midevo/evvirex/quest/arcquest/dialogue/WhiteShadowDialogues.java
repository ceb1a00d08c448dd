/*
 * Builds four dialogue trees for a single speaker and hands each to the arc-quest dialogue
 * registry. Every tree is assembled the same way: per node, an empty conditional-text map and a
 * list of choices are filled with ArcQuestDialogueSupport helpers, the node is stored in an
 * insertion-ordered map under the same key it is created with, and the tree is wrapped with "root"
 * as its entry key. A choice either names another node key to move to, or has a null target and
 * actions that run a duel command and/or close the dialogue. Only the sky tree has several nodes
 * and conditions on its choices; the other three are single-node.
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

/**
 * Static holder only; the private constructor keeps it from being instantiated.
 */
public final class WhiteShadowDialogues {
    private WhiteShadowDialogues() {
    }

    /**
     * Builds each tree fresh and registers it, in a fixed order. Each tree carries its own
     * distinct id string, so the four registrations do not share an id.
     */
    public static void register(ArcQuestRegistrationEvent.Dialogue event) {
        event.register(createDefeated());
        event.register(createFighting());
        event.register(createSky());
        event.register(createWrongTime());
    }

    /**
     * Single node with two exits that both end the dialogue: one runs the duel "clear" subcommand,
     * the other the "start" subcommand, on the same duel name. In each action list the command is
     * placed before close.
     */
    private static DialogueTree createDefeated() {
        Map<String, DialogueNode> nodes = new LinkedHashMap<>();
        Map<String, ConditionalSay> conditionalTexts = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> choices = new ArrayList<>();
        choices.add(ArcQuestDialogueSupport.choice("midevo:white_shadow_defeated_confirm",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.white_shadow.defeated.choice"), null,
                List.of(), List.of(
                        ArcQuestDialogueSupport.runCommand("midevo_duel clear white_shadow"),
                        ArcQuestDialogueSupport.close())));
        choices.add(ArcQuestDialogueSupport.choice("midevo:white_shadow_defeated_rematch",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.white_shadow.rematch.choice_start"), null,
                List.of(), List.of(
                        ArcQuestDialogueSupport.runCommand("midevo_duel start white_shadow"),
                        ArcQuestDialogueSupport.close())));
        // The key "root" must match the entry key passed to tree() below; a mismatch would leave
        // the tree without the node it starts from.
        nodes.put("root", ArcQuestDialogueSupport.node("root",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.white_shadow.defeated.text"),
                conditionalTexts,
                choices));
        return ArcQuestDialogueSupport.tree(
                "midevo:white_shadow_defeated_dialogue",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.white_shadow.name"),
                "root",
                nodes);
    }

    /**
     * Single node whose only choice closes the dialogue with no command, so this tree can neither
     * start nor clear the duel.
     */
    private static DialogueTree createFighting() {
        Map<String, DialogueNode> nodes = new LinkedHashMap<>();
        Map<String, ConditionalSay> conditionalTexts = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> choices = new ArrayList<>();
        choices.add(ArcQuestDialogueSupport.choice("midevo:white_shadow_fighting_close",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.common.leave"), null,
                List.of(), List.of(ArcQuestDialogueSupport.close())));
        nodes.put("root", ArcQuestDialogueSupport.node("root",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.white_shadow.fighting.text"),
                conditionalTexts,
                choices));
        return ArcQuestDialogueSupport.tree(
                "midevo:white_shadow_fighting_dialogue",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.white_shadow.name"),
                "root",
                nodes);
    }

    /**
     * The root offers up to five choices gated by conditions, and nothing here makes them
     * exclusive. A player in phase p12_report_white_shadow who also holds the duel win flag
     * satisfies every condition of both the first and the second choice; if that player also holds
     * the defeated flag, the rematch choice qualifies as well.
     */
    private static DialogueTree createSky() {
        Map<String, DialogueNode> nodes = new LinkedHashMap<>();
        Map<String, ConditionalSay> rootConditionalTexts = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> rootChoices = new ArrayList<>();
        // Carries no actions; it only moves to defeated_fallback, which repeats the content of the
        // defeated tree inside this one.
        rootChoices.add(ArcQuestDialogueSupport.choice("midevo:white_shadow_defeated_fallback_choice",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.white_shadow.defeated.choice"), "defeated_fallback",
                List.of(
                        ArcQuestDialogueSupport.questPhase("midevo:sky_mainline",
                                "midevo:p12_report_white_shadow"),
                        ArcQuestDialogueSupport.hasFlag("midevo:duel_white_shadow_win")),
                List.of()));
        // Starts a two-step chain, report_1 then report_2, and only the last step acts on quest
        // state.
        rootChoices.add(ArcQuestDialogueSupport.choice("midevo:white_shadow_report_choice",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.white_shadow.root.choice_report"), "report_1",
                List.of(ArcQuestDialogueSupport.questPhase("midevo:sky_mainline",
                        "midevo:p12_report_white_shadow")),
                List.of()));
        // Gated only on the defeated flag, with no quest-phase condition, so it can qualify in any
        // phase.
        rootChoices.add(ArcQuestDialogueSupport.choice("midevo:white_shadow_rematch_choice",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.white_shadow.root.choice_rematch"), "rematch_hint",
                List.of(ArcQuestDialogueSupport.hasFlag("midevo:white_shadow_defeated")),
                List.of()));
        // Requires phase p11_defeat_white_shadow and the absence of both the win flag and the
        // defeated flag. Once either flag is set this hint no longer qualifies, even if the phase
        // is unchanged.
        rootChoices.add(ArcQuestDialogueSupport.choice("midevo:white_shadow_trial_hint_choice",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.white_shadow.root.choice_trial"), "trial_hint",
                List.of(ArcQuestDialogueSupport.questPhase("midevo:sky_mainline",
                        "midevo:p11_defeat_white_shadow"),
                        ArcQuestDialogueSupport.not(ArcQuestDialogueSupport.hasFlag("midevo:duel_white_shadow_win")),
                        ArcQuestDialogueSupport.not(ArcQuestDialogueSupport.hasFlag(
                                "midevo:white_shadow_defeated"))),
                List.of()));
        // Its condition list is empty, so the root always has at least this choice even when every
        // gated choice is filtered out.
        rootChoices.add(ArcQuestDialogueSupport.choice("midevo:white_shadow_close_choice",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.common.leave"), null,
                List.of(), List.of(ArcQuestDialogueSupport.close())));
        nodes.put("root", ArcQuestDialogueSupport.node("root",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.white_shadow.root.text"),
                rootConditionalTexts,
                rootChoices));

        // The trial hint's only choice starts the duel and closes; it offers no separate leave
        // choice.
        Map<String, ConditionalSay> trialHintConditionalTexts = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> trialHintChoices = new ArrayList<>();
        trialHintChoices.add(ArcQuestDialogueSupport.choice("midevo:white_shadow_trial_start",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.white_shadow.trial_hint.choice_start"), null,
                List.of(), List.of(
                        ArcQuestDialogueSupport.runCommand("midevo_duel start white_shadow"),
                        ArcQuestDialogueSupport.close())));
        nodes.put("trial_hint", ArcQuestDialogueSupport.node("trial_hint",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.white_shadow.trial_hint.text"),
                trialHintConditionalTexts,
                trialHintChoices));

        Map<String, ConditionalSay> report1ConditionalTexts = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> report1Choices = new ArrayList<>();
        // Pure navigation: empty conditions and empty actions, moving to report_2.
        report1Choices.add(ArcQuestDialogueSupport.choice("midevo:white_shadow_report_continue",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.common.continue"), "report_2",
                List.of(), List.of()));
        nodes.put("report_1", ArcQuestDialogueSupport.node("report_1",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.white_shadow.report.1"),
                report1ConditionalTexts,
                report1Choices));

        Map<String, ConditionalSay> report2ConditionalTexts = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> report2Choices = new ArrayList<>();
        // notifyInteract is the only action in this class that is neither a duel command nor
        // close. It is listed before close, and it is reachable only through the report chain,
        // which the root gates on phase p12_report_white_shadow.
        report2Choices.add(ArcQuestDialogueSupport.choice("midevo:white_shadow_report_finish",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.white_shadow.report.choice"), null,
                List.of(), List.of(
                        ArcQuestDialogueSupport.notifyInteract("midevo:white_shadow_trial_report"),
                        ArcQuestDialogueSupport.close())));
        nodes.put("report_2", ArcQuestDialogueSupport.node("report_2",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.white_shadow.report.2"),
                report2ConditionalTexts,
                report2Choices));

        Map<String, ConditionalSay> defeatedFallbackConditionalTexts = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> defeatedFallbackChoices = new ArrayList<>();
        // Mirrors the defeated tree's confirm choice but with a "_fallback" suffix on its id, so
        // choice ids stay distinct from the ones registered in the defeated tree.
        defeatedFallbackChoices.add(ArcQuestDialogueSupport.choice("midevo:white_shadow_defeated_confirm_fallback",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.white_shadow.defeated.choice"), null,
                List.of(), List.of(
                        ArcQuestDialogueSupport.runCommand("midevo_duel clear white_shadow"),
                        ArcQuestDialogueSupport.close())));
        // Same action list as the defeated tree's rematch choice, under its own id.
        defeatedFallbackChoices.add(ArcQuestDialogueSupport.choice("midevo:white_shadow_defeated_fallback_rematch",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.white_shadow.rematch.choice_start"), null,
                List.of(), List.of(
                        ArcQuestDialogueSupport.runCommand("midevo_duel start white_shadow"),
                        ArcQuestDialogueSupport.close())));
        nodes.put("defeated_fallback", ArcQuestDialogueSupport.node("defeated_fallback",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.white_shadow.defeated.text"),
                defeatedFallbackConditionalTexts,
                defeatedFallbackChoices));

        Map<String, ConditionalSay> rematchHintConditionalTexts = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> rematchHintChoices = new ArrayList<>();
        // Starts the duel and closes; the leave choice below is the alternative that closes
        // without a command.
        rematchHintChoices.add(ArcQuestDialogueSupport.choice("midevo:white_shadow_rematch_start",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.white_shadow.rematch.choice_start"), null,
                List.of(), List.of(
                        ArcQuestDialogueSupport.runCommand("midevo_duel start white_shadow"),
                        ArcQuestDialogueSupport.close())));
        rematchHintChoices.add(ArcQuestDialogueSupport.choice("midevo:white_shadow_rematch_leave",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.common.leave"), null,
                List.of(), List.of(ArcQuestDialogueSupport.close())));
        nodes.put("rematch_hint", ArcQuestDialogueSupport.node("rematch_hint",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.white_shadow.rematch.text"),
                rematchHintConditionalTexts,
                rematchHintChoices));

        // Every key named as a target by a choice in this method (defeated_fallback, report_1,
        // report_2, rematch_hint, trial_hint) has a node stored above under exactly that key;
        // renaming one side means renaming the other.
        return ArcQuestDialogueSupport.tree(
                "midevo:white_shadow_sky_dialogue",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.white_shadow.name"),
                "root",
                nodes);
    }

    /**
     * Single node that uses the sky_wrong_time text and offers the same duel start as the trial
     * hint, reusing its choice text under a different id, plus an ungated leave.
     */
    private static DialogueTree createWrongTime() {
        Map<String, DialogueNode> nodes = new LinkedHashMap<>();
        Map<String, ConditionalSay> conditionalTexts = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> choices = new ArrayList<>();
        choices.add(ArcQuestDialogueSupport.choice("midevo:white_shadow_wrong_time_challenge",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.white_shadow.trial_hint.choice_start"), null,
                List.of(), List.of(
                        ArcQuestDialogueSupport.runCommand("midevo_duel start white_shadow"),
                        ArcQuestDialogueSupport.close())));
        choices.add(ArcQuestDialogueSupport.choice("midevo:white_shadow_wrong_time_dialogue_close",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.common.leave"), null,
                List.of(), List.of(ArcQuestDialogueSupport.close())));
        // Its conditional-text map is left empty, like every node in this class, so only the base
        // text is supplied here.
        nodes.put("root", ArcQuestDialogueSupport.node("root",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.sky_wrong_time"),
                conditionalTexts,
                choices));
        return ArcQuestDialogueSupport.tree(
                "midevo:white_shadow_wrong_time_dialogue",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.white_shadow.name"),
                "root",
                nodes);
    }
}
