/*
 * Builds the ten dialogue trees for the NPC behind the "aston" ids and hands each one to the
 * registration event. Every factory fills a LinkedHashMap of nodes keyed by node id. Each node
 * gets a text key, a conditional-text map and a list of choices, and the nodes are wrapped in a
 * tree with an id, a title key and a start node id. Choices carry conditions (quest phase, flags,
 * held items) and actions such as setFlag, startQuest, clear or duel commands, openTrade,
 * notifyInteract and close. The trees share no objects. They are tied together only by flag ids
 * like "midevo:aston_first_training_done", the "midevo_duel" start and clear commands, and the
 * interaction ids they report, which is how quest progress leaves this class.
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
 * Has only static members. Each factory builds a new tree on every call and keeps nothing between
 * calls.
 */
public final class AstonDialogues {
	/**
	 * Blocks instantiation, so the class is used only through register.
	 */
	private AstonDialogues() {
	}

	/**
	 * Registers each tree once, under its own "midevo:aston_..." id. A new tree needs its own
	 * factory call here, or it is never registered.
	 */
	public static void register(ArcQuestRegistrationEvent.Dialogue event) {
		// The order of these calls can change freely. No tree holds a reference to another; they
		// are linked only through shared flag ids and the ids passed to notifyInteract.
		event.register(createDefault());
		event.register(createElementalFlask());
		event.register(createLocked());
		event.register(createTrainingFighting());
		event.register(createTrainingDoneRecovery());
		event.register(createTrainingLose());
		event.register(createPrologueGreeting());
		event.register(createTrainingStart());
		event.register(createTrainingWaiting());
		event.register(createTrainingWin());
	}

	/**
	 * Builds one node, "start", with two unconditioned choices: start the duel against aston
	 * again, or close. The text keys 0001, 0002 and 0004 are reused by createTrainingDoneRecovery
	 * and createTrainingWin.
	 */
	private static DialogueTree createDefault() {
		// The LinkedHashMap keeps nodes in insertion order. Each key must equal the id passed to
		// node, because the tree's start id and every choice's third argument name nodes by that
		// string.
		final Map<String, DialogueNode> nodes = new LinkedHashMap<>();
		// Left empty, so this node only shows its default text.
		Map<String, ConditionalSay> conditionalTextsStart = ArcQuestDialogueSupport.conditionalMap();
		List<DialogueChoice> choicesStart = new ArrayList<>();
		// The empty list is the condition list, so the choice is always offered. Its actions list
		// the duel command before close.
		choicesStart.add(ArcQuestDialogueSupport.choice("midevo:aston_repeat_challenge", ArcQuestNativeSupport.dialogueText("midevo.auto.aston_default_dialogue.0003"), null,
				List.of(),
				List.of(ArcQuestDialogueSupport.runCommand("midevo_duel start aston"),
						ArcQuestDialogueSupport.close())));
		// Has no next node, no conditions and no action other than close.
		choicesStart.add(ArcQuestDialogueSupport.choice("midevo:aston_default_close", ArcQuestNativeSupport.dialogueText("midevo.auto.aston_default_dialogue.0004"), null, List.of(),
				List.of(ArcQuestDialogueSupport.close())));
		nodes.put("start",
				ArcQuestDialogueSupport.node("start",
				ArcQuestNativeSupport.dialogueText("midevo.auto.aston_default_dialogue.0002"),
				conditionalTextsStart,
				choicesStart));
		// The start id "start" must match the key used in nodes.put above.
		return ArcQuestDialogueSupport.tree("midevo:aston_default_dialogue", ArcQuestNativeSupport.dialogueText("midevo.auto.aston_default_dialogue.0001"), "start", nodes);
	}

