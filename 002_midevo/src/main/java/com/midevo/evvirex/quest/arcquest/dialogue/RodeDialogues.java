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
 * Builds Rode's dialogue tree. Every node is keyed by the same id it is given, and every choice
 * target names one of those keys.
 */
public final class RodeDialogues {

    /**
     * Each node gets its own conditional-text map and choice list. The root node routes by quest
     * state, and the other nodes form linear chains.
     */
    private static DialogueTree createMain() {
        // A fresh map is assigned before each node rather than clearing the old one, because each
        // node is handed the map object itself.
        Map<String, ConditionalSay> text;
        // LinkedHashMap keeps nodes in insertion order, so root_router comes first. Node ids must
        // stay unique, or a later put silently replaces an earlier node.
        Map<String, DialogueNode> nodes = new LinkedHashMap<>();

        // === start ===
        text = ArcQuestDialogueSupport.conditionalMap();
        // Matches a player who has neither taken nor finished the nightwatch quest, or who is
        // still in its arrival phase. The same "never started" test gates the start choice and,
        // negated, the close choice.
        ArcQuestDialogueSupport.putConditional(text, 0, "midevo:rode_newcomer",
                ArcQuestNativeSupport.dialogueText("midevo.auto.rode_dialogue.0003"),
                ArcQuestDialogueSupport.any(ArcQuestDialogueSupport.all(ArcQuestDialogueSupport.not(ArcQuestDialogueSupport.hasQuest("midevo:rode_initial_nightwatch")), ArcQuestDialogueSupport.not(ArcQuestDialogueSupport.questCompleted("midevo:rode_initial_nightwatch"))), ArcQuestDialogueSupport.questPhase("midevo:rode_initial_nightwatch", "midevo:p0_arrive_rode")));
        // Covers the five mid-quest phases. any() makes their order irrelevant.
        ArcQuestDialogueSupport.putConditional(text, 30, "midevo:rode_phase_prologue_active",
                ArcQuestNativeSupport.dialogueText("midevo.auto.rode_dialogue.0006"),
                ArcQuestDialogueSupport.any(ArcQuestDialogueSupport.questPhase("midevo:rode_initial_nightwatch", "midevo:p2_meet_allies"), ArcQuestDialogueSupport.questPhase("midevo:rode_initial_nightwatch", "midevo:p2_aston_training"), ArcQuestDialogueSupport.questPhase("midevo:rode_initial_nightwatch", "midevo:p3_freya_magic"), ArcQuestDialogueSupport.questPhase("midevo:rode_initial_nightwatch", "midevo:p4_andre_smithing"), ArcQuestDialogueSupport.questPhase("midevo:rode_initial_nightwatch", "midevo:p3_go_overworld")));
        // A player with nightwatch completed who also has the end-victory flag matches both this
        // entry and the next. Only the numeric second argument tells the two apart.
        ArcQuestDialogueSupport.putConditional(text, 100, "midevo:rode_sent_to_overworld",
                ArcQuestNativeSupport.dialogueText("midevo.auto.rode_dialogue.0007"),
                ArcQuestDialogueSupport.questCompleted("midevo:rode_initial_nightwatch"));
        ArcQuestDialogueSupport.putConditional(text, 200, "midevo:rode_after_end_victory",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_end.default.after_end_victory"),
                ArcQuestDialogueSupport.hasFlag("midevo:avatar_of_the_end_defeated"));
        List<DialogueChoice> rootChoices = new ArrayList<>();
        // The three intro choices share one label and one target, but their conditions differ.
        // Only the start choice starts the quest, and the resume choice has no effects.
        rootChoices.add(ArcQuestDialogueSupport.choice("midevo:rode_arrival_intro", ArcQuestNativeSupport.dialogueText("midevo.auto.rode_dialogue.0008"), "intro_where", List.of(ArcQuestDialogueSupport.questPhase("midevo:rode_initial_nightwatch", "midevo:p0_arrive_rode")), List.of(ArcQuestDialogueSupport.notifyInteract("midevo:rode_arrival_contact"))));
        rootChoices.add(ArcQuestDialogueSupport.choice("midevo:rode_start_intro", ArcQuestNativeSupport.dialogueText("midevo.auto.rode_dialogue.0008"), "intro_where", List.of(ArcQuestDialogueSupport.all(ArcQuestDialogueSupport.not(ArcQuestDialogueSupport.hasQuest("midevo:rode_initial_nightwatch")), ArcQuestDialogueSupport.not(ArcQuestDialogueSupport.questCompleted("midevo:rode_initial_nightwatch")))), List.of(ArcQuestDialogueSupport.startQuest("midevo:rode_initial_nightwatch"), ArcQuestDialogueSupport.notifyInteract("midevo:rode_arrival_contact"))));
        rootChoices.add(ArcQuestDialogueSupport.choice("midevo:rode_resume_intro", ArcQuestNativeSupport.dialogueText("midevo.auto.rode_dialogue.0008"), "intro_where", List.of(ArcQuestDialogueSupport.questPhase("midevo:rode_initial_nightwatch", "midevo:p1_rode_talk")), List.of()));
        // Offered in two cases. One is the active p19 report phase. The other is a completed sky
        // quest that was never reported and has no end quest, taken or finished. The second case
        // stays open until the flag is set.
        rootChoices.add(ArcQuestDialogueSupport.choice("midevo:rode_main_report_sky_final", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_end.default.choice_report_sky"), "end_sky_report", List.of(ArcQuestDialogueSupport.any(ArcQuestDialogueSupport.questPhase("midevo:sky_mainline", "midevo:p19_report_to_rode"), ArcQuestDialogueSupport.all(ArcQuestDialogueSupport.questCompleted("midevo:sky_mainline"), ArcQuestDialogueSupport.not(ArcQuestDialogueSupport.hasFlag("midevo:rode_sky_final_reported")), ArcQuestDialogueSupport.not(ArcQuestDialogueSupport.hasQuest("midevo:end_mainline")), ArcQuestDialogueSupport.not(ArcQuestDialogueSupport.questCompleted("midevo:end_mainline"))))), List.of()));
        // Requires the sky report flag, so it shows only after one of the end_sky_report choices.
        // It stays hidden once end_mainline is taken or completed.
        rootChoices.add(ArcQuestDialogueSupport.choice("midevo:rode_main_ask_end_route", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_end.default.choice_end_route"), "end_offer_default_1", List.of(ArcQuestDialogueSupport.all(ArcQuestDialogueSupport.questCompleted("midevo:sky_mainline"), ArcQuestDialogueSupport.hasFlag("midevo:rode_sky_final_reported"), ArcQuestDialogueSupport.hasFlag("midevo:end_realm_route_unlocked"), ArcQuestDialogueSupport.not(ArcQuestDialogueSupport.hasQuest("midevo:end_mainline")), ArcQuestDialogueSupport.not(ArcQuestDialogueSupport.questCompleted("midevo:end_mainline")))), List.of()));
        // Reached only in the first end_mainline phase, after the quest was accepted through
        // end_offer_default_2.
        rootChoices.add(ArcQuestDialogueSupport.choice("midevo:rode_main_confirm_end_route", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_end.default.choice_end_route"), "end_phase_p0_default", List.of(ArcQuestDialogueSupport.questPhase("midevo:end_mainline", "midevo:p0_end_report_to_rode")), List.of()));
        rootChoices.add(ArcQuestDialogueSupport.choice("midevo:rode_main_ask_scabbard", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_end.default.choice_scabbard"), "end_scabbard_default_1", List.of(ArcQuestDialogueSupport.questPhase("midevo:end_mainline", "midevo:p6_report_faded_avalon_to_rode")), List.of()));
        rootChoices.add(ArcQuestDialogueSupport.choice("midevo:rode_main_report_ideal", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_end.default.choice_report_ideal"), "end_ideal_default_1", List.of(ArcQuestDialogueSupport.questPhase("midevo:end_mainline", "midevo:p11_report_ideal_to_rode")), List.of()));
        // The negated "never started" test hides close from a new player. That leaves the start
        // choice as the way out of the root for them.
        rootChoices.add(ArcQuestDialogueSupport.choice("midevo:rode_close", ArcQuestNativeSupport.dialogueText("midevo.auto.rode_dialogue.0010"), null, List.of(ArcQuestDialogueSupport.not(ArcQuestDialogueSupport.all(ArcQuestDialogueSupport.not(ArcQuestDialogueSupport.hasQuest("midevo:rode_initial_nightwatch")), ArcQuestDialogueSupport.not(ArcQuestDialogueSupport.questCompleted("midevo:rode_initial_nightwatch"))))), List.of(ArcQuestDialogueSupport.close())));
        // Falls back to text 0002 when no conditional entry matches.
        nodes.put("root_router", ArcQuestDialogueSupport.node("root_router", ArcQuestNativeSupport.dialogueText("midevo.auto.rode_dialogue.0002"), text, rootChoices));

        // === intro sequence ===
        text = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> introWhereChoices = new ArrayList<>();
        introWhereChoices.add(ArcQuestDialogueSupport.choice("midevo:rode_intro_why", ArcQuestNativeSupport.dialogueText("midevo.auto.rode_dialogue.0012"), "intro_why", List.of(), List.of()));
        // The intro chain has no conditions and exactly one choice per node. Every intro choice
        // from the root runs through all nine nodes to the shard grant.
        nodes.put("intro_where", ArcQuestDialogueSupport.node("intro_where", ArcQuestNativeSupport.dialogueText("midevo.auto.rode_dialogue.0011"), text, introWhereChoices));

        text = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> introWhyChoices = new ArrayList<>();
        introWhyChoices.add(ArcQuestDialogueSupport.choice("midevo:rode_intro_order", ArcQuestNativeSupport.dialogueText("midevo.auto.rode_dialogue.0014"), "intro_order", List.of(), List.of()));
        nodes.put("intro_why", ArcQuestDialogueSupport.node("intro_why", ArcQuestNativeSupport.dialogueText("midevo.auto.rode_dialogue.0013"), text, introWhyChoices));

        text = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> introOrderChoices = new ArrayList<>();
        introOrderChoices.add(ArcQuestDialogueSupport.choice("midevo:rode_intro_shards", ArcQuestNativeSupport.dialogueText("midevo.auto.rode_dialogue.0016"), "intro_shards", List.of(), List.of()));
        nodes.put("intro_order", ArcQuestDialogueSupport.node("intro_order", ArcQuestNativeSupport.dialogueText("midevo.auto.rode_dialogue.0015"), text, introOrderChoices));

        text = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> introShardsChoices = new ArrayList<>();
        introShardsChoices.add(ArcQuestDialogueSupport.choice("midevo:rode_intro_end", ArcQuestNativeSupport.dialogueText("midevo.auto.rode_dialogue.0018"), "intro_end", List.of(), List.of()));
        nodes.put("intro_shards", ArcQuestDialogueSupport.node("intro_shards", ArcQuestNativeSupport.dialogueText("midevo.auto.rode_dialogue.0017"), text, introShardsChoices));

        text = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> introEndChoices = new ArrayList<>();
        introEndChoices.add(ArcQuestDialogueSupport.choice("midevo:rode_intro_next", ArcQuestNativeSupport.dialogueText("midevo.auto.rode_dialogue.0020"), "intro_function_aston", List.of(), List.of()));
        nodes.put("intro_end", ArcQuestDialogueSupport.node("intro_end", ArcQuestNativeSupport.dialogueText("midevo.auto.rode_dialogue.0019"), text, introEndChoices));

        text = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> introFunctionAstonChoices = new ArrayList<>();
        // Reuses the "next" label 0020 from intro_end. Lines 81 and 71 use it too.
        introFunctionAstonChoices.add(ArcQuestDialogueSupport.choice("midevo:rode_continue_function_freya", ArcQuestNativeSupport.dialogueText("midevo.auto.rode_dialogue.0020"), "intro_function_freya", List.of(), List.of()));
        nodes.put("intro_function_aston", ArcQuestDialogueSupport.node("intro_function_aston", ArcQuestNativeSupport.dialogueText("midevo.auto.rode_dialogue.0021"), text, introFunctionAstonChoices));

        text = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> introFunctionFreyaChoices = new ArrayList<>();
        introFunctionFreyaChoices.add(ArcQuestDialogueSupport.choice("midevo:rode_continue_function_andre", ArcQuestNativeSupport.dialogueText("midevo.auto.rode_dialogue.0020"), "intro_function_andre", List.of(), List.of()));
        nodes.put("intro_function_freya", ArcQuestDialogueSupport.node("intro_function_freya", ArcQuestNativeSupport.dialogueText("midevo.auto.rode_dialogue.0022"), text, introFunctionFreyaChoices));

        text = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> introFunctionAndreChoices = new ArrayList<>();
        introFunctionAndreChoices.add(ArcQuestDialogueSupport.choice("midevo:rode_intro_accept", ArcQuestNativeSupport.dialogueText("midevo.auto.rode_dialogue.0024"), "intro_order_shard", List.of(), List.of()));
        nodes.put("intro_function_andre", ArcQuestDialogueSupport.node("intro_function_andre", ArcQuestNativeSupport.dialogueText("midevo.auto.rode_dialogue.0023"), text, introFunctionAndreChoices));

        text = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> introOrderShardChoices = new ArrayList<>();
        // Only this choice gives the order shard, exactly one. It also reports rode_initial_talk
        // and then closes, so the target is null.
        introOrderShardChoices.add(ArcQuestDialogueSupport.choice("midevo:rode_intro_take_order_shard", ArcQuestNativeSupport.dialogueText("midevo.auto.rode_dialogue.0026"), null, List.of(), List.of(ArcQuestDialogueSupport.giveItem("midevo:order_shard", 1), ArcQuestDialogueSupport.notifyInteract("midevo:rode_initial_talk"), ArcQuestDialogueSupport.close())));
        nodes.put("intro_order_shard", ArcQuestDialogueSupport.node("intro_order_shard", ArcQuestNativeSupport.dialogueText("midevo.auto.rode_dialogue.0025"), text, introOrderShardChoices));

        // === end route ===
        text = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> endSkyReportChoices = new ArrayList<>();
        // For a player in the live p19 phase, it only reports the interaction and sets no flag
        // here.
        endSkyReportChoices.add(ArcQuestDialogueSupport.choice("midevo:rode_main_sky_report_active_continue", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_sky_final_report.choice.continue"), "end_offer_default_1", List.of(ArcQuestDialogueSupport.questPhase("midevo:sky_mainline", "midevo:p19_report_to_rode")), List.of(ArcQuestDialogueSupport.notifyInteract("midevo:rode_sky_final_report"))));
        // For a player whose sky quest is already completed, it sets rode_sky_final_reported
        // directly. That flag hides the root's report choice and lets ask_end_route appear.
        endSkyReportChoices.add(ArcQuestDialogueSupport.choice("midevo:rode_main_sky_report_legacy_continue", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_sky_final_report.choice.continue"), "end_offer_default_1", List.of(ArcQuestDialogueSupport.all(ArcQuestDialogueSupport.questCompleted("midevo:sky_mainline"), ArcQuestDialogueSupport.not(ArcQuestDialogueSupport.hasFlag("midevo:rode_sky_final_reported")))), List.of(ArcQuestDialogueSupport.setFlag("midevo:rode_sky_final_reported"))));
        nodes.put("end_sky_report", ArcQuestDialogueSupport.node("end_sky_report", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_sky_final_report.1"), text, endSkyReportChoices));

        text = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> endOffer1Choices = new ArrayList<>();
        endOffer1Choices.add(ArcQuestDialogueSupport.choice("midevo:rode_main_end_offer_continue", ArcQuestNativeSupport.dialogueText("midevo.dialogue.common.continue"), "end_offer_default_2", List.of(), List.of()));
        // Declining closes without starting anything, so the root offers the same path again next
        // time.
        endOffer1Choices.add(ArcQuestDialogueSupport.choice("midevo:rode_main_end_offer_later", ArcQuestNativeSupport.dialogueText("midevo.dialogue.common.later"), null, List.of(), List.of(ArcQuestDialogueSupport.close())));
        nodes.put("end_offer_default_1", ArcQuestDialogueSupport.node("end_offer_default_1", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_end.offer.1"), text, endOffer1Choices));

        text = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> endOffer2Choices = new ArrayList<>();
        // Starts end_mainline and reports the same confirm id as end_phase_p0_default. Both routes
        // then look the same to whatever listens for it.
        endOffer2Choices.add(ArcQuestDialogueSupport.choice("midevo:rode_main_end_offer_accept", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_end.offer.accept"), null, List.of(), List.of(ArcQuestDialogueSupport.startQuest("midevo:end_mainline"), ArcQuestDialogueSupport.notifyInteract("midevo:rode_end_route_confirm"), ArcQuestDialogueSupport.close())));
        endOffer2Choices.add(ArcQuestDialogueSupport.choice("midevo:rode_main_end_offer_later_2", ArcQuestNativeSupport.dialogueText("midevo.dialogue.common.later"), null, List.of(), List.of(ArcQuestDialogueSupport.close())));
        nodes.put("end_offer_default_2", ArcQuestDialogueSupport.node("end_offer_default_2", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_end.offer.2"), text, endOffer2Choices));

        text = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> endPhaseP0Choices = new ArrayList<>();
        // Confirms without starting a quest, because end_mainline is already running in phase p0.
        endPhaseP0Choices.add(ArcQuestDialogueSupport.choice("midevo:rode_main_end_phase_confirm", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_end.phase_p0.choice"), null, List.of(), List.of(ArcQuestDialogueSupport.notifyInteract("midevo:rode_end_route_confirm"), ArcQuestDialogueSupport.close())));
        endPhaseP0Choices.add(ArcQuestDialogueSupport.choice("midevo:rode_main_end_phase_later", ArcQuestNativeSupport.dialogueText("midevo.dialogue.common.later"), null, List.of(), List.of(ArcQuestDialogueSupport.close())));
        nodes.put("end_phase_p0_default", ArcQuestDialogueSupport.node("end_phase_p0_default", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_end.phase_p0.text"), text, endPhaseP0Choices));

        text = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> scabbardOffer1Choices = new ArrayList<>();
        scabbardOffer1Choices.add(ArcQuestDialogueSupport.choice("midevo:rode_main_scabbard_continue", ArcQuestNativeSupport.dialogueText("midevo.dialogue.common.continue"), "end_scabbard_default_2", List.of(), List.of()));
        nodes.put("end_scabbard_default_1", ArcQuestDialogueSupport.node("end_scabbard_default_1", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_end.scabbard.1"), text, scabbardOffer1Choices));

        text = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> scabbardOffer2Choices = new ArrayList<>();
        // Reports rode_faded_avalon_report. The root reaches this chain only in end_mainline phase
        // p6.
        scabbardOffer2Choices.add(ArcQuestDialogueSupport.choice("midevo:rode_main_scabbard_confirm", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_end.scabbard.choice"), null, List.of(), List.of(ArcQuestDialogueSupport.notifyInteract("midevo:rode_faded_avalon_report"), ArcQuestDialogueSupport.close())));
        nodes.put("end_scabbard_default_2", ArcQuestDialogueSupport.node("end_scabbard_default_2", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_end.scabbard.2"), text, scabbardOffer2Choices));

        text = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> idealOffer1Choices = new ArrayList<>();
        idealOffer1Choices.add(ArcQuestDialogueSupport.choice("midevo:rode_main_ideal_continue", ArcQuestNativeSupport.dialogueText("midevo.dialogue.common.continue"), "end_ideal_default_2", List.of(), List.of()));
        nodes.put("end_ideal_default_1", ArcQuestDialogueSupport.node("end_ideal_default_1", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_end.ideal_report.1"), text, idealOffer1Choices));

        text = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> idealOffer2Choices = new ArrayList<>();
        // Reports rode_ideal_realm_report. The root reaches this chain only in end_mainline phase
        // p11.
        idealOffer2Choices.add(ArcQuestDialogueSupport.choice("midevo:rode_main_ideal_confirm", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_end.ideal_report.choice"), null, List.of(), List.of(ArcQuestDialogueSupport.notifyInteract("midevo:rode_ideal_realm_report"), ArcQuestDialogueSupport.close())));
        nodes.put("end_ideal_default_2", ArcQuestDialogueSupport.node("end_ideal_default_2", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_end.ideal_report.2"), text, idealOffer2Choices));

        // The start id must match a key put into nodes above, which here is root_router.
        return ArcQuestDialogueSupport.tree("midevo:rode_dialogue", ArcQuestNativeSupport.dialogueText("midevo.auto.rode_dialogue.0001"), "root_router", nodes);
    }
}
