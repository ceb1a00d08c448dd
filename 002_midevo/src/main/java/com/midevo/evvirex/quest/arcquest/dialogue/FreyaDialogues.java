/*
 * Assembles three dialogue trees from ArcQuestDialogueSupport builders and hands them to the
 * registration event in register(). Each tree is a node map holding only "root", whose choices
 * each carry a condition list and an action list. The intro and revisit trees are fixed. The hub's
 * quest choices are generated from ARTIFICE_TALKS, so adding a Freya talk for Artifice Principles
 * means adding one table row plus its text key.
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
 * Builds and registers Freya's three dialogue trees: the prologue intro, the prologue revisit and
 * the hub. Each tree starts at "root" and is named with the shared freya.name text.
 */
public final class FreyaDialogues {
    /**
     * Quest id that every generated hub condition checks. The first element of each ARTIFICE_TALKS
     * row is a phase of this quest.
     */
    private static final String ARTIFICE_QUEST = "midevo:artifice_principles";

    /** Artifice Principles phases that wait on a talk with Freya, each with the interaction it waits on. */
    private static final String[][] ARTIFICE_TALKS = {
            {"midevo:p0_seek_freya", "midevo:freya_artifice_eye_appraisal"},
            {"midevo:p3_gem_dust", "midevo:freya_gem_dust"},
            {"midevo:p9_socket_and_gem", "midevo:freya_socket_and_gem"},
            {"midevo:p10_withdrawal", "midevo:freya_withdrawal"},
            {"midevo:p11_unnaming", "midevo:freya_unnaming"},
            {"midevo:p14_seashelf_intro", "midevo:freya_seashelf_intro"},
            {"midevo:p15_infused_seashelf", "midevo:freya_infused_seashelf"},
            {"midevo:p18_rectifier", "midevo:freya_rectifier"},
            {"midevo:p24b_sightshelf", "midevo:freya_sightshelf"},
            {"midevo:p20a_tome", "midevo:freya_tome"},
            {"midevo:p21a_library", "midevo:freya_library"},
            {"midevo:p30_ascension", "midevo:freya_ascension"}
    };

    private FreyaDialogues() {
    }

    /**
     * Registers intro, revisit and hub in that order, each built fresh on this call.
     */
    public static void register(ArcQuestRegistrationEvent.Dialogue event) {
        event.register(createIntro());
        event.register(createPrologueRevisit());
        event.register(createHub());
    }

    /**
     * Prologue phase p3_freya_magic: the talk the quest waits on. Freya hands over a broom and the
     * broom flag moves her NPC binding to the revisit tree.
     */
    private static DialogueTree createIntro() {
        Map<String, DialogueNode> nodes = new LinkedHashMap<>();
        List<DialogueChoice> choices = new ArrayList<>();
        // The actions are listed as the broom item, the flag, the interaction report the quest
        // waits on, then close. The report id is the same one the revisit tree sends.
        choices.add(ArcQuestDialogueSupport.choice("midevo:freya_intro_done",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.freya.intro.choice"), null,
                List.of(), List.of(
                        ArcQuestDialogueSupport.giveItem("broomsmod:wooden_broom", 1),
                        ArcQuestDialogueSupport.setFlag("midevo:freya_intro_broom_received"),
                        ArcQuestDialogueSupport.notifyInteract("midevo:talk_to_freya"),
                        ArcQuestDialogueSupport.close())));
        nodes.put("root", ArcQuestDialogueSupport.node("root",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.freya.intro.text"),
                ArcQuestDialogueSupport.conditionalMap(), choices));
        // The start node id "root" must equal a key put into nodes above; otherwise the tree's map
        // holds no start node.
        return ArcQuestDialogueSupport.tree("midevo:freya_intro_dialogue",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.freya.name"), "root", nodes);
    }

    /**
     * Prologue phase p3_freya_magic after the broom was received: reports the talk again in case
     * the first report was missed.
     */
    private static DialogueTree createPrologueRevisit() {
        Map<String, DialogueNode> nodes = new LinkedHashMap<>();
        List<DialogueChoice> choices = new ArrayList<>();
        // Sends the same talk_to_freya report as the intro, but without the item or flag actions,
        // so this tree gives no second broom.
        choices.add(ArcQuestDialogueSupport.choice("midevo:freya_prologue_revisit_close",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.common.leave"), null,
                List.of(), List.of(
                        ArcQuestDialogueSupport.notifyInteract("midevo:talk_to_freya"),
                        ArcQuestDialogueSupport.close())));
        nodes.put("root", ArcQuestDialogueSupport.node("root",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.freya.prologue_revisit.text"),
                ArcQuestDialogueSupport.conditionalMap(), choices));
        return ArcQuestDialogueSupport.tree("midevo:freya_prologue_revisit_dialogue",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.freya.name"), "root", nodes);
    }

    /**
     * Outside the prologue: Freya's two shops, and one choice for each Artifice Principles phase
     * that waits on her, shown only while that phase is active.
     */
    private static DialogueTree createHub() {
        Map<String, DialogueNode> nodes = new LinkedHashMap<>();
        Map<String, ConditionalSay> conditionalTexts = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> choices = new ArrayList<>();
        // Makes one choice per ARTIFICE_TALKS row, in table order. Each is gated by
        // questPhase(ARTIFICE_QUEST, row[0]) and reports row[1] before closing.
        for (String[] talk : ARTIFICE_TALKS) {
            // The leading "midevo:freya_" is cut off by length, not checked. For example,
            // "midevo:freya_gem_dust" gives "gem_dust", so the text key is
            // midevo.dialogue.freya.artifice.gem_dust and the choice id is
            // midevo:freya_gem_dust_choice. Every row's second entry must start with that prefix,
            // and an id shorter than the prefix throws StringIndexOutOfBoundsException.
            String key = talk[1].substring("midevo:freya_".length());
            choices.add(ArcQuestDialogueSupport.choice(talk[1] + "_choice",
                    ArcQuestNativeSupport.dialogueText("midevo.dialogue.freya.artifice." + key), null,
                    List.of(ArcQuestDialogueSupport.questPhase(ARTIFICE_QUEST, talk[0])),
                    List.of(ArcQuestDialogueSupport.notifyInteract(talk[1]), ArcQuestDialogueSupport.close())));
        }
        // Both trade choices have empty condition lists, unlike the generated ones, and open a
        // trade without a close action.
        choices.add(ArcQuestDialogueSupport.choice("midevo:freya_bottle_trade",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.freya.hub.choice_bottle"), null,
                List.of(), List.of(ArcQuestDialogueSupport.openTrade("midevo:freya_bottle"))));
        choices.add(ArcQuestDialogueSupport.choice("midevo:freya_curios_trade",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.freya.hub.choice_curios"), null,
                List.of(), List.of(ArcQuestDialogueSupport.openTrade("midevo:freya_curios"))));
        // Added last, so the list ends with leave, after the twelve phase choices and the two
        // trades.
        choices.add(ArcQuestDialogueSupport.choice("midevo:freya_hub_close",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.common.leave"), null,
                List.of(), List.of(ArcQuestDialogueSupport.close())));
        nodes.put("root", ArcQuestDialogueSupport.node("root",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.freya.hub.text"), conditionalTexts, choices));
        return ArcQuestDialogueSupport.tree("midevo:freya_hub_dialogue",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.freya.name"), "root", nodes);
    }
}
