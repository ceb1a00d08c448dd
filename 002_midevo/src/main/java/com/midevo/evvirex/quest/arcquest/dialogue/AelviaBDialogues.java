/*
 * Builds the two dialogue trees spoken as Aelvia B and registers them with the quest framework's
 * dialogue event. The main sky tree opens at a root node holding four topic choices, each gated by
 * one phase of quest midevo:sky_mainline, plus an ungated leave choice; each topic choice leads
 * into its own two-node chain whose last choice sends a topic-specific interact id and closes. The
 * completed tree is a single farewell node. Both trees reuse the speaker key
 * "midevo.dialogue.aelvia.name" also used by AelviaADialogues and build nodes with the same
 * ArcQuestDialogueSupport helpers.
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
 * Static holder: the private constructor keeps it from being instantiated, and every member is
 * static.
 */
public final class AelviaBDialogues {
    private AelviaBDialogues() {}

    /**
     * Registers the completed tree before the main sky tree; each call rebuilds both from scratch.
     */
    public static void register(ArcQuestRegistrationEvent.Dialogue event) {
        event.register(createSkyCompleted());
        event.register(createSky());
    }

    /**
     * One node and one leave choice that closes with no notify, so this tree reports nothing to
     * quest logic.
     */
    private static DialogueTree createSkyCompleted() {
        Map<String, DialogueNode> nodes = new LinkedHashMap<>();
        Map<String, ConditionalSay> rootConditionalTexts = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> rootChoices = new ArrayList<>();
        rootChoices.add(ArcQuestDialogueSupport.choice(
                "midevo:aelvia_b_completed_close",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.common.leave"),
                null,
                List.of(),
                List.of(ArcQuestDialogueSupport.close())
        ));
        nodes.put("root", ArcQuestDialogueSupport.node(
                "root",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.aelvia_b.completed.text"),
                rootConditionalTexts,
                rootChoices
        ));
        return ArcQuestDialogueSupport.tree(
                "midevo:aelvia_b_sky_completed_dialogue",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.aelvia.name"),
                "root",
                nodes
        );
    }