	/**
	 * The elemental flask quest is one tree. The root node's text and choices change with the
	 * phase of "midevo:elemental_flask_secret", and each delivery opens its own short chain of
	 * nodes.
	 */
	private static DialogueTree createElementalFlask() {
		// Holds 21 nodes: the root, six eye-chain nodes, and chains of three nodes for venom, ice,
		// flame and lightning and two for ancient knowledge.
		final Map<String, DialogueNode> nodes = new LinkedHashMap<>();
		// Holds the phase-dependent replacements for the root's default text. No other node in
		// this tree fills its conditional map.
		Map<String, ConditionalSay> conditionalTextsRoot = ArcQuestDialogueSupport.conditionalMap();
		// Most entries pass the number 100. The p4 variants pass 110, 120 and 130, and completion
		// passes 200, so only those entries carry distinct weights. How the weight ranks entries
		// is up to putConditional.
		ArcQuestDialogueSupport.putConditional(conditionalTextsRoot, 100, "midevo:aston_elemental_p1", ArcQuestNativeSupport.dialogueText("midevo.dialogue.aston_elemental_flask.root.p1"), ArcQuestDialogueSupport.questPhase("midevo:elemental_flask_secret", "midevo:p1_element_crystal"));
		ArcQuestDialogueSupport.putConditional(conditionalTextsRoot, 100, "midevo:aston_elemental_p2", ArcQuestNativeSupport.dialogueText("midevo.dialogue.aston_elemental_flask.root.p2"), ArcQuestDialogueSupport.questPhase("midevo:elemental_flask_secret", "midevo:p2_venom_materials"));
		ArcQuestDialogueSupport.putConditional(conditionalTextsRoot, 100, "midevo:aston_elemental_p3", ArcQuestNativeSupport.dialogueText("midevo.dialogue.aston_elemental_flask.root.p3"), ArcQuestDialogueSupport.questPhase("midevo:elemental_flask_secret", "midevo:p3_venom_flask"));
		// p4_recovery_possible gets 120, between p4_ancient_knowledge (110, added later) and
		// p4_ice_materials (130).
		ArcQuestDialogueSupport.putConditional(conditionalTextsRoot, 120, "midevo:aston_elemental_p4", ArcQuestNativeSupport.dialogueText("midevo.dialogue.aston_elemental_flask.root.p4"), ArcQuestDialogueSupport.questPhase("midevo:elemental_flask_secret", "midevo:p4_recovery_possible"));
		// p5 through p9 follow the same pattern as p1 to p3: one text key per phase and weight
		// 100.
		ArcQuestDialogueSupport.putConditional(conditionalTextsRoot, 100, "midevo:aston_elemental_p5", ArcQuestNativeSupport.dialogueText("midevo.dialogue.aston_elemental_flask.root.p5"), ArcQuestDialogueSupport.questPhase("midevo:elemental_flask_secret", "midevo:p5_ice_flask"));
		ArcQuestDialogueSupport.putConditional(conditionalTextsRoot, 100, "midevo:aston_elemental_p6", ArcQuestNativeSupport.dialogueText("midevo.dialogue.aston_elemental_flask.root.p6"), ArcQuestDialogueSupport.questPhase("midevo:elemental_flask_secret", "midevo:p6_flame_materials"));
		ArcQuestDialogueSupport.putConditional(conditionalTextsRoot, 100, "midevo:aston_elemental_p7", ArcQuestNativeSupport.dialogueText("midevo.dialogue.aston_elemental_flask.root.p7"), ArcQuestDialogueSupport.questPhase("midevo:elemental_flask_secret", "midevo:p7_flame_flask"));
		ArcQuestDialogueSupport.putConditional(conditionalTextsRoot, 100, "midevo:aston_elemental_p8", ArcQuestNativeSupport.dialogueText("midevo.dialogue.aston_elemental_flask.root.p8"), ArcQuestDialogueSupport.questPhase("midevo:elemental_flask_secret", "midevo:p8_storm_materials"));
		ArcQuestDialogueSupport.putConditional(conditionalTextsRoot, 100, "midevo:aston_elemental_p9", ArcQuestNativeSupport.dialogueText("midevo.dialogue.aston_elemental_flask.root.p9"), ArcQuestDialogueSupport.questPhase("midevo:elemental_flask_secret", "midevo:p9_lightning_flask"));
		// Completion is tested with questCompleted instead of questPhase and carries the largest
		// weight passed here.
		ArcQuestDialogueSupport.putConditional(conditionalTextsRoot, 200, "midevo:aston_elemental_completed", ArcQuestNativeSupport.dialogueText("midevo.dialogue.aston_elemental_flask.root.completed"), ArcQuestDialogueSupport.questCompleted("midevo:elemental_flask_secret"));
		// Phases p2, p4_ancient_knowledge, p4_ice_materials, p6 and p8 get text here but no
		// delivery choice below. At those phases the root changes only its wording.
		ArcQuestDialogueSupport.putConditional(conditionalTextsRoot, 110, "midevo:aston_elemental_p4_ancient", ArcQuestNativeSupport.dialogueText("midevo.dialogue.aston_elemental_flask.root.p4_ancient"), ArcQuestDialogueSupport.questPhase("midevo:elemental_flask_secret", "midevo:p4_ancient_knowledge"));
		ArcQuestDialogueSupport.putConditional(conditionalTextsRoot, 130, "midevo:aston_elemental_p4_ready", ArcQuestNativeSupport.dialogueText("midevo.dialogue.aston_elemental_flask.root.p4_ready"), ArcQuestDialogueSupport.questPhase("midevo:elemental_flask_secret", "midevo:p4_ice_materials"));
		// Each delivery choice is gated by one phase and jumps to the first node of its chain: p1
		// eye, p3 venom, p4_recovery_possible ancient knowledge, p5 ice, p7 flame, p9 lightning.
		List<DialogueChoice> choicesRoot = new ArrayList<>();
		// Shares its text with the next choice. The two differ only in whether holdItem for one
		// "ba_bt:land_golem_eye" is wrapped in not, which routes the player to eye_identify or to
		// eye_missing.
		choicesRoot.add(ArcQuestDialogueSupport.choice("midevo:aston_elemental_show_eye_ready", ArcQuestNativeSupport.dialogueText("midevo.dialogue.aston_elemental_flask.choice.show_eye"), "eye_identify",
				List.of(ArcQuestDialogueSupport.all(
						ArcQuestDialogueSupport.questPhase("midevo:elemental_flask_secret", "midevo:p1_element_crystal"),
						ArcQuestDialogueSupport.holdItem("ba_bt:land_golem_eye", 1))),
				List.of()));
		// Reached in phase p1 without the eye. eye_missing only offers a wait choice that closes,
		// so the player has to come back holding one.
		choicesRoot.add(ArcQuestDialogueSupport.choice("midevo:aston_elemental_show_eye_missing", ArcQuestNativeSupport.dialogueText("midevo.dialogue.aston_elemental_flask.choice.show_eye"), "eye_missing",
				List.of(ArcQuestDialogueSupport.all(
						ArcQuestDialogueSupport.questPhase("midevo:elemental_flask_secret", "midevo:p1_element_crystal"),
						ArcQuestDialogueSupport.not(ArcQuestDialogueSupport.holdItem("ba_bt:land_golem_eye", 1)))),
				List.of()));
		// Only phase p3_venom_flask gates this choice. The three items are removed at the end of
		// the chain, in venom_3, not here.
		choicesRoot.add(ArcQuestDialogueSupport.choice("midevo:aston_elemental_deliver_venom", ArcQuestNativeSupport.dialogueText("midevo.dialogue.aston_elemental_flask.choice.deliver_venom"), "venom_1",
				List.of(ArcQuestDialogueSupport.questPhase("midevo:elemental_flask_secret", "midevo:p3_venom_flask")),
				List.of()));
		// Ancient knowledge is handed over in phase p4_recovery_possible, and ancient_knowledge_2
		// removes four fragments.
		choicesRoot.add(ArcQuestDialogueSupport.choice("midevo:aston_elemental_deliver_ancient_knowledge", ArcQuestNativeSupport.dialogueText("midevo.dialogue.aston_elemental_flask.choice.deliver_ancient_knowledge"), "ancient_knowledge_1",
				List.of(ArcQuestDialogueSupport.questPhase("midevo:elemental_flask_secret", "midevo:p4_recovery_possible")),
				List.of()));
		// Ice, flame and lightning each need one phase (p5, p7 and p9) and run a three-node chain
		// that ends in item removal and a notifyInteract.
		choicesRoot.add(ArcQuestDialogueSupport.choice("midevo:aston_elemental_deliver_ice", ArcQuestNativeSupport.dialogueText("midevo.dialogue.aston_elemental_flask.choice.deliver_ice"), "ice_1",
				List.of(ArcQuestDialogueSupport.questPhase("midevo:elemental_flask_secret", "midevo:p5_ice_flask")),
				List.of()));
		choicesRoot.add(ArcQuestDialogueSupport.choice("midevo:aston_elemental_deliver_flame", ArcQuestNativeSupport.dialogueText("midevo.dialogue.aston_elemental_flask.choice.deliver_flame"), "flame_1",
				List.of(ArcQuestDialogueSupport.questPhase("midevo:elemental_flask_secret", "midevo:p7_flame_flask")),
				List.of()));
		choicesRoot.add(ArcQuestDialogueSupport.choice("midevo:aston_elemental_deliver_lightning", ArcQuestNativeSupport.dialogueText("midevo.dialogue.aston_elemental_flask.choice.deliver_lightning"), "lightning_1",
				List.of(ArcQuestDialogueSupport.questPhase("midevo:elemental_flask_secret", "midevo:p9_lightning_flask")),
				List.of()));
		// Shown once any one of the four unlock flags is set. For example, with only
		// "midevo:ice_flask_unlocked" set, the any condition passes. No action in this class sets
		// any of these flags. This choice has no next node and no close action; openTrade is its
		// only action.
		choicesRoot.add(ArcQuestDialogueSupport.choice("midevo:aston_elemental_open_shop", ArcQuestNativeSupport.dialogueText("midevo.dialogue.aston_elemental_flask.choice.open_shop"), null,
				List.of(ArcQuestDialogueSupport.any(
						ArcQuestDialogueSupport.hasFlag("midevo:venom_flask_unlocked"),
						ArcQuestDialogueSupport.hasFlag("midevo:ice_flask_unlocked"),
						ArcQuestDialogueSupport.hasFlag("midevo:flame_flask_unlocked"),
						ArcQuestDialogueSupport.hasFlag("midevo:lightning_flask_unlocked"))),
				List.of(ArcQuestDialogueSupport.openTrade("midevo:aston_elemental_flasks"))));
		// Repeat training needs "midevo:aston_first_training_done", which only the confirm
		// choice in createTrainingWin sets here.
		choicesRoot.add(ArcQuestDialogueSupport.choice("midevo:aston_elemental_repeat_training", ArcQuestNativeSupport.dialogueText("midevo.dialogue.aston_elemental_flask.choice.training"), null,
				List.of(ArcQuestDialogueSupport.hasFlag("midevo:aston_first_training_done")),
				List.of(ArcQuestDialogueSupport.runCommand("midevo_duel start aston"),
						ArcQuestDialogueSupport.close())));
		// Has no conditions, so it is offered at every phase.
		choicesRoot.add(ArcQuestDialogueSupport.choice("midevo:aston_elemental_close", ArcQuestNativeSupport.dialogueText("midevo.dialogue.aston_elemental_flask.choice.close"), null, List.of(),
				List.of(ArcQuestDialogueSupport.close())));
		// The root is the tree's start node. Its default text is the fallback when no conditional
		// text above applies.
		nodes.put("root",
				ArcQuestDialogueSupport.node("root", ArcQuestNativeSupport.dialogueText("midevo.dialogue.aston_elemental_flask.root.default"), conditionalTextsRoot, choicesRoot));

		// Every chain node from here on gets its own empty conditional map, so only the root's
		// text varies with phase.
		Map<String, ConditionalSay> conditionalTextsEyeMissing = ArcQuestDialogueSupport.conditionalMap();
		List<DialogueChoice> choicesEyeMissing = new ArrayList<>();
		// Closes without any other action, so the quest stays in phase p1.
		choicesEyeMissing.add(ArcQuestDialogueSupport.choice("midevo:eye_missing_wait", ArcQuestNativeSupport.dialogueText("midevo.dialogue.aston_elemental_flask.choice.wait"), null, List.of(),
				List.of(ArcQuestDialogueSupport.close())));
		nodes.put("eye_missing", ArcQuestDialogueSupport.node("eye_missing", ArcQuestNativeSupport.dialogueText("midevo.dialogue.aston_elemental_flask.eye.missing"), conditionalTextsEyeMissing,
				choicesEyeMissing));

		Map<String, ConditionalSay> conditionalTextsEyeIdentify = ArcQuestDialogueSupport.conditionalMap();
		List<DialogueChoice> choicesEyeIdentify = new ArrayList<>();
		// Links eye_identify to eye_poison_1. The chain then runs through eye_poison_2 and
		// eye_resonance to eye_collect_venom, and each node has exactly one choice.
		choicesEyeIdentify.add(ArcQuestDialogueSupport.choice("midevo:eye_ask_use", ArcQuestNativeSupport.dialogueText("midevo.dialogue.aston_elemental_flask.choice.ask_eye_use"), "eye_poison_1",
				List.of(),
				List.of()));
		nodes.put("eye_identify", ArcQuestDialogueSupport.node("eye_identify", ArcQuestNativeSupport.dialogueText("midevo.dialogue.aston_elemental_flask.eye.identify"), conditionalTextsEyeIdentify,
				choicesEyeIdentify));

		Map<String, ConditionalSay> conditionalTextsEyePoison1 = ArcQuestDialogueSupport.conditionalMap();
		List<DialogueChoice> choicesEyePoison1 = new ArrayList<>();
		// Continue choices reuse the shared key "midevo.dialogue.common.continue" and carry no
		// conditions or actions.
		choicesEyePoison1.add(ArcQuestDialogueSupport.choice("midevo:eye_poison_continue_1", ArcQuestNativeSupport.dialogueText("midevo.dialogue.common.continue"), "eye_poison_2", List.of(),
				List.of()));
		nodes.put("eye_poison_1", ArcQuestDialogueSupport.node("eye_poison_1", ArcQuestNativeSupport.dialogueText("midevo.dialogue.aston_elemental_flask.eye.poison_1"), conditionalTextsEyePoison1,
				choicesEyePoison1));

		Map<String, ConditionalSay> conditionalTextsEyePoison2 = ArcQuestDialogueSupport.conditionalMap();
		List<DialogueChoice> choicesEyePoison2 = new ArrayList<>();
		// Moves to eye_resonance, the first node in the eye chain whose choice has actions.
		choicesEyePoison2.add(ArcQuestDialogueSupport.choice("midevo:eye_poison_continue_2", ArcQuestNativeSupport.dialogueText("midevo.dialogue.common.continue"), "eye_resonance", List.of(),
				List.of()));
		nodes.put("eye_poison_2", ArcQuestDialogueSupport.node("eye_poison_2", ArcQuestNativeSupport.dialogueText("midevo.dialogue.aston_elemental_flask.eye.poison_2"), conditionalTextsEyePoison2,
				choicesEyePoison2));

		Map<String, ConditionalSay> conditionalTextsResonance = ArcQuestDialogueSupport.conditionalMap();
		List<DialogueChoice> choicesResonance = new ArrayList<>();
		// Accepting the resonance stone sets its flag and starts the "midevo:resonance_stone"
		// quest before moving on. Backing out of the dialogue at eye_collect_venom leaves both
		// applied, but the element crystal interaction is still not reported.
		choicesResonance.add(ArcQuestDialogueSupport.choice("midevo:eye_accept_resonance_stone", ArcQuestNativeSupport.dialogueText("midevo.dialogue.aston_elemental_flask.choice.accept_resonance_stone"), "eye_collect_venom",
				List.of(),
				List.of(ArcQuestDialogueSupport.setFlag("midevo:resonance_stone_unlocked"),
						ArcQuestDialogueSupport.startQuest("midevo:resonance_stone"))));
		// The node id "eye_resonance" differs from its text key suffix "resonance_stone". Choices
		// point at the node id.
		nodes.put("eye_resonance", ArcQuestDialogueSupport.node("eye_resonance", ArcQuestNativeSupport.dialogueText("midevo.dialogue.aston_elemental_flask.eye.resonance_stone"), conditionalTextsResonance,
				choicesResonance));

		Map<String, ConditionalSay> conditionalTextsEyeCollectVenom = ArcQuestDialogueSupport.conditionalMap();
		List<DialogueChoice> choicesEyeCollectVenom = new ArrayList<>();
		// This notifyInteract on "midevo:aston_element_crystal" is the only step in the eye
		// chain that reports progress on the flask quest.
		choicesEyeCollectVenom.add(ArcQuestDialogueSupport.choice("midevo:eye_accept_venom_search", ArcQuestNativeSupport.dialogueText("midevo.dialogue.aston_elemental_flask.choice.leave_it_to_me"), null, List.of(),
				List.of(ArcQuestDialogueSupport.notifyInteract("midevo:aston_element_crystal"),
						ArcQuestDialogueSupport.close())));
		// A player who leaves here and comes back still in phase p1 with the eye walks the chain
		// again. That runs setFlag and startQuest a second time, and what a repeat does is up to
		// those actions.
		nodes.put("eye_collect_venom", ArcQuestDialogueSupport.node("eye_collect_venom", ArcQuestNativeSupport.dialogueText("midevo.dialogue.aston_elemental_flask.eye.collect_venom"), conditionalTextsEyeCollectVenom,
				choicesEyeCollectVenom));

		Map<String, ConditionalSay> conditionalTextsVenom1 = ArcQuestDialogueSupport.conditionalMap();
		List<DialogueChoice> choicesVenom1 = new ArrayList<>();
		// venom_1 and venom_2 only advance. venom_3 settles the delivery.
		choicesVenom1.add(ArcQuestDialogueSupport.choice("midevo:venom_next1", ArcQuestNativeSupport.dialogueText("midevo.dialogue.common.continue"), "venom_2",
				List.of(), List.of()));
		nodes.put("venom_1", ArcQuestDialogueSupport.node("venom_1", ArcQuestNativeSupport.dialogueText("midevo.dialogue.aston_elemental_flask.venom.1"),
				conditionalTextsVenom1, choicesVenom1));

		Map<String, ConditionalSay> conditionalTextsVenom2 = ArcQuestDialogueSupport.conditionalMap();
		List<DialogueChoice> choicesVenom2 = new ArrayList<>();
		choicesVenom2.add(ArcQuestDialogueSupport.choice("midevo:venom_next2", ArcQuestNativeSupport.dialogueText("midevo.dialogue.common.continue"), "venom_3",
				List.of(), List.of()));
		nodes.put("venom_2", ArcQuestDialogueSupport.node("venom_2", ArcQuestNativeSupport.dialogueText("midevo.dialogue.aston_elemental_flask.venom.2"),
				conditionalTextsVenom2, choicesVenom2));

		Map<String, ConditionalSay> conditionalTextsVenom3 = ArcQuestDialogueSupport.conditionalMap();
		List<DialogueChoice> choicesVenom3 = new ArrayList<>();
		// Runs three clear @s commands for one naga fang, one spider eye and one glass bottle,
		// then reports "midevo:aston_deliver_venom" and closes. Each clear has count 1, so a
		// player holding two spider eyes keeps one.
		choicesVenom3.add(ArcQuestDialogueSupport.choice("midevo:venom_finish", ArcQuestNativeSupport.dialogueText("midevo.dialogue.aston_elemental_flask.choice.accept_ancient_search"), null, List.of(),
				List.of(ArcQuestDialogueSupport.runCommand("clear @s mowziesmobs:naga_fang 1"), ArcQuestDialogueSupport.runCommand("clear @s minecraft:spider_eye 1"), ArcQuestDialogueSupport.runCommand("clear @s minecraft:glass_bottle 1"), ArcQuestDialogueSupport.notifyInteract("midevo:aston_deliver_venom"),
						ArcQuestDialogueSupport.close())));
		nodes.put("venom_3", ArcQuestDialogueSupport.node("venom_3", ArcQuestNativeSupport.dialogueText("midevo.dialogue.aston_elemental_flask.venom.3"), conditionalTextsVenom3,
				choicesVenom3));

		Map<String, ConditionalSay> conditionalTextsAncientKnowledge1 = ArcQuestDialogueSupport.conditionalMap();
		List<DialogueChoice> choicesAncientKnowledge1 = new ArrayList<>();
		// The ancient knowledge chain has only two nodes, and the second one does the removal.
		choicesAncientKnowledge1.add(ArcQuestDialogueSupport.choice("midevo:ancient_knowledge_next1", ArcQuestNativeSupport.dialogueText("midevo.dialogue.common.continue"), "ancient_knowledge_2",
				List.of(), List.of()));
		nodes.put("ancient_knowledge_1", ArcQuestDialogueSupport.node("ancient_knowledge_1", ArcQuestNativeSupport.dialogueText("midevo.dialogue.aston_elemental_flask.ancient_knowledge.1"),
				conditionalTextsAncientKnowledge1, choicesAncientKnowledge1));

		Map<String, ConditionalSay> conditionalTextsAncientKnowledge2 = ArcQuestDialogueSupport.conditionalMap();
		List<DialogueChoice> choicesAncientKnowledge2 = new ArrayList<>();
		// One clear command removes up to four fragments. For example, a player holding 6 keeps 2.
		// The report to "midevo:aston_deliver_ancient_knowledge" follows the clear.
		choicesAncientKnowledge2.add(ArcQuestDialogueSupport.choice("midevo:ancient_knowledge_finish", ArcQuestNativeSupport.dialogueText("midevo.dialogue.aston_elemental_flask.choice.accept_ice_search"), null, List.of(),
				List.of(ArcQuestDialogueSupport.runCommand("clear @s irons_spellbooks:ancient_knowledge_fragment 4"), ArcQuestDialogueSupport.notifyInteract("midevo:aston_deliver_ancient_knowledge"),
						ArcQuestDialogueSupport.close())));
		nodes.put("ancient_knowledge_2", ArcQuestDialogueSupport.node("ancient_knowledge_2", ArcQuestNativeSupport.dialogueText("midevo.dialogue.aston_elemental_flask.ancient_knowledge.2"),
				conditionalTextsAncientKnowledge2, choicesAncientKnowledge2));

		Map<String, ConditionalSay> conditionalTextsIce1 = ArcQuestDialogueSupport.conditionalMap();
		List<DialogueChoice> choicesIce1 = new ArrayList<>();
		// Same three-step shape as the venom chain, ending at ice_3.
		choicesIce1.add(ArcQuestDialogueSupport.choice("midevo:ice_next1", ArcQuestNativeSupport.dialogueText("midevo.dialogue.common.continue"), "ice_2", List.of(),
				List.of()));
		nodes.put("ice_1", ArcQuestDialogueSupport.node("ice_1", ArcQuestNativeSupport.dialogueText("midevo.dialogue.aston_elemental_flask.ice.1"), conditionalTextsIce1,
				choicesIce1));

		Map<String, ConditionalSay> conditionalTextsIce2 = ArcQuestDialogueSupport.conditionalMap();
		List<DialogueChoice> choicesIce2 = new ArrayList<>();
		choicesIce2.add(ArcQuestDialogueSupport.choice("midevo:ice_next2", ArcQuestNativeSupport.dialogueText("midevo.dialogue.common.continue"), "ice_3", List.of(),
				List.of()));
		nodes.put("ice_2", ArcQuestDialogueSupport.node("ice_2", ArcQuestNativeSupport.dialogueText("midevo.dialogue.aston_elemental_flask.ice.2"), conditionalTextsIce2,
				choicesIce2));

		Map<String, ConditionalSay> conditionalTextsIce3 = ArcQuestDialogueSupport.conditionalMap();
		List<DialogueChoice> choicesIce3 = new ArrayList<>();
		// Removes one ice crystal, blue ice and frozen bone, then reports
		// "midevo:aston_deliver_ice" and closes.
		choicesIce3.add(ArcQuestDialogueSupport.choice("midevo:ice_finish", ArcQuestNativeSupport.dialogueText("midevo.dialogue.aston_elemental_flask.choice.accept_flame_search"), null, List.of(),
				List.of(ArcQuestDialogueSupport.runCommand("clear @s mowziesmobs:ice_crystal 1"), ArcQuestDialogueSupport.runCommand("clear @s minecraft:blue_ice 1"), ArcQuestDialogueSupport.runCommand("clear @s irons_spellbooks:frozen_bone 1"),
						ArcQuestDialogueSupport.notifyInteract("midevo:aston_deliver_ice"), ArcQuestDialogueSupport.close())));
		nodes.put("ice_3", ArcQuestDialogueSupport.node("ice_3", ArcQuestNativeSupport.dialogueText("midevo.dialogue.aston_elemental_flask.ice.3"), conditionalTextsIce3,
				choicesIce3));

		Map<String, ConditionalSay> conditionalTextsFlame1 = ArcQuestDialogueSupport.conditionalMap();
		List<DialogueChoice> choicesFlame1 = new ArrayList<>();
		// Flame chain: flame_1 to flame_2 to flame_3, with no conditions on any step.
		choicesFlame1.add(ArcQuestDialogueSupport.choice("midevo:flame_next1", ArcQuestNativeSupport.dialogueText("midevo.dialogue.common.continue"), "flame_2", List.of(),
				List.of()));
		nodes.put("flame_1", ArcQuestDialogueSupport.node("flame_1", ArcQuestNativeSupport.dialogueText("midevo.dialogue.aston_elemental_flask.flame.1"), conditionalTextsFlame1,
				choicesFlame1));

		Map<String, ConditionalSay> conditionalTextsFlame2 = ArcQuestDialogueSupport.conditionalMap();
		List<DialogueChoice> choicesFlame2 = new ArrayList<>();
		choicesFlame2.add(ArcQuestDialogueSupport.choice("midevo:flame_next2", ArcQuestNativeSupport.dialogueText("midevo.dialogue.common.continue"), "flame_3", List.of(),
				List.of()));
		nodes.put("flame_2", ArcQuestDialogueSupport.node("flame_2", ArcQuestNativeSupport.dialogueText("midevo.dialogue.aston_elemental_flask.flame.2"), conditionalTextsFlame2,
				choicesFlame2));

		Map<String, ConditionalSay> conditionalTextsFlame3 = ArcQuestDialogueSupport.conditionalMap();
		List<DialogueChoice> choicesFlame3 = new ArrayList<>();
		// Removes one nether golem eye, burning ashes and blaze rod before reporting
		// "midevo:aston_deliver_flame".
		choicesFlame3.add(ArcQuestDialogueSupport.choice("midevo:flame_finish", ArcQuestNativeSupport.dialogueText("midevo.dialogue.aston_elemental_flask.choice.accept_storm_search"), null, List.of(),
				List.of(ArcQuestDialogueSupport.runCommand("clear @s ba_bt:nether_golem_eye 1"), ArcQuestDialogueSupport.runCommand("clear @s cataclysm:burning_ashes 1"), ArcQuestDialogueSupport.runCommand("clear @s minecraft:blaze_rod 1"),
						ArcQuestDialogueSupport.notifyInteract("midevo:aston_deliver_flame"), ArcQuestDialogueSupport.close())));
		nodes.put("flame_3", ArcQuestDialogueSupport.node("flame_3", ArcQuestNativeSupport.dialogueText("midevo.dialogue.aston_elemental_flask.flame.3"), conditionalTextsFlame3,
				choicesFlame3));

		Map<String, ConditionalSay> conditionalTextsLightning1 = ArcQuestDialogueSupport.conditionalMap();
		List<DialogueChoice> choicesLightning1 = new ArrayList<>();
		// Lightning chain: lightning_1 to lightning_2 to lightning_3, the last delivery in this
		// tree.
		choicesLightning1.add(ArcQuestDialogueSupport.choice("midevo:lightning_next1", ArcQuestNativeSupport.dialogueText("midevo.dialogue.common.continue"), "lightning_2", List.of(),
				List.of()));
		nodes.put("lightning_1",
				ArcQuestDialogueSupport.node("lightning_1", ArcQuestNativeSupport.dialogueText("midevo.dialogue.aston_elemental_flask.lightning.1"),
				conditionalTextsLightning1,
				choicesLightning1));

		Map<String, ConditionalSay> conditionalTextsLightning2 = ArcQuestDialogueSupport.conditionalMap();
		List<DialogueChoice> choicesLightning2 = new ArrayList<>();
		choicesLightning2.add(ArcQuestDialogueSupport.choice("midevo:lightning_next2", ArcQuestNativeSupport.dialogueText("midevo.dialogue.common.continue"), "lightning_3", List.of(),
				List.of()));
		nodes.put("lightning_2", ArcQuestDialogueSupport.node("lightning_2", ArcQuestNativeSupport.dialogueText("midevo.dialogue.aston_elemental_flask.lightning.2"),
				conditionalTextsLightning2, choicesLightning2));

		Map<String, ConditionalSay> conditionalTextsLightning3 = ArcQuestDialogueSupport.conditionalMap();
		List<DialogueChoice> choicesLightning3 = new ArrayList<>();
		// Removes one essence of the storm, lightning bottle and zanite gemstone before reporting
		// "midevo:aston_deliver_lightning".
		choicesLightning3.add(ArcQuestDialogueSupport.choice("midevo:lightning_finish", ArcQuestNativeSupport.dialogueText("midevo.dialogue.aston_elemental_flask.choice.accept_lightning"), null, List.of(),
				List.of(ArcQuestDialogueSupport.runCommand("clear @s cataclysm:essence_of_the_storm 1"), ArcQuestDialogueSupport.runCommand("clear @s irons_spellbooks:lightning_bottle 1"), ArcQuestDialogueSupport.runCommand("clear @s aether:zanite_gemstone 1"),
						ArcQuestDialogueSupport.notifyInteract("midevo:aston_deliver_lightning"), ArcQuestDialogueSupport.close())));
		nodes.put("lightning_3", ArcQuestDialogueSupport.node("lightning_3", ArcQuestNativeSupport.dialogueText("midevo.dialogue.aston_elemental_flask.lightning.3"), conditionalTextsLightning3,
				choicesLightning3));

		// The start id "root" must match the key of the first node put into the map.
		return ArcQuestDialogueSupport.tree("midevo:aston_elemental_flask_dialogue", ArcQuestNativeSupport.dialogueText("midevo.dialogue.aston_elemental_flask.name"), "root", nodes);
	}

