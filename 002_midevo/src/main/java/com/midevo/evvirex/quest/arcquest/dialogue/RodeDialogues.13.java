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
 * Builds the dialogue trees for Rode in the nether questline, one tree per questline stage.
 */
public final class RodeDialogues {

    /**
     * Tree for the p5_dual_investigation stage. It covers the whole nether_boss_mainline arc: the
     * offer, phase-specific greetings, the turn-ins and the dragon castle opening.
     */
    private static DialogueTree createNetherDialogueP5DualInvestigation() {
        // Insertion order is kept. Each key repeats its node's own id, and every choice target
        // used below ("start_nether_1", "close", ...) must match one of these keys.
        Map<String, DialogueNode> nodes = new LinkedHashMap<>();

        // Root greetings, each guarded by a condition. The number passed with each entry ranks it
        // against the others whose conditions also hold.
        Map<String, ConditionalSay> rootConditionalTexts = ArcQuestDialogueSupport.conditionalMap();
        // Offer greeting. Its condition is identical to the start choice's condition, so keep the
        // two in step or the offer text and the start option will drift apart.
        ArcQuestDialogueSupport.putConditional(rootConditionalTexts, 100, "midevo:rode_nether_offer", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.offer"),
                ArcQuestDialogueSupport.all(
                        ArcQuestDialogueSupport.hasFlag("midevo:broken_seal_1_created"),
                        ArcQuestDialogueSupport.not(ArcQuestDialogueSupport.hasQuest("midevo:nether_boss_mainline")),
                        ArcQuestDialogueSupport.not(ArcQuestDialogueSupport.questCompleted("midevo:nether_boss_mainline"))
                ));
        // Excludes the offer through hasQuest. It holds during every phase of the quest, so it
        // overlaps all the phase entries below, which carry higher numbers (94 to 96).
        ArcQuestDialogueSupport.putConditional(rootConditionalTexts, 90, "midevo:rode_nether_active", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.active"),
                ArcQuestDialogueSupport.all(
                        ArcQuestDialogueSupport.hasQuest("midevo:nether_boss_mainline"),
                        ArcQuestDialogueSupport.not(ArcQuestDialogueSupport.questCompleted("midevo:nether_boss_mainline"))
                ));
        // Only entry for the completed quest. It sits lowest of the three state entries at 80.
        ArcQuestDialogueSupport.putConditional(rootConditionalTexts, 80, "midevo:rode_nether_completed", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.completed"),
                ArcQuestDialogueSupport.questCompleted("midevo:nether_boss_mainline"));
        // Golden-flame report ranks 95, above the ordinary phase entries at 94, the same as p9's
        // report entry and below p11's entry at 96.
        ArcQuestDialogueSupport.putConditional(rootConditionalTexts, 95, "midevo:rode_golden_flame_report", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.golden_flame_report"),
                ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p10_report_golden_flame_to_rode"));
        // The phase entries share rank 94. Each one names a different phase, so the tie only
        // matters if two phases could hold at once.
        ArcQuestDialogueSupport.putConditional(rootConditionalTexts, 94, "midevo:rode_nether_p1_find_peter", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p1_find_peter"),
                ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p1_find_peter"));
        ArcQuestDialogueSupport.putConditional(rootConditionalTexts, 94, "midevo:rode_nether_p2_find_notes", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p2_find_notes"),
                ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p2_find_notes"));
        ArcQuestDialogueSupport.putConditional(rootConditionalTexts, 94, "midevo:rode_nether_p3_defeat_nether_golem", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p3_defeat_nether_golem"),
                ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p3_defeat_nether_golem"));
        ArcQuestDialogueSupport.putConditional(rootConditionalTexts, 94, "midevo:rode_nether_p4_report_notes", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p4_report_notes"),
                ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p4_report_notes"));
        ArcQuestDialogueSupport.putConditional(rootConditionalTexts, 94, "midevo:rode_nether_p5_dual_investigation", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p5_dual_investigation"),
                ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p5_dual_investigation"));
        ArcQuestDialogueSupport.putConditional(rootConditionalTexts, 94, "midevo:rode_nether_p6_ember_pursuit", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p6_ember_pursuit"),
                ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p6_ember_pursuit"));
        ArcQuestDialogueSupport.putConditional(rootConditionalTexts, 94, "midevo:rode_nether_p7_defeat_ignis", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p7_defeat_ignis"),
                ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p7_defeat_ignis"));
        ArcQuestDialogueSupport.putConditional(rootConditionalTexts, 94, "midevo:rode_nether_p7_report_ignis_to_peter", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p7_report_ignis_to_peter"),
                ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p7_report_ignis_to_peter"));
        ArcQuestDialogueSupport.putConditional(rootConditionalTexts, 94, "midevo:rode_nether_p8_restore_broken_seal_2", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p8_restore_broken_seal_2"),
                ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p8_restore_broken_seal_2"));
        ArcQuestDialogueSupport.putConditional(rootConditionalTexts, 95, "midevo:rode_nether_p9_report_strife_to_rode", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p9_report_strife_to_rode"),
                ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p9_report_strife_to_rode"));
        ArcQuestDialogueSupport.putConditional(rootConditionalTexts, 94, "midevo:rode_nether_p10_defeat_golden_flame", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p10_defeat_golden_flame"),
                ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p10_defeat_golden_flame"));
        ArcQuestDialogueSupport.putConditional(rootConditionalTexts, 96, "midevo:rode_nether_p11_enter_dragon_castle", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p11_enter_dragon_castle"),
                ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p11_enter_dragon_castle"));
        // Each choice is given an id, a label, the node to go to (null when actions end the talk),
        // its conditions, and its actions.
        List<DialogueChoice> rootChoices = new ArrayList<>();
        // Same three-part condition as the offer greeting: seal flag set, quest neither held nor
        // completed.
        rootChoices.add(ArcQuestDialogueSupport.choice("midevo:rode_nether_start_mainline", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.choice_start_core"), "start_nether_1", List.of(
                ArcQuestDialogueSupport.all(
                        ArcQuestDialogueSupport.hasFlag("midevo:broken_seal_1_created"),
                        ArcQuestDialogueSupport.not(ArcQuestDialogueSupport.hasQuest("midevo:nether_boss_mainline")),
                        ArcQuestDialogueSupport.not(ArcQuestDialogueSupport.questCompleted("midevo:nether_boss_mainline"))
                )
        ), List.of()));
        // No root greeting keys on phase p0. During p0 the general active entry (90) is the one
        // whose condition covers this turn-in.
        rootChoices.add(ArcQuestDialogueSupport.choice("midevo:rode_nether_turnin_core", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.choice_turnin_core"), "turnin_core_1", List.of(
                ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p0_return_to_rode")
        ), List.of()));
        rootChoices.add(ArcQuestDialogueSupport.choice("midevo:rode_nether_turnin_strife", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.choice_report_strife"), "report_strife_1", List.of(
                ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p9_report_strife_to_rode")
        ), List.of()));
        // Leads into a node that continues straight into the dragon castle opening.
        rootChoices.add(ArcQuestDialogueSupport.choice("midevo:rode_nether_report_golden_flame", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.choice_report_golden_flame"), "report_golden_flame_1", List.of(
                ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p10_report_golden_flame_to_rode")
        ), List.of()));
        // Enters the castle opening directly for players already in phase p11.
        rootChoices.add(ArcQuestDialogueSupport.choice("midevo:rode_nether_enter_dragon_castle", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.choice_enter_dragon_castle"), "open_dragon_castle_1", List.of(
                ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p11_enter_dragon_castle")
        ), List.of()));
        // No conditions, so it is always offered. It goes to the "close" node instead of ending
        // with a close action.
        rootChoices.add(ArcQuestDialogueSupport.choice("midevo:rode_nether_close", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.choice_close"), "close", List.of(), List.of()));
        // The fallback root text is the p5 phase line, matching the stage this tree is named for.
        nodes.put("root", ArcQuestDialogueSupport.node(
                "root",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p5_dual_investigation"),
                rootConditionalTexts,
                rootChoices
        ));

        Map<String, ConditionalSay> startNether1ConditionalTexts = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> startNether1Choices = new ArrayList<>();
        startNether1Choices.add(ArcQuestDialogueSupport.choice("midevo:rode_nether_start_continue", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.start.1.continue"), "start_nether_2", List.of(), List.of()));
        nodes.put("start_nether_1", ArcQuestDialogueSupport.node(
                "start_nether_1",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.start.1"),
                startNether1ConditionalTexts,
                startNether1Choices
        ));

        Map<String, ConditionalSay> reportStrife1ConditionalTexts = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> reportStrife1Choices = new ArrayList<>();
        // A null target plus close() ends the conversation right after the strife report notice.
        reportStrife1Choices.add(ArcQuestDialogueSupport.choice("midevo:rode_nether_report_strife_continue", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.report_strife.choice"), null, List.of(), List.of(ArcQuestDialogueSupport.notifyInteract("midevo:rode_nether_strife_report"), ArcQuestDialogueSupport.close())));
        nodes.put("report_strife_1", ArcQuestDialogueSupport.node(
                "report_strife_1",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.report_strife.text"),
                reportStrife1ConditionalTexts,
                reportStrife1Choices
        ));

        Map<String, ConditionalSay> openDragonCastle1ConditionalTexts = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> openDragonCastle1Choices = new ArrayList<>();
        // Goes to the "close" node rather than running close(), so the close node's text is shown
        // after the castle notice.
        openDragonCastle1Choices.add(ArcQuestDialogueSupport.choice("midevo:rode_nether_open_dragon_castle_accept", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.open_dragon_castle.choice_accept"), "close", List.of(), List.of(ArcQuestDialogueSupport.notifyInteract("midevo:rode_enter_dragon_castle"))));
        nodes.put("open_dragon_castle_1", ArcQuestDialogueSupport.node(
                "open_dragon_castle_1",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.open_dragon_castle.text"),
                openDragonCastle1ConditionalTexts,
                openDragonCastle1Choices
        ));

        Map<String, ConditionalSay> reportGoldenFlame1ConditionalTexts = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> reportGoldenFlame1Choices = new ArrayList<>();
        // Sends the report notice, then moves straight into open_dragon_castle_1. That node is
        // reached here without the p11 phase condition that guards the root choice.
        reportGoldenFlame1Choices.add(ArcQuestDialogueSupport.choice("midevo:rode_nether_report_golden_flame_continue", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.report_golden_flame.choice"), "open_dragon_castle_1", List.of(), List.of(ArcQuestDialogueSupport.notifyInteract("midevo:rode_golden_flame_report"))));
        nodes.put("report_golden_flame_1", ArcQuestDialogueSupport.node(
                "report_golden_flame_1",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.report_golden_flame.text"),
                reportGoldenFlame1ConditionalTexts,
                reportGoldenFlame1Choices
        ));

        Map<String, ConditionalSay> reportSeal31ConditionalTexts = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> reportSeal31Choices = new ArrayList<>();
        reportSeal31Choices.add(ArcQuestDialogueSupport.choice("midevo:rode_nether_report_seal3_continue", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.report_seal3.choice"), null, List.of(), List.of(ArcQuestDialogueSupport.notifyInteract("midevo:rode_broken_seal_3_report"), ArcQuestDialogueSupport.close())));
        nodes.put("report_seal3_1", ArcQuestDialogueSupport.node(
                "report_seal3_1",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.report_seal3.text"),
                reportSeal31ConditionalTexts,
                reportSeal31Choices
        ));

        Map<String, ConditionalSay> closeConditionalTexts = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> closeChoices = new ArrayList<>();
        // No choices, so this node is a dead end that only shows its text.
        nodes.put("close", ArcQuestDialogueSupport.node("close", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.close.text"), closeConditionalTexts, closeChoices));

        Map<String, ConditionalSay> startNether2ConditionalTexts = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> startNether2Choices = new ArrayList<>();
        // The only action in these trees that starts nether_boss_mainline. It is reached only
        // through start_nether_1, whose root choice requires the quest to be absent and not
        // completed.
        startNether2Choices.add(ArcQuestDialogueSupport.choice("midevo:rode_nether_start_accept", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.start.choice_accept"), null, List.of(), List.of(ArcQuestDialogueSupport.notifyInteract("midevo:rode_start_nether_mainline"), ArcQuestDialogueSupport.startQuest("midevo:nether_boss_mainline"), ArcQuestDialogueSupport.close())));
        nodes.put("start_nether_2", ArcQuestDialogueSupport.node(
                "start_nether_2",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.start.2"),
                startNether2ConditionalTexts,
                startNether2Choices
        ));

        Map<String, ConditionalSay> turninCore1ConditionalTexts = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> turninCore1Choices = new ArrayList<>();
        turninCore1Choices.add(ArcQuestDialogueSupport.choice("midevo:rode_nether_turnin_core_continue", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.turnin_core.1.continue"), "turnin_core_2", List.of(), List.of()));
        nodes.put("turnin_core_1", ArcQuestDialogueSupport.node(
                "turnin_core_1",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.turnin_core.1"),
                turninCore1ConditionalTexts,
                turninCore1Choices
        ));

        Map<String, ConditionalSay> turninCore2ConditionalTexts = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> turninCore2Choices = new ArrayList<>();
        // Finishes the core turn-in with an interaction notice only. No quest or flag change
        // happens here.
        turninCore2Choices.add(ArcQuestDialogueSupport.choice("midevo:rode_nether_turnin_core_finish", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.turnin_core.finish"), null, List.of(), List.of(ArcQuestDialogueSupport.notifyInteract("midevo:rode_underworld_core_turn_in"), ArcQuestDialogueSupport.close())));
        nodes.put("turnin_core_2", ArcQuestDialogueSupport.node(
                "turnin_core_2",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.turnin_core.2"),
                turninCore2ConditionalTexts,
                turninCore2Choices
        ));

        // The entry node must be "root", a key put into the map above.
        return ArcQuestDialogueSupport.tree(
                "midevo:rode_nether_dialogue_p5_dual_investigation",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.name"),
                "root",
                nodes
        );
    }

    /**
     * Tree for the p6_ember_pursuit stage. Rode either authorizes the Ignis operation or asks the
     * player to wait for Peter, depending on one flag.
     */
    private static DialogueTree createNetherDialogueP6EmberPursuit() {
        Map<String, DialogueNode> nodes = new LinkedHashMap<>();

        Map<String, ConditionalSay> rootConditionalTexts = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> rootChoices = new ArrayList<>();
        // The authorize and wait choices have opposite conditions on peter_ember_investigated.
        // Exactly one of them is shown, next to the unconditional leave option.
        rootChoices.add(ArcQuestDialogueSupport.choice("midevo:rode_p6_authorize_choice", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.choice_ignis_authorization"), "authorization_1", List.of(ArcQuestDialogueSupport.hasFlag("midevo:peter_ember_investigated")), List.of()));
        rootChoices.add(ArcQuestDialogueSupport.choice("midevo:rode_p6_wait_choice", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.p6.choice_wait"), "wait_peter", List.of(ArcQuestDialogueSupport.not(ArcQuestDialogueSupport.hasFlag("midevo:peter_ember_investigated"))), List.of()));
        rootChoices.add(ArcQuestDialogueSupport.choice("midevo:rode_p6_leave", ArcQuestNativeSupport.dialogueText("midevo.dialogue.common.leave"), null, List.of(), List.of(ArcQuestDialogueSupport.close())));
        nodes.put("root", ArcQuestDialogueSupport.node(
                "root",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.p6.root"),
                rootConditionalTexts,
                rootChoices
        ));

        Map<String, ConditionalSay> waitPeterConditionalTexts = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> waitPeterChoices = new ArrayList<>();
        waitPeterChoices.add(ArcQuestDialogueSupport.choice("midevo:rode_p6_wait_close", ArcQuestNativeSupport.dialogueText("midevo.dialogue.common.ok"), null, List.of(), List.of(ArcQuestDialogueSupport.close())));
        nodes.put("wait_peter", ArcQuestDialogueSupport.node(
                "wait_peter",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.p6.wait_peter"),
                waitPeterConditionalTexts,
                waitPeterChoices
        ));

        // Authorization runs through three nodes in a fixed chain: authorization_1, then 2, then
        // 3. Only authorization_1 is reachable from the root, behind the flag check.
        Map<String, ConditionalSay> authorization1ConditionalTexts = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> authorization1Choices = new ArrayList<>();
        authorization1Choices.add(ArcQuestDialogueSupport.choice("midevo:rode_auth_c1", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.ignis_authorization.1.continue"), "authorization_2", List.of(), List.of()));
        nodes.put("authorization_1", ArcQuestDialogueSupport.node(
                "authorization_1",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.ignis_authorization.1"),
                authorization1ConditionalTexts,
                authorization1Choices
        ));

        Map<String, ConditionalSay> authorization2ConditionalTexts = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> authorization2Choices = new ArrayList<>();
        authorization2Choices.add(ArcQuestDialogueSupport.choice("midevo:rode_auth_c2", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.ignis_authorization.2.continue"), "authorization_3", List.of(), List.of()));
        nodes.put("authorization_2", ArcQuestDialogueSupport.node(
                "authorization_2",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.ignis_authorization.2"),
                authorization2ConditionalTexts,
                authorization2Choices
        ));

        Map<String, ConditionalSay> authorization3ConditionalTexts = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> authorization3Choices = new ArrayList<>();
        // The only place in these trees that sets ignis_operation_authorized. It is set before the
        // notice and the close action in the list.
        authorization3Choices.add(ArcQuestDialogueSupport.choice("midevo:rode_auth_finish", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.ignis_authorization.finish"), null, List.of(), List.of(ArcQuestDialogueSupport.setFlag("midevo:ignis_operation_authorized"), ArcQuestDialogueSupport.notifyInteract("midevo:rode_ignis_authorization"), ArcQuestDialogueSupport.close())));
        nodes.put("authorization_3", ArcQuestDialogueSupport.node(
                "authorization_3",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.ignis_authorization.3"),
                authorization3ConditionalTexts,
                authorization3Choices
        ));

        // The id carries the stage name. The display name is shared with the p5 tree.
        return ArcQuestDialogueSupport.tree(
                "midevo:rode_nether_dialogue_p6_ember_pursuit",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.name"),
                "root",
                nodes
        );
    }

}
