package com.midevo.evvirex.quest.arcquest.dialogue;

import com.midevo.evvirex.quest.arcquest.support.ArcQuestDialogueSupport;
import com.midevo.evvirex.quest.arcquest.support.ArcQuestNativeSupport;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.arcadia.arc_quest.api.event.registry.ArcQuestRegistrationEvent;
import org.arcadia.arc_quest.dialogue.api.DialogueAction;
import org.arcadia.arc_quest.dialogue.api.DialogueChoice;
import org.arcadia.arc_quest.dialogue.api.DialogueNode;
import org.arcadia.arc_quest.dialogue.api.DialogueTree;

/**
 * Builds and registers the five Valkyrie Queen dialogue trees: sky, fighting, defeated, completed
 * and wrong time. Each tree has a single "root" node and is named with the shared
 * valkyrie_queen.name text.
 */
public final class ValkyrieQueenDialogues {
    private ValkyrieQueenDialogues() {
    }

    public static void register(ArcQuestRegistrationEvent.Dialogue event) {
        event.register(createSky());
        event.register(createFighting());
        event.register(createDefeated());
        event.register(createCompleted());
        event.register(createWrongTime());
    }

    /** Sky mainline in progress: the duel is offered from p15 on, and leaving always. */
    private static DialogueTree createSky() {
        List<DialogueChoice> choices = new ArrayList<>();
        choices.add(ArcQuestDialogueSupport.choice("midevo:valkyrie_queen_sky_challenge",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.valkyrie_queen.sky.choice_start"), null,
                List.of(ArcQuestDialogueSupport.questPhase("midevo:sky_mainline", "midevo:p15_defeat_valkyrie_queen")),
                List.of(ArcQuestDialogueSupport.runCommand("midevo_duel start valkyrie_queen"),
                        ArcQuestDialogueSupport.close())));
        choices.add(leave("midevo:valkyrie_queen_sky_close"));
        return tree("midevo:valkyrie_queen_sky_dialogue", "midevo.dialogue.valkyrie_queen.sky.text", choices);
    }

    /** Shown during a fight. The only choice is to leave. */
    private static DialogueTree createFighting() {
        return tree("midevo:valkyrie_queen_fighting_dialogue", "midevo.dialogue.valkyrie_queen.fighting.text",
                List.of(leave("midevo:valkyrie_queen_fighting_close")));
    }

    /**
     * After the won duel in p16: the shelter report the sky mainline waits on, which also clears
     * the duel, and a rematch.
     */
    private static DialogueTree createDefeated() {
        List<DialogueChoice> choices = new ArrayList<>();
        choices.add(ArcQuestDialogueSupport.choice("midevo:valkyrie_queen_defeated_confirm",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.valkyrie_queen.defeated.choice"), null,
                List.of(), List.of(
                        ArcQuestDialogueSupport.notifyInteract("midevo:valkyrie_queen_shelter_report"),
                        ArcQuestDialogueSupport.runCommand("midevo_duel clear valkyrie_queen"),
                        ArcQuestDialogueSupport.close())));
        choices.add(ArcQuestDialogueSupport.choice("midevo:valkyrie_queen_defeated_rematch",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.valkyrie_queen.rematch.choice_start"), null,
                List.of(), List.of(
                        ArcQuestDialogueSupport.runCommand("midevo_duel start valkyrie_queen"),
                        ArcQuestDialogueSupport.close())));
        return tree("midevo:valkyrie_queen_defeated_dialogue", "midevo.dialogue.valkyrie_queen.defeated.text", choices);
    }

    /**
     * Sky mainline done, or end mainline p7: there the ideal realm report the end mainline waits
     * on is offered.
     */
    private static DialogueTree createCompleted() {
        List<DialogueChoice> choices = new ArrayList<>();
        choices.add(ArcQuestDialogueSupport.choice("midevo:valkyrie_queen_ideal_realm_report",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.valkyrie_queen.completed.choice_ideal_realm"), null,
                List.of(ArcQuestDialogueSupport.questPhase("midevo:end_mainline", "midevo:p7_ask_valkyrie_queen")),
                List.of(ArcQuestDialogueSupport.notifyInteract("midevo:valkyrie_queen_ideal_realm_report"),
                        ArcQuestDialogueSupport.close())));
        choices.add(leave("midevo:valkyrie_queen_completed_close"));
        return tree("midevo:valkyrie_queen_completed_dialogue", "midevo.dialogue.valkyrie_queen.completed.text", choices);
    }

    /** Used when the meeting happens before the sky mainline. */
    private static DialogueTree createWrongTime() {
        return tree("midevo:valkyrie_queen_wrong_time_dialogue", "midevo.dialogue.sky_wrong_time",
                List.of(leave("midevo:valkyrie_queen_wrong_time_close")));
    }

    private static DialogueChoice leave(String choiceId) {
        return ArcQuestDialogueSupport.choice(choiceId,
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.common.leave"), null,
                List.of(), List.<DialogueAction>of(ArcQuestDialogueSupport.close()));
    }

    private static DialogueTree tree(String dialogueId, String textKey, List<DialogueChoice> choices) {
        Map<String, DialogueNode> nodes = new LinkedHashMap<>();
        nodes.put("root", ArcQuestDialogueSupport.node("root", ArcQuestNativeSupport.dialogueText(textKey),
                ArcQuestDialogueSupport.conditionalMap(), choices));
        return ArcQuestDialogueSupport.tree(dialogueId,
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.valkyrie_queen.name"), "root", nodes);
    }
}