	/**
	 * A single node whose only choice closes. It starts no duel and reads or changes no flag.
	 */
	private static DialogueTree createLocked() {
		final Map<String, DialogueNode> nodes = new LinkedHashMap<>();
		Map<String, ConditionalSay> conditionalTextsStart = ArcQuestDialogueSupport.conditionalMap();
		List<DialogueChoice> choicesStart = new ArrayList<>();
		choicesStart.add(ArcQuestDialogueSupport.choice("midevo:aston_locked_close", ArcQuestNativeSupport.dialogueText("midevo.auto.aston_locked_dialogue.0003"), null, List.of(),
				List.of(ArcQuestDialogueSupport.close())));
		nodes.put("start",
				ArcQuestDialogueSupport.node("start", ArcQuestNativeSupport.dialogueText("midevo.auto.aston_locked_dialogue.0002"), conditionalTextsStart, choicesStart));
		return ArcQuestDialogueSupport.tree("midevo:aston_locked_dialogue", ArcQuestNativeSupport.dialogueText("midevo.auto.aston_locked_dialogue.0001"), "start", nodes);
	}

	/**
	 * Same shape as createLocked but with its own tree id and text keys. Its one choice only
	 * closes.
	 */
	private static DialogueTree createTrainingFighting() {
		final Map<String, DialogueNode> nodes = new LinkedHashMap<>();
		Map<String, ConditionalSay> conditionalTextsStart = ArcQuestDialogueSupport.conditionalMap();
		List<DialogueChoice> choicesStart = new ArrayList<>();
		choicesStart.add(ArcQuestDialogueSupport.choice("midevo:aston_training_fighting_close", ArcQuestNativeSupport.dialogueText("midevo.auto.aston_training_fighting_dialogue.0003"), null,
				List.of(),
				List.of(ArcQuestDialogueSupport.close())));
		nodes.put("start", ArcQuestDialogueSupport.node("start", ArcQuestNativeSupport.dialogueText("midevo.auto.aston_training_fighting_dialogue.0002"), conditionalTextsStart,
				choicesStart));
		return ArcQuestDialogueSupport.tree("midevo:aston_training_fighting_dialogue", ArcQuestNativeSupport.dialogueText("midevo.auto.aston_training_fighting_dialogue.0001"), "start",
				nodes);
	}

