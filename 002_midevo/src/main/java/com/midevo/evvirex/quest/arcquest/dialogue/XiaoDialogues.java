/*
 * Builds two dialogue trees for one NPC and hands both to the ArcQuest dialogue registration
 * event. The tutorial tree sends every conversation through its "root_router" node. There, the
 * line shown and the choices offered are each gated by the player's flags, quest state and current
 * phase of "midevo:xiao_farmer_delight_tutorial". Router choices start the quest, open a trade,
 * close, or enter short linear chains of nodes, and each chain's last choice fires notifyInteract
 * and then close(). The second tree is a single node that only lets the player leave. Nodes are
 * keyed by the same string they are built with, and choices reach nodes through those keys, so
 * renaming a node means changing its key, its own ID and every choice that targets it.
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
 * A holder of static builders only; the private constructor blocks instances, and register is the
 * one public member.
 */
public final class XiaoDialogues {
    private XiaoDialogues() {
    }

    /**
     * Builds each tree anew on every call, with fresh maps and lists. The two trees have distinct
     * IDs, "midevo:xiao_farmer_delight_dialogue" and "midevo:xiao_locked_dialogue", so registering
     * both does not reuse an ID.
     */
    public static void register(ArcQuestRegistrationEvent.Dialogue event) {
        // The tutorial tree is registered before the locked tree, in the order of these two calls.
        event.register(createFarmerDelight());
        event.register(createLocked());
    }