    /**
     * Each gated root choice names a different phase of the same quest. For a player whose
     * sky_mainline phase is p8_report_sun_to_aelvia_b, the matching topic is report-sun: it moves
     * to report_sun_1, then report_sun_2, whose finish choice sends "midevo:aelvia_b_sun_report"
     * and closes. The other three topics follow the same two-step path with their own node keys
     * and interact ids.
     */
    private static DialogueTree createSky() {
        Map<String, DialogueNode> nodes = new LinkedHashMap<>();
        Map<String, ConditionalSay> rootConditionalTexts = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> rootChoices = new ArrayList<>();
        // Gated by a questPhase condition on midevo:sky_mainline at midevo:p6_find_aelvia_b.
        // The next three choices follow the same pattern with the p8, p10 and p18 phases.
        rootChoices.add(ArcQuestDialogueSupport.choice(
                "midevo:aelvia_b_first_contact_choice",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.aelvia_b.root.choice_first_contact"),
                "first_contact_1",
                List.of(ArcQuestDialogueSupport.questPhase("midevo:sky_mainline", "midevo:p6_find_aelvia_b")),
                List.of()
        ));
        rootChoices.add(ArcQuestDialogueSupport.choice(
                "midevo:aelvia_b_report_sun_choice",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.aelvia_b.root.choice_report_sun"),
                "report_sun_1",
                List.of(ArcQuestDialogueSupport.questPhase("midevo:sky_mainline", "midevo:p8_report_sun_to_aelvia_b")),
                List.of()
        ));
        rootChoices.add(ArcQuestDialogueSupport.choice(
                "midevo:aelvia_b_moon_dojo_choice",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.aelvia_b.root.choice_moon_dojo"),
                "moon_dojo_1",
                List.of(ArcQuestDialogueSupport.questPhase("midevo:sky_mainline", "midevo:p10_moon_dojo_briefing")),
                List.of()
        ));
        rootChoices.add(ArcQuestDialogueSupport.choice(
                "midevo:aelvia_b_final_report_choice",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.aelvia_b.root.choice_final_report"),
                "final_report_1",
                List.of(ArcQuestDialogueSupport.questPhase("midevo:sky_mainline", "midevo:p18_return_to_aelvia_b")),
                List.of()
        ));
        // Its condition list is empty, so this is the one root choice not gated by a phase; it
        // closes without notifying.
        rootChoices.add(ArcQuestDialogueSupport.choice(
                "midevo:aelvia_b_close_choice",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.common.leave"),
                null,
                List.of(),
                List.of(ArcQuestDialogueSupport.close())
        ));
        // No conditional entries are added to the root text, so what changes with the phase is
        // only which choices pass their conditions.
        nodes.put("root", ArcQuestDialogueSupport.node(
                "root",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.aelvia_b.root.text"),
                rootConditionalTexts,
                rootChoices
        ));

        Map<String, ConditionalSay> firstContact1ConditionalTexts = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> firstContact1Choices = new ArrayList<>();
        // Continue moves first_contact_1 to first_contact_2 and carries no condition, so the phase
        // check happens only once, at root.
        firstContact1Choices.add(ArcQuestDialogueSupport.choice(
                "midevo:aelvia_b_first_continue",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.common.continue"),
                "first_contact_2",
                List.of(),
                List.of()
        ));
        nodes.put("first_contact_1", ArcQuestDialogueSupport.node(
                "first_contact_1",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.aelvia_b.first_contact.1"),
                firstContact1ConditionalTexts,
                firstContact1Choices
        ));
        Map<String, ConditionalSay> firstContact2ConditionalTexts = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> firstContact2Choices = new ArrayList<>();
        // Reports "midevo:aelvia_b_first_contact", then closes.
        firstContact2Choices.add(ArcQuestDialogueSupport.choice(
                "midevo:aelvia_b_first_finish",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.aelvia_b.first_contact.choice"),
                null,
                List.of(),
                List.of(
                        ArcQuestDialogueSupport.notifyInteract("midevo:aelvia_b_first_contact"),
                        ArcQuestDialogueSupport.close()
                )
        ));
        nodes.put("first_contact_2", ArcQuestDialogueSupport.node(
                "first_contact_2",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.aelvia_b.first_contact.2"),
                firstContact2ConditionalTexts,
                firstContact2Choices
        ));

        Map<String, ConditionalSay> reportSun1ConditionalTexts = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> reportSun1Choices = new ArrayList<>();
        // The report-sun chain starts here and is reached only through the p8-gated root choice.
        reportSun1Choices.add(ArcQuestDialogueSupport.choice(
                "midevo:aelvia_b_report_sun_continue",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.common.continue"),
                "report_sun_2",
                List.of(),
                List.of()
        ));
        nodes.put("report_sun_1", ArcQuestDialogueSupport.node(
                "report_sun_1",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.aelvia_b.report_sun.1"),
                reportSun1ConditionalTexts,
                reportSun1Choices
        ));
        Map<String, ConditionalSay> reportSun2ConditionalTexts = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> reportSun2Choices = new ArrayList<>();
        // The interact id here is "aelvia_b_sun_report", worded differently from the node and
        // choice ids that use "report_sun"; quest logic must listen for this exact string.
        reportSun2Choices.add(ArcQuestDialogueSupport.choice(
                "midevo:aelvia_b_report_sun_finish",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.aelvia_b.report_sun.choice"),
                null,
                List.of(),
                List.of(
                        ArcQuestDialogueSupport.notifyInteract("midevo:aelvia_b_sun_report"),
                        ArcQuestDialogueSupport.close()
                )
        ));
        nodes.put("report_sun_2", ArcQuestDialogueSupport.node(
                "report_sun_2",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.aelvia_b.report_sun.2"),
                reportSun2ConditionalTexts,
                reportSun2Choices
        ));

        Map<String, ConditionalSay> moonDojo1ConditionalTexts = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> moonDojo1Choices = new ArrayList<>();
        moonDojo1Choices.add(ArcQuestDialogueSupport.choice(
                "midevo:aelvia_b_moon_dojo_continue",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.common.continue"),
                "moon_dojo_2",
                List.of(),
                List.of()
        ));
        nodes.put("moon_dojo_1", ArcQuestDialogueSupport.node(
                "moon_dojo_1",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.aelvia_b.moon_dojo.1"),
                moonDojo1ConditionalTexts,
                moonDojo1Choices
        ));
        Map<String, ConditionalSay> moonDojo2ConditionalTexts = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> moonDojo2Choices = new ArrayList<>();
        // The interact id "midevo:aelvia_b_moon_dojo_briefing" shares its suffix with the p10
        // phase id that gates this chain, but it is a separate string passed to notifyInteract,
        // not the phase id.
        moonDojo2Choices.add(ArcQuestDialogueSupport.choice(
                "midevo:aelvia_b_moon_dojo_finish",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.aelvia_b.moon_dojo.choice"),
                null,
                List.of(),
                List.of(
                        ArcQuestDialogueSupport.notifyInteract("midevo:aelvia_b_moon_dojo_briefing"),
                        ArcQuestDialogueSupport.close()
                )
        ));
        nodes.put("moon_dojo_2", ArcQuestDialogueSupport.node(
                "moon_dojo_2",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.aelvia_b.moon_dojo.2"),
                moonDojo2ConditionalTexts,
                moonDojo2Choices
        ));

        Map<String, ConditionalSay> finalReport1ConditionalTexts = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> finalReport1Choices = new ArrayList<>();
        finalReport1Choices.add(ArcQuestDialogueSupport.choice(
                "midevo:aelvia_b_final_continue",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.common.continue"),
                "final_report_2",
                List.of(),
                List.of()
        ));
        nodes.put("final_report_1", ArcQuestDialogueSupport.node(
                "final_report_1",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.aelvia_b.final_report.1"),
                finalReport1ConditionalTexts,
                finalReport1Choices
        ));
        Map<String, ConditionalSay> finalReport2ConditionalTexts = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> finalReport2Choices = new ArrayList<>();
        // Ends the p18-gated chain by reporting "midevo:aelvia_b_final_report" before closing.
        finalReport2Choices.add(ArcQuestDialogueSupport.choice(
                "midevo:aelvia_b_final_finish",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.aelvia_b.final_report.choice"),
                null,
                List.of(),
                List.of(
                        ArcQuestDialogueSupport.notifyInteract("midevo:aelvia_b_final_report"),
                        ArcQuestDialogueSupport.close()
                )
        ));
        nodes.put("final_report_2", ArcQuestDialogueSupport.node(
                "final_report_2",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.aelvia_b.final_report.2"),
                finalReport2ConditionalTexts,
                finalReport2Choices
        ));

        // The start node "root" matches the first key put into nodes above; every other node is
        // reached only through a gated root choice.
        return ArcQuestDialogueSupport.tree(
                "midevo:aelvia_b_sky_dialogue",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.aelvia.name"),
                "root",
                nodes
        );
    }
}