	/**
	 * Reuses the default dialogue's text keys 0001, 0002 and 0004 under its own tree id. Its one
	 * choice reports "midevo:aston_first_greeting" and then "midevo:aston_training_win" before
	 * closing. It sets no flag, so "midevo:aston_first_training_done" stays as it was.
	 */
	private static DialogueTree createTrainingDoneRecovery() {
		final Map<String, DialogueNode> nodes = new LinkedHashMap<>();
		Map<String, ConditionalSay> conditionalTexts = ArcQuestDialogueSupport.conditionalMap();
		List<DialogueChoice> choices = new ArrayList<>();
		// Has no conditions, so this choice is offered every time the tree opens, and both reports
		// come from a single click.
		choices.add(ArcQuestDialogueSupport.choice("midevo:aston_training_done_recovery_confirm", ArcQuestNativeSupport.dialogueText("midevo.auto.aston_default_dialogue.0004"), null, List.of(),
				List.of(ArcQuestDialogueSupport.notifyInteract("midevo:aston_first_greeting"),
						ArcQuestDialogueSupport.notifyInteract("midevo:aston_training_win"),
						ArcQuestDialogueSupport.close())));
		nodes.put("start",
				ArcQuestDialogueSupport.node("start", ArcQuestNativeSupport.dialogueText("midevo.auto.aston_default_dialogue.0002"), conditionalTexts, choices));
		return ArcQuestDialogueSupport.tree("midevo:aston_training_done_recovery_dialogue", ArcQuestNativeSupport.dialogueText("midevo.auto.aston_default_dialogue.0001"), "start", nodes);
	}