    /**
     * Builds the tutorial tree. Its entry node "root_router" picks a line and a set of choices
     * from the state of "midevo:xiao_farmer_delight_tutorial". Phases that need a conversation
     * branch into three-node chains that end by notifying an interaction and closing.
     */
    private static DialogueTree createFarmerDelight() {
        // LinkedHashMap keeps nodes in insertion order, so the map lists the router first and then
        // the chains in source order; lookups by key do not depend on that order.
        Map<String, DialogueNode> nodes = new LinkedHashMap<>();

        // The router's conditional lines. Each is stored under its own ID with a number, a text
        // key and a condition, and the router node is also given the
        // "midevo.dialogue.xiao.root.default" text alongside this map.
        Map<String, ConditionalSay> rootTexts = ArcQuestDialogueSupport.conditionalMap();
        // The completed entry tests a flag rather than the quest's completion state, and it
        // carries the largest number, 200; the other numbers used in this map are 150, 140, 110
        // and 100.
        ArcQuestDialogueSupport.putConditional(rootTexts, 200, "midevo:xiao_completed", ArcQuestNativeSupport.dialogueText("midevo.dialogue.xiao.root.completed"),
                ArcQuestDialogueSupport.hasFlag("midevo:xiao_farmer_delight_tutorial_complete"));
        // Not started means the player neither has the quest nor has completed it, and all()
        // requires both negated checks. The fallback start choice below is gated on the same pair.
        ArcQuestDialogueSupport.putConditional(rootTexts, 150, "midevo:xiao_not_started", ArcQuestNativeSupport.dialogueText("midevo.dialogue.xiao.root.not_started"),
                ArcQuestDialogueSupport.all(
                        ArcQuestDialogueSupport.not(ArcQuestDialogueSupport.hasQuest("midevo:xiao_farmer_delight_tutorial")),
                        ArcQuestDialogueSupport.not(ArcQuestDialogueSupport.questCompleted("midevo:xiao_farmer_delight_tutorial"))
                ));
        // Phase p0 uses the same "root.not_started" text key as the not-started entry, so a player
        // who holds the quest but is still in p0 is given the same line as one who has not begun.
        ArcQuestDialogueSupport.putConditional(rootTexts, 140, "midevo:xiao_phase_p0", ArcQuestNativeSupport.dialogueText("midevo.dialogue.xiao.root.not_started"),
                ArcQuestDialogueSupport.questPhase("midevo:xiao_farmer_delight_tutorial", "midevo:p0_find_xiao"));
        // Each ordinary phase entry carries 100 and maps one phase ID of the tutorial quest to one
        // "root.pN" text key; a new phase needs a new entry here with the quest ID repeated.
        ArcQuestDialogueSupport.putConditional(rootTexts, 100, "midevo:xiao_phase_p1", ArcQuestNativeSupport.dialogueText("midevo.dialogue.xiao.root.p1"),
                ArcQuestDialogueSupport.questPhase("midevo:xiao_farmer_delight_tutorial", "midevo:p1_show_food_bag"));
        ArcQuestDialogueSupport.putConditional(rootTexts, 100, "midevo:xiao_phase_p2", ArcQuestNativeSupport.dialogueText("midevo.dialogue.xiao.root.p2"),
                ArcQuestDialogueSupport.questPhase("midevo:xiao_farmer_delight_tutorial", "midevo:p2_knife_and_board"));
        ArcQuestDialogueSupport.putConditional(rootTexts, 100, "midevo:xiao_phase_p3", ArcQuestNativeSupport.dialogueText("midevo.dialogue.xiao.root.p3"),
                ArcQuestDialogueSupport.questPhase("midevo:xiao_farmer_delight_tutorial", "midevo:p3_stove_and_skillet"));
        ArcQuestDialogueSupport.putConditional(rootTexts, 100, "midevo:xiao_phase_p4", ArcQuestNativeSupport.dialogueText("midevo.dialogue.xiao.root.p4"),
                ArcQuestDialogueSupport.questPhase("midevo:xiao_farmer_delight_tutorial", "midevo:p4_breakfast"));
        ArcQuestDialogueSupport.putConditional(rootTexts, 100, "midevo:xiao_phase_p5", ArcQuestNativeSupport.dialogueText("midevo.dialogue.xiao.root.p5"),
                ArcQuestDialogueSupport.questPhase("midevo:xiao_farmer_delight_tutorial", "midevo:p5_cooking_pot"));
        ArcQuestDialogueSupport.putConditional(rootTexts, 100, "midevo:xiao_phase_p6", ArcQuestNativeSupport.dialogueText("midevo.dialogue.xiao.root.p6"),
                ArcQuestDialogueSupport.questPhase("midevo:xiao_farmer_delight_tutorial", "midevo:p6_honey_feast"));
        // Report phases carry 110 rather than 100, and each one has a report choice below that is
        // gated on the same phase ID.
        ArcQuestDialogueSupport.putConditional(rootTexts, 110, "midevo:xiao_phase_p6_report", ArcQuestNativeSupport.dialogueText("midevo.dialogue.xiao.root.p6_honey_report"),
                ArcQuestDialogueSupport.questPhase("midevo:xiao_farmer_delight_tutorial", "midevo:p6_honey_report"));
        ArcQuestDialogueSupport.putConditional(rootTexts, 100, "midevo:xiao_phase_p7", ArcQuestNativeSupport.dialogueText("midevo.dialogue.xiao.root.p7"),
                ArcQuestDialogueSupport.questPhase("midevo:xiao_farmer_delight_tutorial", "midevo:p7_golden_foods"));
        ArcQuestDialogueSupport.putConditional(rootTexts, 110, "midevo:xiao_phase_p7_report", ArcQuestNativeSupport.dialogueText("midevo.dialogue.xiao.root.p7_golden_report"),
                ArcQuestDialogueSupport.questPhase("midevo:xiao_farmer_delight_tutorial", "midevo:p7_golden_report"));
        // No router choice is gated on p8 or p9, and neither has a report phase or chain, so for
        // these phases the router adds only its phase text.
        ArcQuestDialogueSupport.putConditional(rootTexts, 100, "midevo:xiao_phase_p8", ArcQuestNativeSupport.dialogueText("midevo.dialogue.xiao.root.p8"),
                ArcQuestDialogueSupport.questPhase("midevo:xiao_farmer_delight_tutorial", "midevo:p8_nether_spices"));
        ArcQuestDialogueSupport.putConditional(rootTexts, 100, "midevo:xiao_phase_p9", ArcQuestNativeSupport.dialogueText("midevo.dialogue.xiao.root.p9"),
                ArcQuestDialogueSupport.questPhase("midevo:xiao_farmer_delight_tutorial", "midevo:p9_nether_tools"));
        ArcQuestDialogueSupport.putConditional(rootTexts, 100, "midevo:xiao_phase_p10", ArcQuestNativeSupport.dialogueText("midevo.dialogue.xiao.root.p10"),
                ArcQuestDialogueSupport.questPhase("midevo:xiao_farmer_delight_tutorial", "midevo:p10_spicy_barbecue"));
        // Like the honey report, this report phase has a matching choice that opens the
        // spicy_report chain.
        ArcQuestDialogueSupport.putConditional(rootTexts, 110, "midevo:xiao_phase_p10_report", ArcQuestNativeSupport.dialogueText("midevo.dialogue.xiao.root.p10_spicy_report"),
                ArcQuestDialogueSupport.questPhase("midevo:xiao_farmer_delight_tutorial", "midevo:p10_spicy_report"));
        ArcQuestDialogueSupport.putConditional(rootTexts, 100, "midevo:xiao_phase_p11", ArcQuestNativeSupport.dialogueText("midevo.dialogue.xiao.root.p11"),
                ArcQuestDialogueSupport.questPhase("midevo:xiao_farmer_delight_tutorial", "midevo:p11_heaven_dessert"));
        ArcQuestDialogueSupport.putConditional(rootTexts, 100, "midevo:xiao_phase_p12", ArcQuestNativeSupport.dialogueText("midevo.dialogue.xiao.root.p12"),
                ArcQuestDialogueSupport.questPhase("midevo:xiao_farmer_delight_tutorial", "midevo:p12_cloud_tea"));
        ArcQuestDialogueSupport.putConditional(rootTexts, 100, "midevo:xiao_phase_p13", ArcQuestNativeSupport.dialogueText("midevo.dialogue.xiao.root.p13"),
                ArcQuestDialogueSupport.questPhase("midevo:xiao_farmer_delight_tutorial", "midevo:p13_gummy_swet"));
        // The heaven report is a separate phase, p13_heaven_report, that follows p13_gummy_swet
        // and uses its own text key.
        ArcQuestDialogueSupport.putConditional(rootTexts, 110, "midevo:xiao_phase_p13_report", ArcQuestNativeSupport.dialogueText("midevo.dialogue.xiao.root.p13_heaven_report"),
                ArcQuestDialogueSupport.questPhase("midevo:xiao_farmer_delight_tutorial", "midevo:p13_heaven_report"));
        ArcQuestDialogueSupport.putConditional(rootTexts, 100, "midevo:xiao_phase_p14", ArcQuestNativeSupport.dialogueText("midevo.dialogue.xiao.root.p14"),
                ArcQuestDialogueSupport.questPhase("midevo:xiao_farmer_delight_tutorial", "midevo:p14_end_ingredient"));
        ArcQuestDialogueSupport.putConditional(rootTexts, 100, "midevo:xiao_phase_p15", ArcQuestNativeSupport.dialogueText("midevo.dialogue.xiao.root.p15"),
                ArcQuestDialogueSupport.questPhase("midevo:xiao_farmer_delight_tutorial", "midevo:p15_end_tools"));
        ArcQuestDialogueSupport.putConditional(rootTexts, 100, "midevo:xiao_phase_p16", ArcQuestNativeSupport.dialogueText("midevo.dialogue.xiao.root.p16"),
                ArcQuestDialogueSupport.questPhase("midevo:xiao_farmer_delight_tutorial", "midevo:p16_super_glutton"));
        // This is the last phase tested in this map. Once the completion flag is set, the 200
        // entry's condition holds.
        ArcQuestDialogueSupport.putConditional(rootTexts, 110, "midevo:xiao_phase_p16_report", ArcQuestNativeSupport.dialogueText("midevo.dialogue.xiao.root.p16_final_report"),
                ArcQuestDialogueSupport.questPhase("midevo:xiao_farmer_delight_tutorial", "midevo:p16_final_report"));

        // Each choice takes a list of conditions and a list of actions. A choice with an empty
        // condition list, like close, has nothing to fail.
        List<DialogueChoice> rootChoices = new ArrayList<>();
        // This is the only choice in the tree that starts the quest. Its conditions mirror the 150
        // not-started text, and it then moves to intro_1 with the same label as the first contact
        // choice.
        rootChoices.add(ArcQuestDialogueSupport.choice("midevo:xiao_fallback_start", ArcQuestNativeSupport.dialogueText("midevo.dialogue.xiao.choice.start"), "intro_1",
                List.of(ArcQuestDialogueSupport.all(
                        ArcQuestDialogueSupport.not(ArcQuestDialogueSupport.hasQuest("midevo:xiao_farmer_delight_tutorial")),
                        ArcQuestDialogueSupport.not(ArcQuestDialogueSupport.questCompleted("midevo:xiao_farmer_delight_tutorial"))
                )),
                List.of(ArcQuestDialogueSupport.startQuest("midevo:xiao_farmer_delight_tutorial"))));
        // In phase p0 the quest is already held, so this choice enters the intro without starting
        // the quest again. Its empty action list leaves the notify at the end of intro_2 as the
        // only effect of the path.
        rootChoices.add(ArcQuestDialogueSupport.choice("midevo:xiao_first_contact_choice", ArcQuestNativeSupport.dialogueText("midevo.dialogue.xiao.choice.start"), "intro_1",
                List.of(ArcQuestDialogueSupport.questPhase("midevo:xiao_farmer_delight_tutorial", "midevo:p0_find_xiao")),
                List.of()));
        // This opens the food bag chain during phase p1. The chain's last node notifies
        // "midevo:xiao_show_food_bag", the same ID as this choice.
        rootChoices.add(ArcQuestDialogueSupport.choice("midevo:xiao_show_food_bag", ArcQuestNativeSupport.dialogueText("midevo.dialogue.xiao.choice.show_food_bag"), "food_bag_1",
                List.of(ArcQuestDialogueSupport.questPhase("midevo:xiao_farmer_delight_tutorial", "midevo:p1_show_food_bag")),
                List.of()));
        // Each report choice is shown only in its matching report phase. The chain it opens ends
        // by notifying an interaction with the same ID as the choice, for example
        // "midevo:xiao_honey_feast_report".
        rootChoices.add(ArcQuestDialogueSupport.choice("midevo:xiao_honey_feast_report", ArcQuestNativeSupport.dialogueText("midevo.dialogue.xiao.choice.honey_report"), "honey_report_1",
                List.of(ArcQuestDialogueSupport.questPhase("midevo:xiao_farmer_delight_tutorial", "midevo:p6_honey_report")),
                List.of()));
        // Like the honey report choice, this one has no actions; the chain it opens notifies
        // "midevo:xiao_golden_foods_report" at its third node.
        rootChoices.add(ArcQuestDialogueSupport.choice("midevo:xiao_golden_foods_report", ArcQuestNativeSupport.dialogueText("midevo.dialogue.xiao.choice.golden_report"), "golden_report_1",
                List.of(ArcQuestDialogueSupport.questPhase("midevo:xiao_farmer_delight_tutorial", "midevo:p7_golden_report")),
                List.of()));
        // Gated on p10_spicy_report, and it opens the spicy chain, whose last node notifies this
        // choice's ID.
        rootChoices.add(ArcQuestDialogueSupport.choice("midevo:xiao_spicy_barbecue_report", ArcQuestNativeSupport.dialogueText("midevo.dialogue.xiao.choice.spicy_report"), "spicy_report_1",
                List.of(ArcQuestDialogueSupport.questPhase("midevo:xiao_farmer_delight_tutorial", "midevo:p10_spicy_report")),
                List.of()));
        // Gated on p13_heaven_report. The choice ID says heaven_food, while the chain keys use
        // heaven_report.
        rootChoices.add(ArcQuestDialogueSupport.choice("midevo:xiao_heaven_food_report", ArcQuestNativeSupport.dialogueText("midevo.dialogue.xiao.choice.heaven_report"), "heaven_report_1",
                List.of(ArcQuestDialogueSupport.questPhase("midevo:xiao_farmer_delight_tutorial", "midevo:p13_heaven_report")),
                List.of()));
        // Gated on p16_final_report, and it opens the final report chain.
        rootChoices.add(ArcQuestDialogueSupport.choice("midevo:xiao_super_glutton_report", ArcQuestNativeSupport.dialogueText("midevo.dialogue.xiao.choice.final_report"), "final_report_1",
                List.of(ArcQuestDialogueSupport.questPhase("midevo:xiao_farmer_delight_tutorial", "midevo:p16_final_report")),
                List.of()));
        // The shop choice is gated on a flag rather than a phase, so it is offered in any phase
        // once "midevo:xiao_cutting_board_lesson_complete" is set. Its target is null, and its
        // only action opens the "midevo:xiao_ingredients" trade.
        rootChoices.add(ArcQuestDialogueSupport.choice("midevo:xiao_open_ingredients_shop", ArcQuestNativeSupport.dialogueText("midevo.dialogue.xiao.choice.open_ingredients_shop"), null,
                List.of(ArcQuestDialogueSupport.hasFlag("midevo:xiao_cutting_board_lesson_complete")),
                List.of(ArcQuestDialogueSupport.openTrade("midevo:xiao_ingredients"))));
        // Close has no conditions and no target node; its only action ends the conversation.
        rootChoices.add(ArcQuestDialogueSupport.choice("midevo:xiao_close", ArcQuestNativeSupport.dialogueText("midevo.dialogue.xiao.choice.close"), null,
                List.of(), List.of(ArcQuestDialogueSupport.close())));
        // The node ID and the map key must both be "root_router", the entry key that is passed to
        // tree() at the end.
        nodes.put("root_router", ArcQuestDialogueSupport.node("root_router", ArcQuestNativeSupport.dialogueText("midevo.dialogue.xiao.root.default"), rootTexts, rootChoices));

        // Chain nodes get an empty conditional map, so each shows only its fixed line. Their
        // single choice is wrapped in a new ArrayList, which passes a mutable list, as the router
        // gets, rather than the immutable List.of result.
        nodes.put("intro_1", ArcQuestDialogueSupport.node("intro_1", ArcQuestNativeSupport.dialogueText("midevo.dialogue.xiao.intro.1"), ArcQuestDialogueSupport.conditionalMap(),
                new ArrayList<>(List.of(ArcQuestDialogueSupport.choice("midevo:xiao_intro_continue", ArcQuestNativeSupport.dialogueText("midevo.dialogue.xiao.choice.continue"), "intro_2", List.of(), List.of())))));
        // The last intro step notifies "midevo:xiao_first_contact", which differs from the ID
        // of the root choice that led here. The notify action is listed before close().
        nodes.put("intro_2", ArcQuestDialogueSupport.node("intro_2", ArcQuestNativeSupport.dialogueText("midevo.dialogue.xiao.intro.2"), ArcQuestDialogueSupport.conditionalMap(),
                new ArrayList<>(List.of(ArcQuestDialogueSupport.choice("midevo:xiao_intro_done", ArcQuestNativeSupport.dialogueText("midevo.dialogue.xiao.choice.intro_done"), null,
                        List.of(), List.of(ArcQuestDialogueSupport.notifyInteract("midevo:xiao_first_contact"), ArcQuestDialogueSupport.close()))))));

        // This follows the same two-step pattern as the intro. The closing action notifies
        // "midevo:xiao_show_food_bag".
        nodes.put("food_bag_1", ArcQuestDialogueSupport.node("food_bag_1", ArcQuestNativeSupport.dialogueText("midevo.dialogue.xiao.food_bag.1"), ArcQuestDialogueSupport.conditionalMap(),
                new ArrayList<>(List.of(ArcQuestDialogueSupport.choice("midevo:xiao_food_bag_continue", ArcQuestNativeSupport.dialogueText("midevo.dialogue.xiao.choice.continue"), "food_bag_2", List.of(), List.of())))));
        // The ending choice uses the begin_lesson label instead of continue. As at every chain
        // end, its target is null because close() ends the dialogue.
        nodes.put("food_bag_2", ArcQuestDialogueSupport.node("food_bag_2", ArcQuestNativeSupport.dialogueText("midevo.dialogue.xiao.food_bag.2"), ArcQuestDialogueSupport.conditionalMap(),
                new ArrayList<>(List.of(ArcQuestDialogueSupport.choice("midevo:xiao_food_bag_done", ArcQuestNativeSupport.dialogueText("midevo.dialogue.xiao.choice.begin_lesson"), null,
                        List.of(), List.of(ArcQuestDialogueSupport.notifyInteract("midevo:xiao_show_food_bag"), ArcQuestDialogueSupport.close()))))));

        // Each report chain has three nodes: two continue choices pointing to the next key, then
        // an ending choice. Choice IDs run continue_1, continue_2 and done, which keeps every
        // choice ID in this tree distinct.
        nodes.put("honey_report_1", ArcQuestDialogueSupport.node("honey_report_1", ArcQuestNativeSupport.dialogueText("midevo.dialogue.xiao.honey_report.1"), ArcQuestDialogueSupport.conditionalMap(),
                new ArrayList<>(List.of(ArcQuestDialogueSupport.choice("midevo:xiao_honey_report_continue_1", ArcQuestNativeSupport.dialogueText("midevo.dialogue.xiao.choice.continue"), "honey_report_2", List.of(), List.of())))));
        nodes.put("honey_report_2", ArcQuestDialogueSupport.node("honey_report_2", ArcQuestNativeSupport.dialogueText("midevo.dialogue.xiao.honey_report.2"), ArcQuestDialogueSupport.conditionalMap(),
                new ArrayList<>(List.of(ArcQuestDialogueSupport.choice("midevo:xiao_honey_report_continue_2", ArcQuestNativeSupport.dialogueText("midevo.dialogue.xiao.choice.continue"), "honey_report_3", List.of(), List.of())))));
        // The exit label, learn_golden_foods, names the topic of the following phase,
        // p7_golden_foods.
        nodes.put("honey_report_3", ArcQuestDialogueSupport.node("honey_report_3", ArcQuestNativeSupport.dialogueText("midevo.dialogue.xiao.honey_report.3"), ArcQuestDialogueSupport.conditionalMap(),
                new ArrayList<>(List.of(ArcQuestDialogueSupport.choice("midevo:xiao_honey_report_done", ArcQuestNativeSupport.dialogueText("midevo.dialogue.xiao.choice.learn_golden_foods"), null,
                        List.of(), List.of(ArcQuestDialogueSupport.notifyInteract("midevo:xiao_honey_feast_report"), ArcQuestDialogueSupport.close()))))));

        // This chain follows the honey chain's shape, with golden_report keys.
        nodes.put("golden_report_1", ArcQuestDialogueSupport.node("golden_report_1", ArcQuestNativeSupport.dialogueText("midevo.dialogue.xiao.golden_report.1"), ArcQuestDialogueSupport.conditionalMap(),
                new ArrayList<>(List.of(ArcQuestDialogueSupport.choice("midevo:xiao_golden_report_continue_1", ArcQuestNativeSupport.dialogueText("midevo.dialogue.xiao.choice.continue"), "golden_report_2", List.of(), List.of())))));
        nodes.put("golden_report_2", ArcQuestDialogueSupport.node("golden_report_2", ArcQuestNativeSupport.dialogueText("midevo.dialogue.xiao.golden_report.2"), ArcQuestDialogueSupport.conditionalMap(),
                new ArrayList<>(List.of(ArcQuestDialogueSupport.choice("midevo:xiao_golden_report_continue_2", ArcQuestNativeSupport.dialogueText("midevo.dialogue.xiao.choice.continue"), "golden_report_3", List.of(), List.of())))));
        // The exit label refers to nether spice, the topic of the following phase,
        // p8_nether_spices.
        nodes.put("golden_report_3", ArcQuestDialogueSupport.node("golden_report_3", ArcQuestNativeSupport.dialogueText("midevo.dialogue.xiao.golden_report.3"), ArcQuestDialogueSupport.conditionalMap(),
                new ArrayList<>(List.of(ArcQuestDialogueSupport.choice("midevo:xiao_golden_report_done", ArcQuestNativeSupport.dialogueText("midevo.dialogue.xiao.choice.go_nether_for_spice"), null,
                        List.of(), List.of(ArcQuestDialogueSupport.notifyInteract("midevo:xiao_golden_foods_report"), ArcQuestDialogueSupport.close()))))));

        // This chain follows the same three-node shape, with spicy_report keys.
        nodes.put("spicy_report_1", ArcQuestDialogueSupport.node("spicy_report_1", ArcQuestNativeSupport.dialogueText("midevo.dialogue.xiao.spicy_report.1"), ArcQuestDialogueSupport.conditionalMap(),
                new ArrayList<>(List.of(ArcQuestDialogueSupport.choice("midevo:xiao_spicy_report_continue_1", ArcQuestNativeSupport.dialogueText("midevo.dialogue.xiao.choice.continue"), "spicy_report_2", List.of(), List.of())))));
        nodes.put("spicy_report_2", ArcQuestDialogueSupport.node("spicy_report_2", ArcQuestNativeSupport.dialogueText("midevo.dialogue.xiao.spicy_report.2"), ArcQuestDialogueSupport.conditionalMap(),
                new ArrayList<>(List.of(ArcQuestDialogueSupport.choice("midevo:xiao_spicy_report_continue_2", ArcQuestNativeSupport.dialogueText("midevo.dialogue.xiao.choice.continue"), "spicy_report_3", List.of(), List.of())))));
        // The exit label go_heaven_for_dessert points to the following phase, p11_heaven_dessert.
        nodes.put("spicy_report_3", ArcQuestDialogueSupport.node("spicy_report_3", ArcQuestNativeSupport.dialogueText("midevo.dialogue.xiao.spicy_report.3"), ArcQuestDialogueSupport.conditionalMap(),
                new ArrayList<>(List.of(ArcQuestDialogueSupport.choice("midevo:xiao_spicy_report_done", ArcQuestNativeSupport.dialogueText("midevo.dialogue.xiao.choice.go_heaven_for_dessert"), null,
                        List.of(), List.of(ArcQuestDialogueSupport.notifyInteract("midevo:xiao_spicy_barbecue_report"), ArcQuestDialogueSupport.close()))))));

        // This chain has the same shape, with heaven_report keys.
        nodes.put("heaven_report_1", ArcQuestDialogueSupport.node("heaven_report_1", ArcQuestNativeSupport.dialogueText("midevo.dialogue.xiao.heaven_report.1"), ArcQuestDialogueSupport.conditionalMap(),
                new ArrayList<>(List.of(ArcQuestDialogueSupport.choice("midevo:xiao_heaven_report_continue_1", ArcQuestNativeSupport.dialogueText("midevo.dialogue.xiao.choice.continue"), "heaven_report_2", List.of(), List.of())))));
        nodes.put("heaven_report_2", ArcQuestDialogueSupport.node("heaven_report_2", ArcQuestNativeSupport.dialogueText("midevo.dialogue.xiao.heaven_report.2"), ArcQuestDialogueSupport.conditionalMap(),
                new ArrayList<>(List.of(ArcQuestDialogueSupport.choice("midevo:xiao_heaven_report_continue_2", ArcQuestNativeSupport.dialogueText("midevo.dialogue.xiao.choice.continue"), "heaven_report_3", List.of(), List.of())))));
        // The exit label go_end_for_ingredients points to phase p14_end_ingredient; the notify ID
        // is the heaven_food root choice's ID.
        nodes.put("heaven_report_3", ArcQuestDialogueSupport.node("heaven_report_3", ArcQuestNativeSupport.dialogueText("midevo.dialogue.xiao.heaven_report.3"), ArcQuestDialogueSupport.conditionalMap(),
                new ArrayList<>(List.of(ArcQuestDialogueSupport.choice("midevo:xiao_heaven_report_done", ArcQuestNativeSupport.dialogueText("midevo.dialogue.xiao.choice.go_end_for_ingredients"), null,
                        List.of(), List.of(ArcQuestDialogueSupport.notifyInteract("midevo:xiao_heaven_food_report"), ArcQuestDialogueSupport.close()))))));

        // The final report chain ends by notifying "midevo:xiao_super_glutton_report", which
        // matches the root choice that opened it.
        nodes.put("final_report_1", ArcQuestDialogueSupport.node("final_report_1", ArcQuestNativeSupport.dialogueText("midevo.dialogue.xiao.final_report.1"), ArcQuestDialogueSupport.conditionalMap(),
                new ArrayList<>(List.of(ArcQuestDialogueSupport.choice("midevo:xiao_final_report_continue_1", ArcQuestNativeSupport.dialogueText("midevo.dialogue.xiao.choice.continue"), "final_report_2", List.of(), List.of())))));
        // The second step only links on to final_report_3.
        nodes.put("final_report_2", ArcQuestDialogueSupport.node("final_report_2", ArcQuestNativeSupport.dialogueText("midevo.dialogue.xiao.final_report.2"), ArcQuestDialogueSupport.conditionalMap(),
                new ArrayList<>(List.of(ArcQuestDialogueSupport.choice("midevo:xiao_final_report_continue_2", ArcQuestNativeSupport.dialogueText("midevo.dialogue.xiao.choice.continue"), "final_report_3", List.of(), List.of())))));
        // The finish_tutorial label marks the last notify in the tree. No phase entry follows
        // p16_final_report, so after this, only the completion flag's text entry remains.
        nodes.put("final_report_3", ArcQuestDialogueSupport.node("final_report_3", ArcQuestNativeSupport.dialogueText("midevo.dialogue.xiao.final_report.3"), ArcQuestDialogueSupport.conditionalMap(),
                new ArrayList<>(List.of(ArcQuestDialogueSupport.choice("midevo:xiao_final_report_done", ArcQuestNativeSupport.dialogueText("midevo.dialogue.xiao.choice.finish_tutorial"), null,
                        List.of(), List.of(ArcQuestDialogueSupport.notifyInteract("midevo:xiao_super_glutton_report"), ArcQuestDialogueSupport.close()))))));

        // The tree is built from its ID, the NPC name text, the entry key and the node map. The
        // entry key must name a node put above, and here that is root_router.
        return ArcQuestDialogueSupport.tree("midevo:xiao_farmer_delight_dialogue", ArcQuestNativeSupport.dialogueText("midevo.dialogue.xiao.npc_name"), "root_router", nodes);
    }

    /**
     * A single-node tree with no conditions anywhere: the player sees the locked line and can only
     * leave.
     */
    private static DialogueTree createLocked() {
        Map<String, DialogueNode> nodes = new LinkedHashMap<>();
        // The only choice closes without notifying anything, so this tree reports no interaction
        // to any quest.
        nodes.put("start", ArcQuestDialogueSupport.node("start", ArcQuestNativeSupport.dialogueText("midevo.dialogue.xiao.locked.text"), ArcQuestDialogueSupport.conditionalMap(),
                new ArrayList<>(List.of(ArcQuestDialogueSupport.choice("midevo:xiao_locked_leave", ArcQuestNativeSupport.dialogueText("midevo.dialogue.xiao.locked.leave"), null,
                        List.of(), List.of(ArcQuestDialogueSupport.close()))))));
        // The entry key "start" matches the one node put above, and the name text uses the same
        // key as the tutorial tree.
        return ArcQuestDialogueSupport.tree("midevo:xiao_locked_dialogue", ArcQuestNativeSupport.dialogueText("midevo.dialogue.xiao.npc_name"), "start", nodes);
    }
}