	/**
	 * Two choices. Retry issues "midevo_duel start aston" and then closes; the other choice only
	 * closes. Neither one sets or reads a flag.
	 */
	private static DialogueTree createTrainingLose() {
		final Map<String, DialogueNode> nodes = new LinkedHashMap<>();
		Map<String, ConditionalSay> conditionalTextsStart = ArcQuestDialogueSupport.conditionalMap();
		List<DialogueChoice> choicesStart = new ArrayList<>();
		// Uses the same duel command as the default and waiting trees, so all three start the same
		// duel.
		choicesStart.add(ArcQuestDialogueSupport.choice("midevo:aston_training_retry", ArcQuestNativeSupport.dialogueText("midevo.auto.aston_training_lose_dialogue.0003"), null, List.of(),
				List.of(ArcQuestDialogueSupport.runCommand("midevo_duel start aston"),
						ArcQuestDialogueSupport.close())));
		choicesStart.add(ArcQuestDialogueSupport.choice("midevo:aston_training_lose_close", ArcQuestNativeSupport.dialogueText("midevo.auto.aston_training_lose_dialogue.0004"), null, List.of(),
				List.of(ArcQuestDialogueSupport.close())));
		nodes.put("start", ArcQuestDialogueSupport.node("start", ArcQuestNativeSupport.dialogueText("midevo.auto.aston_training_lose_dialogue.0002"), conditionalTextsStart,
				choicesStart));
		return ArcQuestDialogueSupport.tree("midevo:aston_training_lose_dialogue", ArcQuestNativeSupport.dialogueText("midevo.auto.aston_training_lose_dialogue.0001"), "start", nodes);
	}

	/**
	 * A two-node tree. The start node's single choice moves to "gift", where all the effects
	 * happen.
	 */
	private static DialogueTree createPrologueGreeting() {
		final Map<String, DialogueNode> nodes = new LinkedHashMap<>();
		Map<String, ConditionalSay> conditionalTextsStart = ArcQuestDialogueSupport.conditionalMap();
		List<DialogueChoice> choicesStart = new ArrayList<>();
		// Runs no action and only moves to "gift".
		choicesStart.add(ArcQuestDialogueSupport.choice("midevo:aston_prologue_greeting_accept", ArcQuestNativeSupport.dialogueText("midevo.dialogue.aston_prologue_greeting.choice.accept"), "gift",
				List.of(),
				List.of()));
		nodes.put("start",
				ArcQuestDialogueSupport.node("start", ArcQuestNativeSupport.dialogueText("midevo.dialogue.aston_prologue_greeting.root"), conditionalTextsStart, choicesStart));

		Map<String, ConditionalSay> conditionalTextsGift = ArcQuestDialogueSupport.conditionalMap();
		List<DialogueChoice> choicesGift = new ArrayList<>();
		// Gives one food bag and sets both meeting flags. It then runs "midevo_duel clear
		// aston" and reports "midevo:aston_first_greeting". Closing earlier, at "start",
		// applies none of these.
		choicesGift.add(ArcQuestDialogueSupport.choice("midevo:aston_prologue_greeting_finish", ArcQuestNativeSupport.dialogueText("midevo.dialogue.aston_prologue_greeting.choice.finish"), null, List.of(),
				List.of(ArcQuestDialogueSupport.giveItem("midevo:food_bag", 1), ArcQuestDialogueSupport.setFlag("midevo:aston_food_bag_gift_received"),
						ArcQuestDialogueSupport.setFlag("midevo:aston_first_meeting_seen"),
						ArcQuestDialogueSupport.runCommand("midevo_duel clear aston"),
						ArcQuestDialogueSupport.notifyInteract("midevo:aston_first_greeting"),
						ArcQuestDialogueSupport.close())));
		nodes.put("gift",
				ArcQuestDialogueSupport.node("gift", ArcQuestNativeSupport.dialogueText("midevo.dialogue.aston_prologue_greeting.gift"), conditionalTextsGift, choicesGift));

		return ArcQuestDialogueSupport.tree("midevo:aston_prologue_greeting_dialogue", ArcQuestNativeSupport.dialogueText("midevo.dialogue.aston_prologue_greeting.name"), "start", nodes);
	}

	/**
	 * Starts at "skilltree_check" instead of "start". The start id passed to tree at the end must
	 * equal that key.
	 */
	private static DialogueTree createTrainingStart() {
		final Map<String, DialogueNode> nodes = new LinkedHashMap<>();
		Map<String, ConditionalSay> conditionalTextsSkilltreeCheck = ArcQuestDialogueSupport.conditionalMap();
		List<DialogueChoice> choicesSkilltreeCheck = new ArrayList<>();
		// Sets "midevo:aston_first_training_started" before starting the duel, so the flag is
		// set even if the duel is never finished.
		choicesSkilltreeCheck.add(ArcQuestDialogueSupport.choice("midevo:aston_start_first_training", ArcQuestNativeSupport.dialogueText("midevo.auto.aston_training_start_dialogue.0012"), null,
				List.of(),
				List.of(ArcQuestDialogueSupport.setFlag("midevo:aston_first_training_started"),
						ArcQuestDialogueSupport.runCommand("midevo_duel start aston"),
						ArcQuestDialogueSupport.close())));
		// Leads to skilltree_not_checked, whose only choice closes, so the duel is not started on
		// this path and no flag is set.
		choicesSkilltreeCheck.add(ArcQuestDialogueSupport.choice("midevo:aston_skilltree_not_checked", ArcQuestNativeSupport.dialogueText("midevo.auto.aston_training_start_dialogue.0013"),
				"skilltree_not_checked",
				List.of(),
				List.of()));
		nodes.put("skilltree_check",
				ArcQuestDialogueSupport.node("skilltree_check", ArcQuestNativeSupport.dialogueText("midevo.auto.aston_training_start_dialogue.0002",
				ArcQuestNativeSupport.keybindDialogueArg("key.epicskills.open_skill_tree")), conditionalTextsSkilltreeCheck, choicesSkilltreeCheck));

		Map<String, ConditionalSay> conditionalTextsSkilltreeNotChecked = ArcQuestDialogueSupport.conditionalMap();
		List<DialogueChoice> choicesSkilltreeNotChecked = new ArrayList<>();
		choicesSkilltreeNotChecked.add(ArcQuestDialogueSupport.choice("midevo:aston_leave_to_check_skilltree", ArcQuestNativeSupport.dialogueText("midevo.auto.aston_training_start_dialogue.0016"), null,
				List.of(),
				List.of(ArcQuestDialogueSupport.close())));
		nodes.put("skilltree_not_checked",
				ArcQuestDialogueSupport.node("skilltree_not_checked", ArcQuestNativeSupport.dialogueText("midevo.auto.aston_training_start_dialogue.0015",
				ArcQuestNativeSupport.keybindDialogueArg("key.epicskills.open_skill_tree")), conditionalTextsSkilltreeNotChecked,
				choicesSkilltreeNotChecked));

		// "skilltree_check" here must match the key used in the first nodes.put of this method.
		return ArcQuestDialogueSupport.tree("midevo:aston_training_start_dialogue", ArcQuestNativeSupport.dialogueText("midevo.auto.aston_training_start_dialogue.0001"),
				"skilltree_check", nodes);
	}

	/**
	 * Restart issues "midevo_duel start aston" and then closes. The other choice only closes.
	 */
	private static DialogueTree createTrainingWaiting() {
		final Map<String, DialogueNode> nodes = new LinkedHashMap<>();
		Map<String, ConditionalSay> conditionalTextsStart = ArcQuestDialogueSupport.conditionalMap();
		List<DialogueChoice> choicesStart = new ArrayList<>();
		choicesStart.add(ArcQuestDialogueSupport.choice("midevo:aston_training_restart", ArcQuestNativeSupport.dialogueText("midevo.auto.aston_training_waiting_dialogue.0003"), null, List.of(),
				List.of(ArcQuestDialogueSupport.runCommand("midevo_duel start aston"),
						ArcQuestDialogueSupport.close())));
		choicesStart.add(ArcQuestDialogueSupport.choice("midevo:aston_training_waiting_close", ArcQuestNativeSupport.dialogueText("midevo.auto.aston_training_waiting_dialogue.0004"), null,
				List.of(),
				List.of(ArcQuestDialogueSupport.close())));
		nodes.put("start", ArcQuestDialogueSupport.node("start", ArcQuestNativeSupport.dialogueText("midevo.auto.aston_training_waiting_dialogue.0002"), conditionalTextsStart,
				choicesStart));
		return ArcQuestDialogueSupport.tree("midevo:aston_training_waiting_dialogue", ArcQuestNativeSupport.dialogueText("midevo.auto.aston_training_waiting_dialogue.0001"), "start",
				nodes);
	}

	/**
	 * The choices split on "midevo:aston_first_training_done". Without the flag, confirm and retry
	 * are offered; with it, only the repeat-close choice is. So the first win can be confirmed
	 * once, and later wins can only close.
	 */
	private static DialogueTree createTrainingWin() {
		final Map<String, DialogueNode> nodes = new LinkedHashMap<>();
		Map<String, ConditionalSay> conditionalTextsStart = ArcQuestDialogueSupport.conditionalMap();
		List<DialogueChoice> choicesStart = new ArrayList<>();
		// The actions list setFlag first, then the report to "midevo:aston_training_win", then
		// "midevo_duel clear aston", then close. Once the flag is set, the not-condition hides
		// this choice and the retry choice from then on.
		choicesStart.add(ArcQuestDialogueSupport.choice("midevo:aston_training_win_confirm", ArcQuestNativeSupport.dialogueText("midevo.auto.aston_training_win_dialogue.0003"), null,
				List.of(ArcQuestDialogueSupport.not(ArcQuestDialogueSupport.hasFlag("midevo:aston_first_training_done"))),
				List.of(ArcQuestDialogueSupport.setFlag("midevo:aston_first_training_done"),
						ArcQuestDialogueSupport.notifyInteract("midevo:aston_training_win"),
						ArcQuestDialogueSupport.runCommand("midevo_duel clear aston"),
						ArcQuestDialogueSupport.close())));
		// Starts the duel again without setting the flag, so the confirm choice stays available on
		// a later win.
		choicesStart.add(ArcQuestDialogueSupport.choice("midevo:aston_training_win_retry", ArcQuestNativeSupport.dialogueText("midevo.auto.aston_training_win_dialogue.0004"), null,
				List.of(ArcQuestDialogueSupport.not(ArcQuestDialogueSupport.hasFlag("midevo:aston_first_training_done"))),
				List.of(ArcQuestDialogueSupport.runCommand("midevo_duel start aston"),
						ArcQuestDialogueSupport.close())));
		// For a player who already has the flag, this runs "midevo_duel clear aston" and closes.
		// It reuses the default dialogue's 0004 text key and reports no interaction.
		choicesStart.add(ArcQuestDialogueSupport.choice("midevo:aston_training_repeat_win_close", ArcQuestNativeSupport.dialogueText("midevo.auto.aston_default_dialogue.0004"), null,
				List.of(ArcQuestDialogueSupport.hasFlag("midevo:aston_first_training_done")),
				List.of(ArcQuestDialogueSupport.runCommand("midevo_duel clear aston"),
						ArcQuestDialogueSupport.close())));
		nodes.put("start", ArcQuestDialogueSupport.node("start", ArcQuestNativeSupport.dialogueText("midevo.auto.aston_training_win_dialogue.0002"), conditionalTextsStart,
				choicesStart));
		return ArcQuestDialogueSupport.tree("midevo:aston_training_win_dialogue", ArcQuestNativeSupport.dialogueText("midevo.auto.aston_training_win_dialogue.0001"), "start", nodes);
	}
}
