/*
 * Builds every conversation the NPC Rode can hold and passes each one to the dialogue registration
 * event. register calls one private factory per tree. Each factory fills its own LinkedHashMap of
 * nodes keyed by the id given to node(), then wraps it with tree() under a tree id, a title text
 * key and the key of its start node. A node pairs a default text key with ranked conditional lines
 * and a list of choices. A choice's conditions decide whether it is offered, and its actions
 * notify quest interactions, start quests, set flags, give items or close. Factories share no
 * state, so the order of calls in register changes no tree.
 */
package com.midevo.evvirex.quest.arcquest.dialogue;

import static com.midevo.evvirex.quest.arcquest.support.ArcQuestDialogueSupport.all;
import static com.midevo.evvirex.quest.arcquest.support.ArcQuestDialogueSupport.choice;
import static com.midevo.evvirex.quest.arcquest.support.ArcQuestDialogueSupport.close;
import static com.midevo.evvirex.quest.arcquest.support.ArcQuestDialogueSupport.conditionalMap;
import static com.midevo.evvirex.quest.arcquest.support.ArcQuestDialogueSupport.hasFlag;
import static com.midevo.evvirex.quest.arcquest.support.ArcQuestDialogueSupport.hasQuest;
import static com.midevo.evvirex.quest.arcquest.support.ArcQuestDialogueSupport.node;
import static com.midevo.evvirex.quest.arcquest.support.ArcQuestDialogueSupport.not;
import static com.midevo.evvirex.quest.arcquest.support.ArcQuestDialogueSupport.notifyInteract;
import static com.midevo.evvirex.quest.arcquest.support.ArcQuestDialogueSupport.putConditional;
import static com.midevo.evvirex.quest.arcquest.support.ArcQuestDialogueSupport.questCompleted;
import static com.midevo.evvirex.quest.arcquest.support.ArcQuestDialogueSupport.questPhase;
import static com.midevo.evvirex.quest.arcquest.support.ArcQuestDialogueSupport.startQuest;
import static com.midevo.evvirex.quest.arcquest.support.ArcQuestDialogueSupport.tree;
import static com.midevo.evvirex.quest.arcquest.support.ArcQuestNativeSupport.dialogueText;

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
 * Builds Rode's dialogue tree. Every node is keyed by the same id it is given, and every choice
 * target names one of those keys.
 * <p>
 * Builds Rode's nether dialogue tree. Every choice target used here ("start_nether_1", "close",
 * and the others) must match a key in the nodes map, or the choice points to no node.
 * <p>
 * Holds the dialogue for the Rode character in the nether questline. Every node id and choice
 * target here is a plain string, so renaming a node means changing its map key, its own id
 * argument and every choice that points at it.
 * <p>
 * Builds the dialogue trees for Rode's nether quest lines.
 * <p>
 * Holds dialogue tree builders for Rode.
 * <p>
 * Dialogue trees for the NPC Rode in the nether mainline. Every tree is built from node ids held
 * in strings, so a renamed node must be renamed everywhere that targets it.
 * <p>
 * Static builders for Rode's dialogue trees.
 * <p>
 * Holds the dialogue tree for Rode in the Nether. Nodes point at each other only by id strings, so
 * every id used as a choice target must also be a key in the node map.
 * <p>
 * Builds the dialogue trees for Rode's quest conversations.
 * <p>
 * Dialogue trees for the NPC Rode, built from ArcQuestDialogueSupport helpers and dialogueText
 * keys.
 * <p>
 * Static definitions of Rode's dialogue trees, built from the ArcQuestDialogueSupport helpers.
 * <p>
 * Builds the dialogue trees for Rode in the nether questline, one tree per questline stage.
 * <p>
 * Builds Rode's quest dialogue trees.
 */
public final class RodeDialogues {

    /**
     * Registers every tree built here. Each tree id is different, so no registration replaces
     * another.
     */
    public static void register(ArcQuestRegistrationEvent.Dialogue event) {
        // The main tree is the only one here whose start node is "root_router" rather than "root".
        // It holds the first meeting, the intro chain and every end-route report, and nightwatch,
        // sky or end quest state gates each branch.
        event.register(createMain());
        // The offer tree offers the nether start while broken_seal_1_created is set and
        // nether_boss_mainline is neither held nor completed. Its root falls back to the
        // offer_core text when no ranked line matches.
        event.register(createNetherDialogueOffer());
        // Same ranked lines, root choices and sub-nodes as the offer tree. Only the root's default
        // text differs, and it is keyed to p0_defeat_core_golem.
        event.register(createNetherDialogueP0DefeatCoreGolem());
        // Also follows the offer tree's shape, but its generic active line excludes
        // p0_return_to_rode. In that phase the root therefore shows its own default text beside
        // the core turn-in choice.
        event.register(createNetherDialogueP0ReturnToRode());
        // A one-node hint tree: a single text and an OK choice that closes, with no quest actions.
        // It is written out by hand in the same shape createHint produces.
        event.register(createNetherDialogueP10DefeatGoldenFlame());
        // A second hand-written one-node hint tree, for the phase in which the golden flame is
        // reported to Rode.
        event.register(createNetherDialogueP10ReportGoldenFlameToRode());
        // Offer-tree shape, but the enter-dragon-castle line and choice give way to lines and
        // choices for the infernal dragon and the third broken seal.
        event.register(createNetherDialogueP11DefeatInfernalDragon());
        // A four-step briefing chain rather than the shared shape. Its last choice sets two flags
        // and sends rode_enter_dragon_castle.
        event.register(createNetherDialogueP11EnterDragonCastle());
        // Same nodes as the infernal dragon tree. Only the root default changes, keyed to
        // p12_report_broken_seal_3_to_rode.
        event.register(createNetherDialogueP12ReportBrokenSeal3ToRode());
        // Same nodes as the infernal dragon tree again, with the root default keyed to
        // p12_restore_broken_seal_3.
        event.register(createNetherDialogueP12RestoreBrokenSeal3());
        // Offer-tree copy whose root default is keyed to p1_find_peter. In that phase the p1
        // ranked line and the generic active line both match.
        event.register(createNetherDialogueP1FindPeter());
        // Offer-tree copy keyed to p2_find_notes. It is written with var and brace blocks, but the
        // nodes it builds equal those of its neighbours.
        event.register(createNetherDialogueP2FindNotes());
        // Offer-tree copy whose root default is keyed to p3_defeat_nether_golem.
        event.register(createNetherDialogueP3DefeatNetherGolem());
        // Offer-tree copy keyed to p4_report_notes. It calls the statically imported helper names
        // instead of qualifying them with the class.
        event.register(createNetherDialogueP4ReportNotes());
        // Offer-tree copy whose root default is keyed to p5_dual_investigation.
        event.register(createNetherDialogueP5DualInvestigation());
        // Not a copy. Its root gates an authorization chain and a wait reply on the
        // peter_ember_investigated flag, and it has none of the shared ranked lines.
        event.register(createNetherDialogueP6EmberPursuit());
        // Offer-tree copy whose root default is keyed to p7_defeat_ignis.
        event.register(createNetherDialogueP7DefeatIgnis());
        // The only tree in this class whose actions start sky_mainline.
        event.register(createSkyClueOffer());
        // Overworld follow-up. Its report choice needs the village elder quest to be in
        // p10_report_to_rode.
        event.register(createAfterOverworld());
        // Opens directly on the nether start text, without the offer tree's root, and leads to the
        // same accept that starts nether_boss_mainline.
        event.register(createNetherBridge());
        // A reduced strife report. Its root choice carries no phase condition, unlike the same
        // choice in the other nether trees.
        event.register(createNetherDialogueP9ReportStrifeToRode());
        // The last five trees differ only in tree id, choice id and root text key, so createHint
        // builds them from those three strings instead of a factory each.
        event.register(createHint("midevo:rode_nether_dialogue_p1_piglin_kill_order", "midevo:rode_p1_piglin_kill_order_hint_close", "midevo.dialogue.rode_nether.root.phase.p1_piglin_kill_order"));
        // Hint for p7_report_ignis_to_peter. Its only text is the key the ranked phase lines use
        // for that same phase.
        event.register(createHint("midevo:rode_nether_dialogue_p7_report_ignis_to_peter", "midevo:rode_p7_report_ignis_hint_close", "midevo.dialogue.rode_nether.root.phase.p7_report_ignis_to_peter"));
        // Hint for p8_restore_broken_seal_2, again reusing that phase's ranked-line text key as
        // its single text.
        event.register(createHint("midevo:rode_nether_dialogue_p8_restore_broken_seal_2", "midevo:rode_p8_hint_close", "midevo.dialogue.rode_nether.root.phase.p8_restore_broken_seal_2"));
        // Hint for a finished mainline. Its text key is the one the phase trees use for their
        // rank-80 completed line.
        event.register(createHint("midevo:rode_nether_dialogue_completed", "midevo:rode_nether_completed_close", "midevo.dialogue.rode_nether.root.completed"));
        // The tree id with no phase suffix gets the generic active text, which is the same key the
        // rank-90 active lines use.
        event.register(createHint("midevo:rode_nether_dialogue", "midevo:rode_nether_active_close", "midevo.dialogue.rode_nether.root.active"));
    }

    /**
     * Builds the main tree. The variable text is reassigned to a fresh conditional map before each
     * node, so every node owns its own map. Without that reassignment the intro and end nodes
     * would carry the router's ranked lines. All entry choices sit on root_router, and every
     * branch ends in a choice whose target is null and whose actions include close.
     */
    private static DialogueTree createMain() {
        // Left unassigned here because each section assigns a new map before using it. Only the
        // router's map ever receives putConditional calls.
        Map<String, ConditionalSay> text;
        // LinkedHashMap keeps insertion order, router first and end-route nodes last, for any code
        // that walks the map. Choices reach nodes by key, so that order does not steer navigation.
        Map<String, DialogueNode> nodes = new LinkedHashMap<>();

        // === start ===
        text = ArcQuestDialogueSupport.conditionalMap();
        // Rank 0, the lowest in this map. The any() matches in two cases: a player with no
        // nightwatch record at all (neither held nor completed), or one already in p0_arrive_rode.
        // Worked case: a brand-new player has neither record, so the inner all() holds and this
        // line matches before the quest even exists.
        ArcQuestDialogueSupport.putConditional(text, 0, "midevo:rode_newcomer",
                ArcQuestNativeSupport.dialogueText("midevo.auto.rode_dialogue.0003"),
                ArcQuestDialogueSupport.any(ArcQuestDialogueSupport.all(ArcQuestDialogueSupport.not(ArcQuestDialogueSupport.hasQuest("midevo:rode_initial_nightwatch")), ArcQuestDialogueSupport.not(ArcQuestDialogueSupport.questCompleted("midevo:rode_initial_nightwatch"))), ArcQuestDialogueSupport.questPhase("midevo:rode_initial_nightwatch", "midevo:p0_arrive_rode")));
        // Rank 30. Matching any one of the five listed nightwatch phases is enough, from meeting
        // the allies through the trip to the overworld, so all five share one sentence.
        ArcQuestDialogueSupport.putConditional(text, 30, "midevo:rode_phase_prologue_active",
                ArcQuestNativeSupport.dialogueText("midevo.auto.rode_dialogue.0006"),
                ArcQuestDialogueSupport.any(ArcQuestDialogueSupport.questPhase("midevo:rode_initial_nightwatch", "midevo:p2_meet_allies"), ArcQuestDialogueSupport.questPhase("midevo:rode_initial_nightwatch", "midevo:p2_aston_training"), ArcQuestDialogueSupport.questPhase("midevo:rode_initial_nightwatch", "midevo:p3_freya_magic"), ArcQuestDialogueSupport.questPhase("midevo:rode_initial_nightwatch", "midevo:p4_andre_smithing"), ArcQuestDialogueSupport.questPhase("midevo:rode_initial_nightwatch", "midevo:p3_go_overworld")));
        // Rank 100 once rode_initial_nightwatch is completed. A player who also has
        // avatar_of_the_end_defeated matches both this line and the rank-200 one. How the support
        // code weighs 200 against 100 decides which text is used.
        ArcQuestDialogueSupport.putConditional(text, 100, "midevo:rode_sent_to_overworld",
                ArcQuestNativeSupport.dialogueText("midevo.auto.rode_dialogue.0007"),
                ArcQuestDialogueSupport.questCompleted("midevo:rode_initial_nightwatch"));
        // Rank 200, the highest value in this map. It is gated only on a flag, so it can match
        // together with the completed-nightwatch line.
        ArcQuestDialogueSupport.putConditional(text, 200, "midevo:rode_after_end_victory",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_end.default.after_end_victory"),
                ArcQuestDialogueSupport.hasFlag("midevo:avatar_of_the_end_defeated"));
        // Every router choice carries its own condition list. For a given quest state, only the
        // choices whose conditions hold are offered from this list.
        List<DialogueChoice> rootChoices = new ArrayList<>();
        // Arrival entry for a player in p0_arrive_rode. It sends rode_arrival_contact and drops
        // into the shared intro chain at intro_where.
        rootChoices.add(ArcQuestDialogueSupport.choice("midevo:rode_arrival_intro", ArcQuestNativeSupport.dialogueText("midevo.auto.rode_dialogue.0008"), "intro_where", List.of(ArcQuestDialogueSupport.questPhase("midevo:rode_initial_nightwatch", "midevo:p0_arrive_rode")), List.of(ArcQuestDialogueSupport.notifyInteract("midevo:rode_arrival_contact"))));
        // Start entry for a player with no nightwatch record. Its action list starts
        // rode_initial_nightwatch and then sends rode_arrival_contact, so it both creates the
        // quest and reports the same contact as the arrival entry. It shares the 0008 label and
        // its target with the entries on either side; only the conditions tell the three apart.
        rootChoices.add(ArcQuestDialogueSupport.choice("midevo:rode_start_intro", ArcQuestNativeSupport.dialogueText("midevo.auto.rode_dialogue.0008"), "intro_where", List.of(ArcQuestDialogueSupport.all(ArcQuestDialogueSupport.not(ArcQuestDialogueSupport.hasQuest("midevo:rode_initial_nightwatch")), ArcQuestDialogueSupport.not(ArcQuestDialogueSupport.questCompleted("midevo:rode_initial_nightwatch")))), List.of(ArcQuestDialogueSupport.startQuest("midevo:rode_initial_nightwatch"), ArcQuestDialogueSupport.notifyInteract("midevo:rode_arrival_contact"))));
        // Resume entry for p1_rode_talk. It has no actions, so it only replays the intro chain,
        // but the chain's last choice still applies its own actions at the end.
        rootChoices.add(ArcQuestDialogueSupport.choice("midevo:rode_resume_intro", ArcQuestNativeSupport.dialogueText("midevo.auto.rode_dialogue.0008"), "intro_where", List.of(ArcQuestDialogueSupport.questPhase("midevo:rode_initial_nightwatch", "midevo:p1_rode_talk")), List.of()));
        // Sky report entry. It matches while sky_mainline is in p19_report_to_rode, or after
        // sky_mainline is completed if rode_sky_final_reported is unset and end_mainline is
        // neither held nor completed. Worked case: sky done, flag unset and no end quest make the
        // second branch hold. Once end_sky_report's fallback choice sets the flag, that branch
        // fails on later visits.
        rootChoices.add(ArcQuestDialogueSupport.choice("midevo:rode_main_report_sky_final", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_end.default.choice_report_sky"), "end_sky_report", List.of(ArcQuestDialogueSupport.any(ArcQuestDialogueSupport.questPhase("midevo:sky_mainline", "midevo:p19_report_to_rode"), ArcQuestDialogueSupport.all(ArcQuestDialogueSupport.questCompleted("midevo:sky_mainline"), ArcQuestDialogueSupport.not(ArcQuestDialogueSupport.hasFlag("midevo:rode_sky_final_reported")), ArcQuestDialogueSupport.not(ArcQuestDialogueSupport.hasQuest("midevo:end_mainline")), ArcQuestDialogueSupport.not(ArcQuestDialogueSupport.questCompleted("midevo:end_mainline"))))), List.of()));
        // End-route question. All five conditions must hold: sky done, report flag set,
        // route-unlock flag set, and no end quest held or completed. This file never sets
        // end_realm_route_unlocked, so only other code can open this path. The choice goes
        // straight to the first offer node and skips the sky report node.
        rootChoices.add(ArcQuestDialogueSupport.choice("midevo:rode_main_ask_end_route", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_end.default.choice_end_route"), "end_offer_default_1", List.of(ArcQuestDialogueSupport.all(ArcQuestDialogueSupport.questCompleted("midevo:sky_mainline"), ArcQuestDialogueSupport.hasFlag("midevo:rode_sky_final_reported"), ArcQuestDialogueSupport.hasFlag("midevo:end_realm_route_unlocked"), ArcQuestDialogueSupport.not(ArcQuestDialogueSupport.hasQuest("midevo:end_mainline")), ArcQuestDialogueSupport.not(ArcQuestDialogueSupport.questCompleted("midevo:end_mainline")))), List.of()));
        // Confirmation entry for end_mainline's p0_end_report_to_rode. It shows the same label key
        // as the end-route question, so quest state alone decides which branch that label opens.
        rootChoices.add(ArcQuestDialogueSupport.choice("midevo:rode_main_confirm_end_route", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_end.default.choice_end_route"), "end_phase_p0_default", List.of(ArcQuestDialogueSupport.questPhase("midevo:end_mainline", "midevo:p0_end_report_to_rode")), List.of()));
        // Scabbard entry for end_mainline's p6_report_faded_avalon_to_rode. It opens a two-node
        // chain whose last choice sends rode_faded_avalon_report.
        rootChoices.add(ArcQuestDialogueSupport.choice("midevo:rode_main_ask_scabbard", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_end.default.choice_scabbard"), "end_scabbard_default_1", List.of(ArcQuestDialogueSupport.questPhase("midevo:end_mainline", "midevo:p6_report_faded_avalon_to_rode")), List.of()));
        // Ideal report entry for end_mainline's p11_report_ideal_to_rode. It opens the two-node
        // chain that ends by sending rode_ideal_realm_report.
        rootChoices.add(ArcQuestDialogueSupport.choice("midevo:rode_main_report_ideal", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_end.default.choice_report_ideal"), "end_ideal_default_1", List.of(ArcQuestDialogueSupport.questPhase("midevo:end_mainline", "midevo:p11_report_ideal_to_rode")), List.of()));
        // The condition is not(all(not held, not completed)), which by De Morgan means the
        // nightwatch quest is held or completed. Worked case: a brand-new player has neither, so
        // the inner all() is true and this close choice is hidden. Leaving through it is not
        // offered until the quest is started.
        rootChoices.add(ArcQuestDialogueSupport.choice("midevo:rode_close", ArcQuestNativeSupport.dialogueText("midevo.auto.rode_dialogue.0010"), null, List.of(ArcQuestDialogueSupport.not(ArcQuestDialogueSupport.all(ArcQuestDialogueSupport.not(ArcQuestDialogueSupport.hasQuest("midevo:rode_initial_nightwatch")), ArcQuestDialogueSupport.not(ArcQuestDialogueSupport.questCompleted("midevo:rode_initial_nightwatch"))))), List.of(ArcQuestDialogueSupport.close())));
        // The map key and the id argument are both root_router, and the tree() call at the end
        // names the same string as the start node. A rename must change all three.
        nodes.put("root_router", ArcQuestDialogueSupport.node("root_router", ArcQuestNativeSupport.dialogueText("midevo.auto.rode_dialogue.0002"), text, rootChoices));

        // === intro sequence ===
        text = ArcQuestDialogueSupport.conditionalMap();
        // Each intro node has one choice with no conditions and no actions, so the nodes form a
        // straight chain. Only the last node of the chain changes game state.
        List<DialogueChoice> introWhereChoices = new ArrayList<>();
        introWhereChoices.add(ArcQuestDialogueSupport.choice("midevo:rode_intro_why", ArcQuestNativeSupport.dialogueText("midevo.auto.rode_dialogue.0012"), "intro_why", List.of(), List.of()));
        // All three router entries land here. An edit to intro_where therefore reaches new,
        // arriving and resuming players alike.
        nodes.put("intro_where", ArcQuestDialogueSupport.node("intro_where", ArcQuestNativeSupport.dialogueText("midevo.auto.rode_dialogue.0011"), text, introWhereChoices));

        text = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> introWhyChoices = new ArrayList<>();
        // Leads on to intro_order. Like every step in this chain, it offers nothing but this
        // single continue.
        introWhyChoices.add(ArcQuestDialogueSupport.choice("midevo:rode_intro_order", ArcQuestNativeSupport.dialogueText("midevo.auto.rode_dialogue.0014"), "intro_order", List.of(), List.of()));
        nodes.put("intro_why", ArcQuestDialogueSupport.node("intro_why", ArcQuestNativeSupport.dialogueText("midevo.auto.rode_dialogue.0013"), text, introWhyChoices));

        text = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> introOrderChoices = new ArrayList<>();
        // Leads to intro_shards. The chain cannot branch or skip ahead, because each node lists
        // exactly one choice.
        introOrderChoices.add(ArcQuestDialogueSupport.choice("midevo:rode_intro_shards", ArcQuestNativeSupport.dialogueText("midevo.auto.rode_dialogue.0016"), "intro_shards", List.of(), List.of()));
        nodes.put("intro_order", ArcQuestDialogueSupport.node("intro_order", ArcQuestNativeSupport.dialogueText("midevo.auto.rode_dialogue.0015"), text, introOrderChoices));

        text = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> introShardsChoices = new ArrayList<>();
        // From intro_shards the chain reaches intro_end, after which it turns to three function
        // introductions.
        introShardsChoices.add(ArcQuestDialogueSupport.choice("midevo:rode_intro_end", ArcQuestNativeSupport.dialogueText("midevo.auto.rode_dialogue.0018"), "intro_end", List.of(), List.of()));
        nodes.put("intro_shards", ArcQuestDialogueSupport.node("intro_shards", ArcQuestNativeSupport.dialogueText("midevo.auto.rode_dialogue.0017"), text, introShardsChoices));

        text = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> introEndChoices = new ArrayList<>();
        // The 0020 label here is reused by the next two continue choices. The player gets the same
        // label three times in a row while the node text changes.
        introEndChoices.add(ArcQuestDialogueSupport.choice("midevo:rode_intro_next", ArcQuestNativeSupport.dialogueText("midevo.auto.rode_dialogue.0020"), "intro_function_aston", List.of(), List.of()));
        nodes.put("intro_end", ArcQuestDialogueSupport.node("intro_end", ArcQuestNativeSupport.dialogueText("midevo.auto.rode_dialogue.0019"), text, introEndChoices));

        text = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> introFunctionAstonChoices = new ArrayList<>();
        // Second use of the 0020 label, moving from the first function introduction to the second.
        introFunctionAstonChoices.add(ArcQuestDialogueSupport.choice("midevo:rode_continue_function_freya", ArcQuestNativeSupport.dialogueText("midevo.auto.rode_dialogue.0020"), "intro_function_freya", List.of(), List.of()));
        // First of three function-introduction nodes, each holding only a continue choice.
        nodes.put("intro_function_aston", ArcQuestDialogueSupport.node("intro_function_aston", ArcQuestNativeSupport.dialogueText("midevo.auto.rode_dialogue.0021"), text, introFunctionAstonChoices));

        text = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> introFunctionFreyaChoices = new ArrayList<>();
        // Third and last use of the 0020 label, leading to the final function introduction.
        introFunctionFreyaChoices.add(ArcQuestDialogueSupport.choice("midevo:rode_continue_function_andre", ArcQuestNativeSupport.dialogueText("midevo.auto.rode_dialogue.0020"), "intro_function_andre", List.of(), List.of()));
        nodes.put("intro_function_freya", ArcQuestDialogueSupport.node("intro_function_freya", ArcQuestNativeSupport.dialogueText("midevo.auto.rode_dialogue.0022"), text, introFunctionFreyaChoices));

        text = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> introFunctionAndreChoices = new ArrayList<>();
        // The label changes to key 0024 here, and the choice moves to the node that hands out the
        // order shard.
        introFunctionAndreChoices.add(ArcQuestDialogueSupport.choice("midevo:rode_intro_accept", ArcQuestNativeSupport.dialogueText("midevo.auto.rode_dialogue.0024"), "intro_order_shard", List.of(), List.of()));
        nodes.put("intro_function_andre", ArcQuestDialogueSupport.node("intro_function_andre", ArcQuestNativeSupport.dialogueText("midevo.auto.rode_dialogue.0023"), text, introFunctionAndreChoices));

        text = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> introOrderShardChoices = new ArrayList<>();
        // Final intro step: grants one order_shard, sends rode_initial_talk and closes. Every pass
        // through the chain ends here, whichever router entry started it, so a resumed run from
        // p1_rode_talk also reaches this grant and notification.
        introOrderShardChoices.add(ArcQuestDialogueSupport.choice("midevo:rode_intro_take_order_shard", ArcQuestNativeSupport.dialogueText("midevo.auto.rode_dialogue.0026"), null, List.of(), List.of(ArcQuestDialogueSupport.giveItem("midevo:order_shard", 1), ArcQuestDialogueSupport.notifyInteract("midevo:rode_initial_talk"), ArcQuestDialogueSupport.close())));
        // Put last in the intro section, but reachable only by walking the whole chain above.
        nodes.put("intro_order_shard", ArcQuestDialogueSupport.node("intro_order_shard", ArcQuestNativeSupport.dialogueText("midevo.auto.rode_dialogue.0025"), text, introOrderShardChoices));

        // === end route ===
        text = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> endSkyReportChoices = new ArrayList<>();
        // Variant for an active sky quest. It needs sky_mainline in p19_report_to_rode, sends
        // rode_sky_final_report and moves on to the end offer.
        endSkyReportChoices.add(ArcQuestDialogueSupport.choice("midevo:rode_main_sky_report_active_continue", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_sky_final_report.choice.continue"), "end_offer_default_1", List.of(ArcQuestDialogueSupport.questPhase("midevo:sky_mainline", "midevo:p19_report_to_rode")), List.of(ArcQuestDialogueSupport.notifyInteract("midevo:rode_sky_final_report"))));
        // Fallback variant for a completed sky_mainline without the report flag: it sets
        // rode_sky_final_reported itself instead of notifying. Worked case: sky finished without
        // the report, so the player is not in p19 and the first choice is hidden while this one
        // shows. After choosing it, the router's sky report branch no longer matches.
        endSkyReportChoices.add(ArcQuestDialogueSupport.choice("midevo:rode_main_sky_report_legacy_continue", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_sky_final_report.choice.continue"), "end_offer_default_1", List.of(ArcQuestDialogueSupport.all(ArcQuestDialogueSupport.questCompleted("midevo:sky_mainline"), ArcQuestDialogueSupport.not(ArcQuestDialogueSupport.hasFlag("midevo:rode_sky_final_reported")))), List.of(ArcQuestDialogueSupport.setFlag("midevo:rode_sky_final_reported"))));
        // Both choices of this node lead to end_offer_default_1, so the two report paths join at
        // one offer.
        nodes.put("end_sky_report", ArcQuestDialogueSupport.node("end_sky_report", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_sky_final_report.1"), text, endSkyReportChoices));

        text = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> endOffer1Choices = new ArrayList<>();
        // Continue moves to the second offer node. Nothing has been started at this point.
        endOffer1Choices.add(ArcQuestDialogueSupport.choice("midevo:rode_main_end_offer_continue", ArcQuestNativeSupport.dialogueText("midevo.dialogue.common.continue"), "end_offer_default_2", List.of(), List.of()));
        // Leaving here only closes. end_mainline is still absent, so the router's end-route
        // conditions can match again on the next visit.
        endOffer1Choices.add(ArcQuestDialogueSupport.choice("midevo:rode_main_end_offer_later", ArcQuestNativeSupport.dialogueText("midevo.dialogue.common.later"), null, List.of(), List.of(ArcQuestDialogueSupport.close())));
        // First offer node. Its two choices are continue and later, and neither has conditions.
        nodes.put("end_offer_default_1", ArcQuestDialogueSupport.node("end_offer_default_1", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_end.offer.1"), text, endOffer1Choices));

        text = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> endOffer2Choices = new ArrayList<>();
        // The only action list in this class that starts end_mainline. The quest start is listed
        // before rode_end_route_confirm, and close comes last.
        endOffer2Choices.add(ArcQuestDialogueSupport.choice("midevo:rode_main_end_offer_accept", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_end.offer.accept"), null, List.of(), List.of(ArcQuestDialogueSupport.startQuest("midevo:end_mainline"), ArcQuestDialogueSupport.notifyInteract("midevo:rode_end_route_confirm"), ArcQuestDialogueSupport.close())));
        // Declining at the second offer step also starts nothing.
        endOffer2Choices.add(ArcQuestDialogueSupport.choice("midevo:rode_main_end_offer_later_2", ArcQuestNativeSupport.dialogueText("midevo.dialogue.common.later"), null, List.of(), List.of(ArcQuestDialogueSupport.close())));
        // Second offer node, the only place in this tree where end_mainline can be started.
        nodes.put("end_offer_default_2", ArcQuestDialogueSupport.node("end_offer_default_2", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_end.offer.2"), text, endOffer2Choices));

        text = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> endPhaseP0Choices = new ArrayList<>();
        // Sends the same rode_end_route_confirm as the offer accept, but without startQuest. This
        // node is reached only through a phase of end_mainline, so the quest is already held.
        endPhaseP0Choices.add(ArcQuestDialogueSupport.choice("midevo:rode_main_end_phase_confirm", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_end.phase_p0.choice"), null, List.of(), List.of(ArcQuestDialogueSupport.notifyInteract("midevo:rode_end_route_confirm"), ArcQuestDialogueSupport.close())));
        // Later applies only close, so the p0 phase stays in place and the router's confirmation
        // entry stays available.
        endPhaseP0Choices.add(ArcQuestDialogueSupport.choice("midevo:rode_main_end_phase_later", ArcQuestNativeSupport.dialogueText("midevo.dialogue.common.later"), null, List.of(), List.of(ArcQuestDialogueSupport.close())));
        // The node behind the confirmation entry. It confirms or defers and never starts the
        // quest.
        nodes.put("end_phase_p0_default", ArcQuestDialogueSupport.node("end_phase_p0_default", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_end.phase_p0.text"), text, endPhaseP0Choices));

        text = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> scabbardOffer1Choices = new ArrayList<>();
        // Plain continue to the second scabbard node, with no conditions and no actions.
        scabbardOffer1Choices.add(ArcQuestDialogueSupport.choice("midevo:rode_main_scabbard_continue", ArcQuestNativeSupport.dialogueText("midevo.dialogue.common.continue"), "end_scabbard_default_2", List.of(), List.of()));
        nodes.put("end_scabbard_default_1", ArcQuestDialogueSupport.node("end_scabbard_default_1", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_end.scabbard.1"), text, scabbardOffer1Choices));

        text = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> scabbardOffer2Choices = new ArrayList<>();
        // Sends rode_faded_avalon_report and closes. That notification is the only effect of the
        // whole scabbard branch.
        scabbardOffer2Choices.add(ArcQuestDialogueSupport.choice("midevo:rode_main_scabbard_confirm", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_end.scabbard.choice"), null, List.of(), List.of(ArcQuestDialogueSupport.notifyInteract("midevo:rode_faded_avalon_report"), ArcQuestDialogueSupport.close())));
        // Second scabbard node, with a single confirm choice and no way to decline.
        nodes.put("end_scabbard_default_2", ArcQuestDialogueSupport.node("end_scabbard_default_2", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_end.scabbard.2"), text, scabbardOffer2Choices));

        text = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> idealOffer1Choices = new ArrayList<>();
        // Plain continue to the second ideal node.
        idealOffer1Choices.add(ArcQuestDialogueSupport.choice("midevo:rode_main_ideal_continue", ArcQuestNativeSupport.dialogueText("midevo.dialogue.common.continue"), "end_ideal_default_2", List.of(), List.of()));
        nodes.put("end_ideal_default_1", ArcQuestDialogueSupport.node("end_ideal_default_1", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_end.ideal_report.1"), text, idealOffer1Choices));

        text = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> idealOffer2Choices = new ArrayList<>();
        // Sends rode_ideal_realm_report and closes, the single effect of the ideal branch.
        idealOffer2Choices.add(ArcQuestDialogueSupport.choice("midevo:rode_main_ideal_confirm", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_end.ideal_report.choice"), null, List.of(), List.of(ArcQuestDialogueSupport.notifyInteract("midevo:rode_ideal_realm_report"), ArcQuestDialogueSupport.close())));
        // Second ideal node. Like the scabbard node, it offers only the confirming choice.
        nodes.put("end_ideal_default_2", ArcQuestDialogueSupport.node("end_ideal_default_2", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_end.ideal_report.2"), text, idealOffer2Choices));

        // Tree id midevo:rode_dialogue, title key 0001 and start node root_router. The
        // after-overworld tree reuses the same title key.
        return ArcQuestDialogueSupport.tree("midevo:rode_dialogue", ArcQuestNativeSupport.dialogueText("midevo.auto.rode_dialogue.0001"), "root_router", nodes);
    }

    /**
     * Builds the offer tree, the template for most of the phase trees below. Ranked root lines
     * pick a sentence from quest state, and root choices open one of the sub-conversations. Each
     * sub-conversation ends either in a choice with a null target and a close action, or at the
     * close node, which has no choices.
     */
    private static DialogueTree createNetherDialogueOffer() {
        // rootText holds ranked lines for the root only. Every other node gets its own empty map.
        Map<String, ConditionalSay> rootText = ArcQuestDialogueSupport.conditionalMap();

        // Rank 100, the top value here. Its three conditions are the same as the start choice's,
        // so the offer sentence and the start choice appear together and disappear together once
        // the quest is held.
        ArcQuestDialogueSupport.putConditional(rootText, 100, "midevo:rode_nether_offer",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.offer"),
                ArcQuestDialogueSupport.all(ArcQuestDialogueSupport.hasFlag("midevo:broken_seal_1_created"), ArcQuestDialogueSupport.not(ArcQuestDialogueSupport.hasQuest("midevo:nether_boss_mainline")), ArcQuestDialogueSupport.not(ArcQuestDialogueSupport.questCompleted("midevo:nether_boss_mainline"))));
        // Rank 90. It holds for the whole run of the quest, so in any phase it matches together
        // with that phase's own line. Worked case: in p3_defeat_nether_golem both this line and
        // the rank-94 p3 line match, and the support code's weighing of 94 against 90 decides the
        // text.
        ArcQuestDialogueSupport.putConditional(rootText, 90, "midevo:rode_nether_active",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.active"),
                ArcQuestDialogueSupport.all(ArcQuestDialogueSupport.hasQuest("midevo:nether_boss_mainline"), ArcQuestDialogueSupport.not(ArcQuestDialogueSupport.questCompleted("midevo:nether_boss_mainline"))));
        // Rank 80. The offer and active lines both require the quest not to be completed, so this
        // line never matches together with either of them.
        ArcQuestDialogueSupport.putConditional(rootText, 80, "midevo:rode_nether_completed",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.completed"),
                ArcQuestDialogueSupport.questCompleted("midevo:nether_boss_mainline"));
        // Rank 95 for p10_report_golden_flame_to_rode. No rank-94 line names that phase, so in it
        // only this line and the active line match.
        ArcQuestDialogueSupport.putConditional(rootText, 95, "midevo:rode_golden_flame_report",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.golden_flame_report"),
                ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p10_report_golden_flame_to_rode"));
        // Per-phase root texts for the running mainline quest
        ArcQuestDialogueSupport.putConditional(rootText, 94, "midevo:rode_nether_p1_find_peter",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p1_find_peter"),
                ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p1_find_peter"));
        // Each rank-94 line names one phase of nether_boss_mainline. No line names either p0
        // phase, so in those phases only the active line applies.
        ArcQuestDialogueSupport.putConditional(rootText, 94, "midevo:rode_nether_p2_find_notes",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p2_find_notes"),
                ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p2_find_notes"));
        // The golem-fight line. The p3 tree uses this same text key as its root default.
        ArcQuestDialogueSupport.putConditional(rootText, 94, "midevo:rode_nether_p3_defeat_nether_golem",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p3_defeat_nether_golem"),
                ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p3_defeat_nether_golem"));
        // The p4 line. Its key is also the p4 tree's root default, so that tree shows this
        // sentence whether it comes from the ranked line or the fallback.
        ArcQuestDialogueSupport.putConditional(rootText, 94, "midevo:rode_nether_p4_report_notes",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p4_report_notes"),
                ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p4_report_notes"));
        // The p5 line. It shares its text key with the p5 tree's root default.
        ArcQuestDialogueSupport.putConditional(rootText, 94, "midevo:rode_nether_p5_dual_investigation",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p5_dual_investigation"),
                ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p5_dual_investigation"));
        // The p6 line. The p6 tree does not use these shared lines at all, so this entry matters
        // only in trees the quest shows outside p6.
        ArcQuestDialogueSupport.putConditional(rootText, 94, "midevo:rode_nether_p6_ember_pursuit",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p6_ember_pursuit"),
                ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p6_ember_pursuit"));
        // The p7 fight line. Its text key is also the p7 tree's root default.
        ArcQuestDialogueSupport.putConditional(rootText, 94, "midevo:rode_nether_p7_defeat_ignis",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p7_defeat_ignis"),
                ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p7_defeat_ignis"));
        // p7_report_ignis_to_peter has this ranked line here and also its own hint tree via
        // createHint, which uses the same text key.
        ArcQuestDialogueSupport.putConditional(rootText, 94, "midevo:rode_nether_p7_report_ignis_to_peter",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p7_report_ignis_to_peter"),
                ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p7_report_ignis_to_peter"));
        // The p8 line. Its text key is reused as the single text of the p8 hint tree.
        ArcQuestDialogueSupport.putConditional(rootText, 94, "midevo:rode_nether_p8_restore_broken_seal_2",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p8_restore_broken_seal_2"),
                ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p8_restore_broken_seal_2"));
        // Rank 95 instead of 94, the same value as the golden flame line. The two name different
        // phases, so they do not compete.
        ArcQuestDialogueSupport.putConditional(rootText, 95, "midevo:rode_nether_p9_report_strife_to_rode",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p9_report_strife_to_rode"),
                ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p9_report_strife_to_rode"));
        // The p10 fight line. Its text differs from the p10 hint tree, which uses its own p10.hint
        // key.
        ArcQuestDialogueSupport.putConditional(rootText, 94, "midevo:rode_nether_p10_defeat_golden_flame",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p10_defeat_golden_flame"),
                ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p10_defeat_golden_flame"));
        // Rank 96, the highest of the phase-bound lines, for p11_enter_dragon_castle.
        ArcQuestDialogueSupport.putConditional(rootText, 96, "midevo:rode_nether_p11_enter_dragon_castle",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p11_enter_dragon_castle"),
                ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p11_enter_dragon_castle"));

        // Root choices are added in display order. Each choice's condition list alone decides
        // whether it is offered.
        List<DialogueChoice> rootChoices = new ArrayList<>();
        // Opens the start conversation. The quest itself starts only at the accept in
        // start_nether_2, so nothing changes in quest state until that accept is chosen.
        rootChoices.add(ArcQuestDialogueSupport.choice(
                "midevo:rode_nether_start_mainline",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.choice_start_core"),
                "start_nether_1",
                List.of(ArcQuestDialogueSupport.all(ArcQuestDialogueSupport.hasFlag("midevo:broken_seal_1_created"), ArcQuestDialogueSupport.not(ArcQuestDialogueSupport.hasQuest("midevo:nether_boss_mainline")), ArcQuestDialogueSupport.not(ArcQuestDialogueSupport.questCompleted("midevo:nether_boss_mainline")))),
                List.of()
        ));
        // Turn-in entry, offered only in p0_return_to_rode. It opens the two-step turnin_core
        // chain.
        rootChoices.add(ArcQuestDialogueSupport.choice(
                "midevo:rode_nether_turnin_core",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.choice_turnin_core"),
                "turnin_core_1",
                List.of(ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p0_return_to_rode")),
                List.of()
        ));
        // Strife report entry for p9_report_strife_to_rode. It opens report_strife_1.
        rootChoices.add(ArcQuestDialogueSupport.choice(
                "midevo:rode_nether_turnin_strife",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.choice_report_strife"),
                "report_strife_1",
                List.of(ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p9_report_strife_to_rode")),
                List.of()
        ));
        // Golden flame entry for p10_report_golden_flame_to_rode. In this tree its chain continues
        // into the castle prompt.
        rootChoices.add(ArcQuestDialogueSupport.choice(
                "midevo:rode_nether_report_golden_flame",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.choice_report_golden_flame"),
                "report_golden_flame_1",
                List.of(ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p10_report_golden_flame_to_rode")),
                List.of()
        ));
        // Castle entry for p11_enter_dragon_castle. It goes straight to open_dragon_castle_1.
        rootChoices.add(ArcQuestDialogueSupport.choice(
                "midevo:rode_nether_enter_dragon_castle",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.choice_enter_dragon_castle"),
                "open_dragon_castle_1",
                List.of(ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p11_enter_dragon_castle")),
                List.of()
        ));
        // Carries no conditions and no actions. Unlike the null-target closes elsewhere, it moves
        // to the close node, so the close text is shown before the conversation runs out of
        // choices.
        rootChoices.add(ArcQuestDialogueSupport.choice(
                "midevo:rode_nether_close",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.choice_close"),
                "close",
                List.of(),
                List.of()
        ));

        // Created after the root's text and choices because nothing is put before the root node
        // exists. The root is inserted first.
        Map<String, DialogueNode> nodes = new LinkedHashMap<>();
        // offer_core is the fallback sentence for when none of the ranked lines match.
        nodes.put("root", ArcQuestDialogueSupport.node(
                "root",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.offer_core"),
                rootText,
                rootChoices
        ));

        // nonePrompt stays empty, so start_nether_1 shows only its default text.
        Map<String, ConditionalSay> nonePrompt = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> startChoices = new ArrayList<>();

        // No conditions and no actions: a plain step to start_nether_2.
        startChoices.add(ArcQuestDialogueSupport.choice(
                "midevo:rode_nether_start_continue",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.start.1.continue"),
                "start_nether_2",
                List.of(),
                List.of()
        ));
        // First start node. Its single continue leaves the player no decline choice before
        // start_nether_2.
        nodes.put("start_nether_1", ArcQuestDialogueSupport.node(
                "start_nether_1",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.start.1"),
                nonePrompt,
                startChoices
        ));

        // strifePrompt is empty too, because only the root carries ranked lines.
        Map<String, ConditionalSay> strifePrompt = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> strifeChoices = new ArrayList<>();

        // Sends rode_nether_strife_report, then closes through its action rather than by moving to
        // the close node.
        strifeChoices.add(ArcQuestDialogueSupport.choice(
                "midevo:rode_nether_report_strife_continue",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.report_strife.choice"),
                null,
                List.of(),
                List.of(ArcQuestDialogueSupport.notifyInteract("midevo:rode_nether_strife_report"), ArcQuestDialogueSupport.close())
        ));
        // The strife report is a single node. Its one choice finishes the report.
        nodes.put("report_strife_1", ArcQuestDialogueSupport.node(
                "report_strife_1",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.report_strife.text"),
                strifePrompt,
                strifeChoices
        ));

        // Empty ranked lines for the castle prompt.
        Map<String, ConditionalSay> dragonPrompt = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> dragonChoices = new ArrayList<>();

        // Targets the close node and sends rode_enter_dragon_castle on the way, so the close text
        // follows the accept.
        dragonChoices.add(ArcQuestDialogueSupport.choice(
                "midevo:rode_nether_open_dragon_castle_accept",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.open_dragon_castle.choice_accept"),
                "close",
                List.of(),
                List.of(ArcQuestDialogueSupport.notifyInteract("midevo:rode_enter_dragon_castle"))
        ));
        // Castle prompt node. It is reached from the root castle choice and from the golden flame
        // report.
        nodes.put("open_dragon_castle_1", ArcQuestDialogueSupport.node(
                "open_dragon_castle_1",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.open_dragon_castle.text"),
                dragonPrompt,
                dragonChoices
        ));

        Map<String, ConditionalSay> goldenFlameReportPrompt = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> goldenFlameReportChoices = new ArrayList<>();
        // The golden flame continue goes on to open_dragon_castle_1. Worked path: in
        // p10_report_golden_flame_to_rode, root → report_golden_flame_1 → open_dragon_castle_1 →
        // close sends rode_golden_flame_report and then rode_enter_dragon_castle in one
        // conversation.
        goldenFlameReportChoices.add(ArcQuestDialogueSupport.choice(
                "midevo:rode_nether_report_golden_flame_continue",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.report_golden_flame.choice"),
                "open_dragon_castle_1",
                List.of(),
                List.of(ArcQuestDialogueSupport.notifyInteract("midevo:rode_golden_flame_report"))
        ));
        // The golden flame report node, whose only choice chains into the castle prompt.
        nodes.put("report_golden_flame_1", ArcQuestDialogueSupport.node(
                "report_golden_flame_1",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.report_golden_flame.text"),
                goldenFlameReportPrompt,
                goldenFlameReportChoices
        ));

        Map<String, ConditionalSay> reportSealThreePrompt = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> reportSealThreeChoices = new ArrayList<>();

        // Sends rode_broken_seal_3_report and closes.
        reportSealThreeChoices.add(ArcQuestDialogueSupport.choice(
                "midevo:rode_nether_report_seal3_continue",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.report_seal3.choice"),
                null,
                List.of(),
                List.of(ArcQuestDialogueSupport.notifyInteract("midevo:rode_broken_seal_3_report"), ArcQuestDialogueSupport.close())
        ));
        // The seal-3 report node, a single step with one finishing choice.
        nodes.put("report_seal3_1", ArcQuestDialogueSupport.node(
                "report_seal3_1",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.report_seal3.text"),
                reportSealThreePrompt,
                reportSealThreeChoices
        ));

        // The close node needs no ranked lines.
        Map<String, ConditionalSay> closePrompt = ArcQuestDialogueSupport.conditionalMap();
        // An empty choice list makes close a terminal node, shown after the castle accept or the
        // root close choice.
        List<DialogueChoice> closeChoices = new ArrayList<>();
        // Both "close" strings, the key and the id argument, must equal the target named by the
        // root close choice and the castle accept.
        nodes.put("close", ArcQuestDialogueSupport.node(
                "close",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.close.text"),
                closePrompt,
                closeChoices
        ));

        Map<String, ConditionalSay> thisIsCorePrompt = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> thisIsCoreChoices = new ArrayList<>();

        // The only place in this tree that starts nether_boss_mainline. The list sends
        // rode_start_nether_mainline first, starts the quest second and closes last.
        thisIsCoreChoices.add(ArcQuestDialogueSupport.choice(
                "midevo:rode_nether_start_accept",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.start.choice_accept"),
                null,
                List.of(),
                List.of(ArcQuestDialogueSupport.notifyInteract("midevo:rode_start_nether_mainline"), ArcQuestDialogueSupport.startQuest("midevo:nether_boss_mainline"), ArcQuestDialogueSupport.close())
        ));
        // Second start node. Its accept holds the tree's only quest start.
        nodes.put("start_nether_2", ArcQuestDialogueSupport.node(
                "start_nether_2",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.start.2"),
                thisIsCorePrompt,
                thisIsCoreChoices
        ));

        Map<String, ConditionalSay> turnInPrompt = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> turnInPromptChoices = new ArrayList<>();
        // Plain continue to the second turn-in node.
        turnInPromptChoices.add(ArcQuestDialogueSupport.choice(
                "midevo:rode_nether_turnin_core_continue",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.turnin_core.1.continue"),
                "turnin_core_2",
                List.of(),
                List.of()
        ));
        // First turn-in node, reached only through the root turn-in choice.
        nodes.put("turnin_core_1", ArcQuestDialogueSupport.node(
                "turnin_core_1",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.turnin_core.1"),
                turnInPrompt,
                turnInPromptChoices
        ));

        Map<String, ConditionalSay> hasItemPrompt = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> hasItemChoices = new ArrayList<>();
        // Finishing the turn-in sends rode_underworld_core_turn_in and closes. The tree itself has
        // no item action.
        hasItemChoices.add(ArcQuestDialogueSupport.choice(
                "midevo:rode_nether_turnin_core_finish",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.turnin_core.finish"),
                null,
                List.of(),
                List.of(ArcQuestDialogueSupport.notifyInteract("midevo:rode_underworld_core_turn_in"), ArcQuestDialogueSupport.close())
        ));
        // Second turn-in node, with a single finishing choice.
        nodes.put("turnin_core_2", ArcQuestDialogueSupport.node(
                "turnin_core_2",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.turnin_core.2"),
                hasItemPrompt,
                hasItemChoices
        ));

        // The tree id ends in _offer, and the title uses the rode_nether.name key that the nether
        // trees here share.
        return ArcQuestDialogueSupport.tree(
                "midevo:rode_nether_dialogue_offer",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.name"),
                "root",
                nodes
        );
    }

    /**
     * Builds the p0_defeat_core_golem tree. Every ranked line, root choice and sub-node matches
     * the offer tree; only the root default text changes. No ranked line names a p0 phase, so a
     * player in this phase matches only the rank-90 active line.
     */
    private static DialogueTree createNetherDialogueP0DefeatCoreGolem() {
        // Node map for this tree. Only the root ever gets a filled conditional map.
        Map<String, DialogueNode> nodes = new LinkedHashMap<>();

        // Ranked lines for the root. They are the same entries and ranks as in the offer tree.
        Map<String, ConditionalSay> rootConditionals = ArcQuestDialogueSupport.conditionalMap();
        // Kept in this phase tree so that, for a player without the quest, the root still offers
        // the mainline exactly as the offer tree does.
        ArcQuestDialogueSupport.putConditional(
                rootConditionals,
                100,
                "midevo:rode_nether_offer",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.offer"),
                ArcQuestDialogueSupport.all(
                        ArcQuestDialogueSupport.hasFlag("midevo:broken_seal_1_created"),
                        ArcQuestDialogueSupport.not(ArcQuestDialogueSupport.hasQuest("midevo:nether_boss_mainline")),
                        ArcQuestDialogueSupport.not(ArcQuestDialogueSupport.questCompleted("midevo:nether_boss_mainline"))
                )
        );
        // Rank 90 with no phase exclusion, unlike the p0_return_to_rode tree. It matches in this
        // tree's own phase.
        ArcQuestDialogueSupport.putConditional(
                rootConditionals,
                90,
                "midevo:rode_nether_active",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.active"),
                ArcQuestDialogueSupport.all(
                        ArcQuestDialogueSupport.hasQuest("midevo:nether_boss_mainline"),
                        ArcQuestDialogueSupport.not(ArcQuestDialogueSupport.questCompleted("midevo:nether_boss_mainline"))
                )
        );
        // Rank 80. Its condition cannot hold together with the active line.
        ArcQuestDialogueSupport.putConditional(
                rootConditionals,
                80,
                "midevo:rode_nether_completed",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.completed"),
                ArcQuestDialogueSupport.questCompleted("midevo:nether_boss_mainline")
        );
        // Rank 95 for the golden flame report phase.
        ArcQuestDialogueSupport.putConditional(
                rootConditionals,
                95,
                "midevo:rode_golden_flame_report",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.golden_flame_report"),
                ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p10_report_golden_flame_to_rode")
        );
        // From here each per-phase line takes one call on one line. Ranks and conditions equal the
        // offer tree's.
        ArcQuestDialogueSupport.putConditional(rootConditionals, 94, "midevo:rode_nether_p1_find_peter", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p1_find_peter"), ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p1_find_peter"));
        ArcQuestDialogueSupport.putConditional(rootConditionals, 94, "midevo:rode_nether_p2_find_notes", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p2_find_notes"), ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p2_find_notes"));
        ArcQuestDialogueSupport.putConditional(rootConditionals, 94, "midevo:rode_nether_p3_defeat_nether_golem", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p3_defeat_nether_golem"), ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p3_defeat_nether_golem"));
        ArcQuestDialogueSupport.putConditional(rootConditionals, 94, "midevo:rode_nether_p4_report_notes", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p4_report_notes"), ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p4_report_notes"));
        ArcQuestDialogueSupport.putConditional(rootConditionals, 94, "midevo:rode_nether_p5_dual_investigation", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p5_dual_investigation"), ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p5_dual_investigation"));
        ArcQuestDialogueSupport.putConditional(rootConditionals, 94, "midevo:rode_nether_p6_ember_pursuit", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p6_ember_pursuit"), ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p6_ember_pursuit"));
        ArcQuestDialogueSupport.putConditional(rootConditionals, 94, "midevo:rode_nether_p7_defeat_ignis", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p7_defeat_ignis"), ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p7_defeat_ignis"));
        ArcQuestDialogueSupport.putConditional(rootConditionals, 94, "midevo:rode_nether_p7_report_ignis_to_peter", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p7_report_ignis_to_peter"), ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p7_report_ignis_to_peter"));
        ArcQuestDialogueSupport.putConditional(rootConditionals, 94, "midevo:rode_nether_p8_restore_broken_seal_2", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p8_restore_broken_seal_2"), ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p8_restore_broken_seal_2"));
        // Rank 95 for p9, above the other phase lines.
        ArcQuestDialogueSupport.putConditional(rootConditionals, 95, "midevo:rode_nether_p9_report_strife_to_rode", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p9_report_strife_to_rode"), ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p9_report_strife_to_rode"));
        ArcQuestDialogueSupport.putConditional(rootConditionals, 94, "midevo:rode_nether_p10_defeat_golden_flame", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p10_defeat_golden_flame"), ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p10_defeat_golden_flame"));
        // Rank 96 for p11_enter_dragon_castle, the highest of the phase lines.
        ArcQuestDialogueSupport.putConditional(rootConditionals, 96, "midevo:rode_nether_p11_enter_dragon_castle", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p11_enter_dragon_castle"), ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p11_enter_dragon_castle"));

        // Same six root choices as the offer tree, in the same order.
        List<DialogueChoice> rootChoices = new ArrayList<>();
        // Start entry, gated like the rank-100 offer line. A player in this tree's phase already
        // holds the quest, so it is hidden here.
        rootChoices.add(ArcQuestDialogueSupport.choice(
                "midevo:rode_nether_start_mainline",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.choice_start_core"),
                "start_nether_1",
                List.of(ArcQuestDialogueSupport.all(
                        ArcQuestDialogueSupport.hasFlag("midevo:broken_seal_1_created"),
                        ArcQuestDialogueSupport.not(ArcQuestDialogueSupport.hasQuest("midevo:nether_boss_mainline")),
                        ArcQuestDialogueSupport.not(ArcQuestDialogueSupport.questCompleted("midevo:nether_boss_mainline"))
                )),
                List.of()
        ));
        // Hidden during this tree's own phase. It is offered once the quest reaches
        // p0_return_to_rode.
        rootChoices.add(ArcQuestDialogueSupport.choice(
                "midevo:rode_nether_turnin_core",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.choice_turnin_core"),
                "turnin_core_1",
                List.of(ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p0_return_to_rode")),
                List.of()
        ));
        // Strife report entry, gated on p9.
        rootChoices.add(ArcQuestDialogueSupport.choice(
                "midevo:rode_nether_turnin_strife",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.choice_report_strife"),
                "report_strife_1",
                List.of(ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p9_report_strife_to_rode")),
                List.of()
        ));
        // Golden flame entry, gated on p10_report_golden_flame_to_rode.
        rootChoices.add(ArcQuestDialogueSupport.choice(
                "midevo:rode_nether_report_golden_flame",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.choice_report_golden_flame"),
                "report_golden_flame_1",
                List.of(ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p10_report_golden_flame_to_rode")),
                List.of()
        ));
        // Castle entry, gated on p11_enter_dragon_castle.
        rootChoices.add(ArcQuestDialogueSupport.choice(
                "midevo:rode_nether_enter_dragon_castle",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.choice_enter_dragon_castle"),
                "open_dragon_castle_1",
                List.of(ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p11_enter_dragon_castle")),
                List.of()
        ));
        // Unconditional close that moves to the close node.
        rootChoices.add(ArcQuestDialogueSupport.choice(
                "midevo:rode_nether_close",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.choice_close"),
                "close",
                List.of(),
                List.of()
        ));

        // The root default keyed to this tree's phase is the only thing that tells this tree apart
        // from the offer tree.
        nodes.put("root", ArcQuestDialogueSupport.node(
                "root",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p0_defeat_core_golem"),
                rootConditionals,
                rootChoices
        ));

        // Empty ranked lines for start_nether_1.
        Map<String, ConditionalSay> startOneConditionals = ArcQuestDialogueSupport.conditionalMap();

        List<DialogueChoice> startOneChoices = new ArrayList<>();
        // Plain continue from the first start node to the second.
        startOneChoices.add(ArcQuestDialogueSupport.choice(
                "midevo:rode_nether_start_continue",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.start.1.continue"),
                "start_nether_2",
                List.of(),
                List.of()
        ));

        nodes.put("start_nether_1", ArcQuestDialogueSupport.node(
                "start_nether_1",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.start.1"),
                startOneConditionals,
                startOneChoices
        ));

        Map<String, ConditionalSay> reportStrifeConditionals = ArcQuestDialogueSupport.conditionalMap();

        List<DialogueChoice> reportStrifeChoices = new ArrayList<>();
        // Finishes the strife report: notify, then close through the action list.
        reportStrifeChoices.add(ArcQuestDialogueSupport.choice(
                "midevo:rode_nether_report_strife_continue",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.report_strife.choice"),
                null,
                List.of(),
                List.of(
                        ArcQuestDialogueSupport.notifyInteract("midevo:rode_nether_strife_report"),
                        ArcQuestDialogueSupport.close()
                )
        ));

        nodes.put("report_strife_1", ArcQuestDialogueSupport.node(
                "report_strife_1",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.report_strife.text"),
                reportStrifeConditionals,
                reportStrifeChoices
        ));

        Map<String, ConditionalSay> openDragonCastleConditionals = ArcQuestDialogueSupport.conditionalMap();

        List<DialogueChoice> openDragonCastleChoices = new ArrayList<>();
        // The castle accept sends rode_enter_dragon_castle and moves to the close node.
        openDragonCastleChoices.add(ArcQuestDialogueSupport.choice(
                "midevo:rode_nether_open_dragon_castle_accept",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.open_dragon_castle.choice_accept"),
                "close",
                List.of(),
                List.of(ArcQuestDialogueSupport.notifyInteract("midevo:rode_enter_dragon_castle"))
        ));

        nodes.put("open_dragon_castle_1", ArcQuestDialogueSupport.node(
                "open_dragon_castle_1",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.open_dragon_castle.text"),
                openDragonCastleConditionals,
                openDragonCastleChoices
        ));

        Map<String, ConditionalSay> reportGoldenFlameConditionals = ArcQuestDialogueSupport.conditionalMap();

        List<DialogueChoice> reportGoldenFlameChoices = new ArrayList<>();
        // The golden flame continue chains into the castle prompt, as in the offer tree.
        reportGoldenFlameChoices.add(ArcQuestDialogueSupport.choice(
                "midevo:rode_nether_report_golden_flame_continue",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.report_golden_flame.choice"),
                "open_dragon_castle_1",
                List.of(),
                List.of(ArcQuestDialogueSupport.notifyInteract("midevo:rode_golden_flame_report"))
        ));

        nodes.put("report_golden_flame_1", ArcQuestDialogueSupport.node(
                "report_golden_flame_1",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.report_golden_flame.text"),
                reportGoldenFlameConditionals,
                reportGoldenFlameChoices
        ));

        Map<String, ConditionalSay> reportSeal3Conditionals = ArcQuestDialogueSupport.conditionalMap();

        List<DialogueChoice> reportSeal3Choices = new ArrayList<>();
        // Seal-3 report finish: sends rode_broken_seal_3_report and closes.
        reportSeal3Choices.add(ArcQuestDialogueSupport.choice(
                "midevo:rode_nether_report_seal3_continue",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.report_seal3.choice"),
                null,
                List.of(),
                List.of(
                        ArcQuestDialogueSupport.notifyInteract("midevo:rode_broken_seal_3_report"),
                        ArcQuestDialogueSupport.close()
                )
        ));

        nodes.put("report_seal3_1", ArcQuestDialogueSupport.node(
                "report_seal3_1",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.report_seal3.text"),
                reportSeal3Conditionals,
                reportSeal3Choices
        ));

        Map<String, ConditionalSay> closeConditionals = ArcQuestDialogueSupport.conditionalMap();

        // Empty choice list, so close is terminal.
        List<DialogueChoice> closeChoices = new ArrayList<>();
        nodes.put("close", ArcQuestDialogueSupport.node(
                "close",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.close.text"),
                closeConditionals,
                closeChoices
        ));

        Map<String, ConditionalSay> startTwoConditionals = ArcQuestDialogueSupport.conditionalMap();

        List<DialogueChoice> startTwoChoices = new ArrayList<>();
        // The accept sends rode_start_nether_mainline, starts the mainline and closes, in that
        // listed order.
        startTwoChoices.add(ArcQuestDialogueSupport.choice(
                "midevo:rode_nether_start_accept",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.start.choice_accept"),
                null,
                List.of(),
                List.of(
                        ArcQuestDialogueSupport.notifyInteract("midevo:rode_start_nether_mainline"),
                        ArcQuestDialogueSupport.startQuest("midevo:nether_boss_mainline"),
                        ArcQuestDialogueSupport.close()
                )
        ));

        nodes.put("start_nether_2", ArcQuestDialogueSupport.node(
                "start_nether_2",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.start.2"),
                startTwoConditionals,
                startTwoChoices
        ));

        Map<String, ConditionalSay> turninCoreOneConditionals = ArcQuestDialogueSupport.conditionalMap();

        List<DialogueChoice> turninCoreOneChoices = new ArrayList<>();
        // Continue to the turn-in finish.
        turninCoreOneChoices.add(ArcQuestDialogueSupport.choice(
                "midevo:rode_nether_turnin_core_continue",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.turnin_core.1.continue"),
                "turnin_core_2",
                List.of(),
                List.of()
        ));

        nodes.put("turnin_core_1", ArcQuestDialogueSupport.node(
                "turnin_core_1",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.turnin_core.1"),
                turninCoreOneConditionals,
                turninCoreOneChoices
        ));

        Map<String, ConditionalSay> turninCoreTwoConditionals = ArcQuestDialogueSupport.conditionalMap();

        List<DialogueChoice> turninCoreTwoChoices = new ArrayList<>();
        // Turn-in finish: sends rode_underworld_core_turn_in and closes.
        turninCoreTwoChoices.add(ArcQuestDialogueSupport.choice(
                "midevo:rode_nether_turnin_core_finish",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.turnin_core.finish"),
                null,
                List.of(),
                List.of(
                        ArcQuestDialogueSupport.notifyInteract("midevo:rode_underworld_core_turn_in"),
                        ArcQuestDialogueSupport.close()
                )
        ));

        nodes.put("turnin_core_2", ArcQuestDialogueSupport.node(
                "turnin_core_2",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.turnin_core.2"),
                turninCoreTwoConditionals,
                turninCoreTwoChoices
        ));

        // The tree id names this phase. The title key and start node match the offer tree's.
        return ArcQuestDialogueSupport.tree("midevo:rode_nether_dialogue_p0_defeat_core_golem", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.name"), "root", nodes);
    }

    /**
     * Builds the p0_return_to_rode tree. It differs from the defeat-golem tree in two places: the
     * active line excludes this phase, and the root default is keyed to it. Worked case: in
     * p0_return_to_rode the offer line fails because the quest is held, the active line fails on
     * its third condition, completed fails and no phase line names p0. No ranked line matches, so
     * the root shows its default text.
     */
    private static DialogueTree createNetherDialogueP0ReturnToRode() {
        Map<String, DialogueNode> nodes = new LinkedHashMap<>();

        // Ranked lines for this tree's root.
        Map<String, ConditionalSay> rootConditions = ArcQuestDialogueSupport.conditionalMap();
        // Rank 100 offer line. It is false throughout this phase because the quest is held.
        ArcQuestDialogueSupport.putConditional(
                rootConditions,
                100,
                "midevo:rode_nether_offer",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.offer"),
                ArcQuestDialogueSupport.all(
                        ArcQuestDialogueSupport.hasFlag("midevo:broken_seal_1_created"),
                        ArcQuestDialogueSupport.not(ArcQuestDialogueSupport.hasQuest("midevo:nether_boss_mainline")),
                        ArcQuestDialogueSupport.not(ArcQuestDialogueSupport.questCompleted("midevo:nether_boss_mainline"))
                )
        );
        // The added not(questPhase(...p0_return_to_rode)) is the only change to the active line.
        // Without it the generic active sentence would match here as well.
        ArcQuestDialogueSupport.putConditional(
                rootConditions,
                90,
                "midevo:rode_nether_active",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.active"),
                ArcQuestDialogueSupport.all(
                        ArcQuestDialogueSupport.hasQuest("midevo:nether_boss_mainline"),
                        ArcQuestDialogueSupport.not(ArcQuestDialogueSupport.questCompleted("midevo:nether_boss_mainline")),
                        ArcQuestDialogueSupport.not(ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p0_return_to_rode"))
                )
        );
        // Rank 80 completed line.
        ArcQuestDialogueSupport.putConditional(
                rootConditions,
                80,
                "midevo:rode_nether_completed",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.completed"),
                ArcQuestDialogueSupport.questCompleted("midevo:nether_boss_mainline")
        );
        // Rank 95 golden flame report line.
        ArcQuestDialogueSupport.putConditional(
                rootConditions,
                95,
                "midevo:rode_golden_flame_report",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.golden_flame_report"),
                ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p10_report_golden_flame_to_rode")
        );
        // Rank 94 p1 line. Like every phase line, it is false during p0_return_to_rode.
        ArcQuestDialogueSupport.putConditional(
                rootConditions,
                94,
                "midevo:rode_nether_p1_find_peter",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p1_find_peter"),
                ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p1_find_peter")
        );
        // Rank 94 p2 line.
        ArcQuestDialogueSupport.putConditional(
                rootConditions,
                94,
                "midevo:rode_nether_p2_find_notes",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p2_find_notes"),
                ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p2_find_notes")
        );
        // Rank 94 p3 line.
        ArcQuestDialogueSupport.putConditional(
                rootConditions,
                94,
                "midevo:rode_nether_p3_defeat_nether_golem",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p3_defeat_nether_golem"),
                ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p3_defeat_nether_golem")
        );
        // Rank 94 p4 line.
        ArcQuestDialogueSupport.putConditional(
                rootConditions,
                94,
                "midevo:rode_nether_p4_report_notes",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p4_report_notes"),
                ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p4_report_notes")
        );
        // Rank 94 p5 line.
        ArcQuestDialogueSupport.putConditional(
                rootConditions,
                94,
                "midevo:rode_nether_p5_dual_investigation",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p5_dual_investigation"),
                ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p5_dual_investigation")
        );
        // Rank 94 p6 line.
        ArcQuestDialogueSupport.putConditional(
                rootConditions,
                94,
                "midevo:rode_nether_p6_ember_pursuit",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p6_ember_pursuit"),
                ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p6_ember_pursuit")
        );
        // Rank 94 p7 fight line.
        ArcQuestDialogueSupport.putConditional(
                rootConditions,
                94,
                "midevo:rode_nether_p7_defeat_ignis",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p7_defeat_ignis"),
                ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p7_defeat_ignis")
        );
        // Rank 94 line for the Ignis report phase.
        ArcQuestDialogueSupport.putConditional(
                rootConditions,
                94,
                "midevo:rode_nether_p7_report_ignis_to_peter",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p7_report_ignis_to_peter"),
                ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p7_report_ignis_to_peter")
        );
        // Rank 94 p8 line.
        ArcQuestDialogueSupport.putConditional(
                rootConditions,
                94,
                "midevo:rode_nether_p8_restore_broken_seal_2",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p8_restore_broken_seal_2"),
                ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p8_restore_broken_seal_2")
        );
        // Rank 95 p9 line.
        ArcQuestDialogueSupport.putConditional(
                rootConditions,
                95,
                "midevo:rode_nether_p9_report_strife_to_rode",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p9_report_strife_to_rode"),
                ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p9_report_strife_to_rode")
        );
        // Rank 94 p10 fight line.
        ArcQuestDialogueSupport.putConditional(
                rootConditions,
                94,
                "midevo:rode_nether_p10_defeat_golden_flame",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p10_defeat_golden_flame"),
                ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p10_defeat_golden_flame")
        );
        // Rank 96 castle entry line.
        ArcQuestDialogueSupport.putConditional(
                rootConditions,
                96,
                "midevo:rode_nether_p11_enter_dragon_castle",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p11_enter_dragon_castle"),
                ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p11_enter_dragon_castle")
        );

        // Same six root choices as the offer tree.
        List<DialogueChoice> rootChoices = new ArrayList<>();
        // Start entry, hidden while the quest is held.
        rootChoices.add(ArcQuestDialogueSupport.choice(
                "midevo:rode_nether_start_mainline",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.choice_start_core"),
                "start_nether_1",
                List.of(ArcQuestDialogueSupport.all(
                        ArcQuestDialogueSupport.hasFlag("midevo:broken_seal_1_created"),
                        ArcQuestDialogueSupport.not(ArcQuestDialogueSupport.hasQuest("midevo:nether_boss_mainline")),
                        ArcQuestDialogueSupport.not(ArcQuestDialogueSupport.questCompleted("midevo:nether_boss_mainline"))
                )),
                List.of()
        ));
        // Offered in this tree's own phase, leading to turnin_core_1.
        rootChoices.add(ArcQuestDialogueSupport.choice(
                "midevo:rode_nether_turnin_core",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.choice_turnin_core"),
                "turnin_core_1",
                List.of(ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p0_return_to_rode")),
                List.of()
        ));
        // Strife report entry, gated on p9.
        rootChoices.add(ArcQuestDialogueSupport.choice(
                "midevo:rode_nether_turnin_strife",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.choice_report_strife"),
                "report_strife_1",
                List.of(ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p9_report_strife_to_rode")),
                List.of()
        ));
        // Golden flame entry, gated on p10_report_golden_flame_to_rode.
        rootChoices.add(ArcQuestDialogueSupport.choice(
                "midevo:rode_nether_report_golden_flame",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.choice_report_golden_flame"),
                "report_golden_flame_1",
                List.of(ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p10_report_golden_flame_to_rode")),
                List.of()
        ));
        // Castle entry, gated on p11_enter_dragon_castle.
        rootChoices.add(ArcQuestDialogueSupport.choice(
                "midevo:rode_nether_enter_dragon_castle",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.choice_enter_dragon_castle"),
                "open_dragon_castle_1",
                List.of(ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p11_enter_dragon_castle")),
                List.of()
        ));
        // Unconditional close leading to the close node.
        rootChoices.add(ArcQuestDialogueSupport.choice(
                "midevo:rode_nether_close",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.choice_close"),
                "close",
                List.of(),
                List.of()
        ));
        // The root default keyed to p0_return_to_rode is, per the worked case above, the text used
        // in that phase.
        nodes.put("root", ArcQuestDialogueSupport.node(
                "root",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p0_return_to_rode"),
                rootConditions,
                rootChoices
        ));

        // Empty ranked lines for start_nether_1.
        Map<String, ConditionalSay> startNether1Conditions = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> startNether1Choices = new ArrayList<>();
        // Plain continue to start_nether_2.
        startNether1Choices.add(ArcQuestDialogueSupport.choice(
                "midevo:rode_nether_start_continue",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.start.1.continue"),
                "start_nether_2",
                List.of(),
                List.of()
        ));
        nodes.put("start_nether_1", ArcQuestDialogueSupport.node(
                "start_nether_1",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.start.1"),
                startNether1Conditions,
                startNether1Choices
        ));

        Map<String, ConditionalSay> reportStrife1Conditions = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> reportStrife1Choices = new ArrayList<>();
        // Strife finish: notify, then close.
        reportStrife1Choices.add(ArcQuestDialogueSupport.choice(
                "midevo:rode_nether_report_strife_continue",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.report_strife.choice"),
                null,
                List.of(),
                List.of(
                        ArcQuestDialogueSupport.notifyInteract("midevo:rode_nether_strife_report"),
                        ArcQuestDialogueSupport.close()
                )
        ));
        nodes.put("report_strife_1", ArcQuestDialogueSupport.node(
                "report_strife_1",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.report_strife.text"),
                reportStrife1Conditions,
                reportStrife1Choices
        ));

        Map<String, ConditionalSay> openDragonCastle1Conditions = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> openDragonCastle1Choices = new ArrayList<>();
        // The castle accept notifies and moves to the close node.
        openDragonCastle1Choices.add(ArcQuestDialogueSupport.choice(
                "midevo:rode_nether_open_dragon_castle_accept",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.open_dragon_castle.choice_accept"),
                "close",
                List.of(),
                List.of(ArcQuestDialogueSupport.notifyInteract("midevo:rode_enter_dragon_castle"))
        ));
        nodes.put("open_dragon_castle_1", ArcQuestDialogueSupport.node(
                "open_dragon_castle_1",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.open_dragon_castle.text"),
                openDragonCastle1Conditions,
                openDragonCastle1Choices
        ));

        Map<String, ConditionalSay> reportGoldenFlame1Conditions = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> reportGoldenFlame1Choices = new ArrayList<>();
        // The golden flame continue chains into the castle prompt.
        reportGoldenFlame1Choices.add(ArcQuestDialogueSupport.choice(
                "midevo:rode_nether_report_golden_flame_continue",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.report_golden_flame.choice"),
                "open_dragon_castle_1",
                List.of(),
                List.of(ArcQuestDialogueSupport.notifyInteract("midevo:rode_golden_flame_report"))
        ));
        nodes.put("report_golden_flame_1", ArcQuestDialogueSupport.node(
                "report_golden_flame_1",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.report_golden_flame.text"),
                reportGoldenFlame1Conditions,
                reportGoldenFlame1Choices
        ));

        Map<String, ConditionalSay> reportSeal3Conditions = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> reportSeal3Choices = new ArrayList<>();
        // Seal-3 report finish: notify, then close.
        reportSeal3Choices.add(ArcQuestDialogueSupport.choice(
                "midevo:rode_nether_report_seal3_continue",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.report_seal3.choice"),
                null,
                List.of(),
                List.of(
                        ArcQuestDialogueSupport.notifyInteract("midevo:rode_broken_seal_3_report"),
                        ArcQuestDialogueSupport.close()
                )
        ));
        nodes.put("report_seal3_1", ArcQuestDialogueSupport.node(
                "report_seal3_1",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.report_seal3.text"),
                reportSeal3Conditions,
                reportSeal3Choices
        ));

        Map<String, ConditionalSay> closeConditions = ArcQuestDialogueSupport.conditionalMap();
        // Empty choice list for the terminal close node.
        List<DialogueChoice> closeChoices = new ArrayList<>();
        nodes.put("close", ArcQuestDialogueSupport.node(
                "close",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.close.text"),
                closeConditions,
                closeChoices
        ));

        Map<String, ConditionalSay> startNether2Conditions = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> startNether2Choices = new ArrayList<>();
        // The accept holds this tree's only quest start, between the notification and the close.
        startNether2Choices.add(ArcQuestDialogueSupport.choice(
                "midevo:rode_nether_start_accept",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.start.choice_accept"),
                null,
                List.of(),
                List.of(
                        ArcQuestDialogueSupport.notifyInteract("midevo:rode_start_nether_mainline"),
                        ArcQuestDialogueSupport.startQuest("midevo:nether_boss_mainline"),
                        ArcQuestDialogueSupport.close()
                )
        ));
        nodes.put("start_nether_2", ArcQuestDialogueSupport.node(
                "start_nether_2",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.start.2"),
                startNether2Conditions,
                startNether2Choices
        ));

        Map<String, ConditionalSay> turnInCore1Conditions = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> turnInCore1Choices = new ArrayList<>();
        // Continue to the turn-in finish.
        turnInCore1Choices.add(ArcQuestDialogueSupport.choice(
                "midevo:rode_nether_turnin_core_continue",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.turnin_core.1.continue"),
                "turnin_core_2",
                List.of(),
                List.of()
        ));
        nodes.put("turnin_core_1", ArcQuestDialogueSupport.node(
                "turnin_core_1",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.turnin_core.1"),
                turnInCore1Conditions,
                turnInCore1Choices
        ));

        Map<String, ConditionalSay> turnInCore2Conditions = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> turnInCore2Choices = new ArrayList<>();
        // Turn-in finish: sends rode_underworld_core_turn_in and closes.
        turnInCore2Choices.add(ArcQuestDialogueSupport.choice(
                "midevo:rode_nether_turnin_core_finish",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.turnin_core.finish"),
                null,
                List.of(),
                List.of(
                        ArcQuestDialogueSupport.notifyInteract("midevo:rode_underworld_core_turn_in"),
                        ArcQuestDialogueSupport.close()
                )
        ));
        nodes.put("turnin_core_2", ArcQuestDialogueSupport.node(
                "turnin_core_2",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.turnin_core.2"),
                turnInCore2Conditions,
                turnInCore2Choices
        ));

        // The tree id names this phase. The title and start node are shared with the offer tree.
        return ArcQuestDialogueSupport.tree(
                "midevo:rode_nether_dialogue_p0_return_to_rode",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.name"),
                "root",
                nodes
        );
    }

    /**
     * One-node hint tree for p10_defeat_golden_flame: no ranked lines and a single OK choice that
     * closes. It has the shape createHint builds, with its own choice id rode_p10_hint_close.
     */
    private static DialogueTree createNetherDialogueP10DefeatGoldenFlame() {
        Map<String, DialogueNode> nodes = new LinkedHashMap<>();

        // Stays empty, so only the hint text is shown.
        Map<String, ConditionalSay> hintConditions = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> hintChoices = new ArrayList<>();
        // A null target plus a close action ends the conversation; the choice has no other effect.
        hintChoices.add(ArcQuestDialogueSupport.choice(
                "midevo:rode_p10_hint_close",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.common.ok"),
                null,
                List.of(),
                List.of(ArcQuestDialogueSupport.close())
        ));
        // The root text is the p10.hint key, which is separate from the ranked p10 phase line's
        // key.
        nodes.put("root", ArcQuestDialogueSupport.node(
                "root",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.p10.hint"),
                hintConditions,
                hintChoices
        ));

        // The tree id names the phase. The start node is the only node.
        return ArcQuestDialogueSupport.tree(
                "midevo:rode_nether_dialogue_p10_defeat_golden_flame",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.name"),
                "root",
                nodes
        );
    }

    /**
     * The same single-hint shape for p10_report_golden_flame_to_rode, with choice id
     * rode_p10_report_hint_close and the p10_report.hint text.
     */
    private static DialogueTree createNetherDialogueP10ReportGoldenFlameToRode() {
        Map<String, DialogueNode> nodes = new LinkedHashMap<>();

        // Empty ranked lines for the only node.
        Map<String, ConditionalSay> hintConditions = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> hintChoices = new ArrayList<>();
        // The OK choice closes and does nothing else. The report itself happens in the golden
        // flame chain of the other trees.
        hintChoices.add(ArcQuestDialogueSupport.choice(
                "midevo:rode_p10_report_hint_close",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.common.ok"),
                null,
                List.of(),
                List.of(ArcQuestDialogueSupport.close())
        ));
        // The root text is the p10_report.hint key.
        nodes.put("root", ArcQuestDialogueSupport.node(
                "root",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.p10_report.hint"),
                hintConditions,
                hintChoices
        ));

        // The tree id names the golden flame report phase.
        return ArcQuestDialogueSupport.tree(
                "midevo:rode_nether_dialogue_p10_report_golden_flame_to_rode",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.name"),
                "root",
                nodes
        );
    }

  // Builds Rode's dialogue tree for the nether boss quest while the infernal dragon phase is active,
  // with its conditional lines, choices and the nodes that each choice leads to.
  private static DialogueTree createNetherDialogueP11DefeatInfernalDragon() {
    // Node map for the infernal dragon tree.
    Map<String, DialogueNode> nodes = new LinkedHashMap<>();

    // Here the variable named root is the ranked-line map. The root node itself is built from it
    // later.
    Map<String, ConditionalSay> root = ArcQuestDialogueSupport.conditionalMap();
    // Rank 100 offer line, the same as in the offer tree.
    ArcQuestDialogueSupport.putConditional(
        root,
        100,
        "midevo:rode_nether_offer",
        ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.offer"),
        ArcQuestDialogueSupport.all(
            ArcQuestDialogueSupport.hasFlag("midevo:broken_seal_1_created"),
            ArcQuestDialogueSupport.not(ArcQuestDialogueSupport.hasQuest("midevo:nether_boss_mainline")),
            ArcQuestDialogueSupport.not(ArcQuestDialogueSupport.questCompleted("midevo:nether_boss_mainline"))
        )
    );
    // Rank 90 active line, with no phase exclusion.
    ArcQuestDialogueSupport.putConditional(
        root,
        90,
        "midevo:rode_nether_active",
        ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.active"),
        ArcQuestDialogueSupport.all(
            ArcQuestDialogueSupport.hasQuest("midevo:nether_boss_mainline"),
            ArcQuestDialogueSupport.not(ArcQuestDialogueSupport.questCompleted("midevo:nether_boss_mainline"))
        )
    );
    // Rank 80 completed line.
    ArcQuestDialogueSupport.putConditional(
        root,
        80,
        "midevo:rode_nether_completed",
        ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.completed"),
        ArcQuestDialogueSupport.questCompleted("midevo:nether_boss_mainline")
    );
    // Rank 95 golden flame report line.
    ArcQuestDialogueSupport.putConditional(
        root,
        95,
        "midevo:rode_golden_flame_report",
        ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.golden_flame_report"),
        ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p10_report_golden_flame_to_rode")
    );
    // Rank 96 for p12_report_broken_seal_3_to_rode, a line the earlier phase trees lack. The
    // p11_enter_dragon_castle line is absent from this tree, so 96 belongs to this line alone.
    ArcQuestDialogueSupport.putConditional(
        root,
        96,
        "midevo:rode_seal3_report",
        ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.seal3_report"),
        ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p12_report_broken_seal_3_to_rode")
    );
    // The rank-94 phase lines follow, with two added at the end for p11 and p12.
    ArcQuestDialogueSupport.putConditional(root, 94, "midevo:rode_nether_p1_find_peter",
        ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p1_find_peter"),
        ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p1_find_peter"));
    ArcQuestDialogueSupport.putConditional(root, 94, "midevo:rode_nether_p2_find_notes",
        ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p2_find_notes"),
        ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p2_find_notes"));
    ArcQuestDialogueSupport.putConditional(root, 94, "midevo:rode_nether_p3_defeat_nether_golem",
        ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p3_defeat_nether_golem"),
        ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p3_defeat_nether_golem"));
    ArcQuestDialogueSupport.putConditional(root, 94, "midevo:rode_nether_p4_report_notes",
        ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p4_report_notes"),
        ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p4_report_notes"));
    ArcQuestDialogueSupport.putConditional(root, 94, "midevo:rode_nether_p5_dual_investigation",
        ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p5_dual_investigation"),
        ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p5_dual_investigation"));
    ArcQuestDialogueSupport.putConditional(root, 94, "midevo:rode_nether_p6_ember_pursuit",
        ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p6_ember_pursuit"),
        ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p6_ember_pursuit"));
    ArcQuestDialogueSupport.putConditional(root, 94, "midevo:rode_nether_p7_defeat_ignis",
        ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p7_defeat_ignis"),
        ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p7_defeat_ignis"));
    ArcQuestDialogueSupport.putConditional(root, 94, "midevo:rode_nether_p7_report_ignis_to_peter",
        ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p7_report_ignis_to_peter"),
        ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p7_report_ignis_to_peter"));
    ArcQuestDialogueSupport.putConditional(root, 94, "midevo:rode_nether_p8_restore_broken_seal_2",
        ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p8_restore_broken_seal_2"),
        ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p8_restore_broken_seal_2"));
    // Rank 95 p9 line.
    ArcQuestDialogueSupport.putConditional(root, 95, "midevo:rode_nether_p9_report_strife_to_rode",
        ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p9_report_strife_to_rode"),
        ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p9_report_strife_to_rode"));
    ArcQuestDialogueSupport.putConditional(root, 94, "midevo:rode_nether_p10_defeat_golden_flame",
        ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p10_defeat_golden_flame"),
        ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p10_defeat_golden_flame"));
    // Rank 94 for p11_defeat_infernal_dragon, this tree's own phase. Together with the active line
    // it gives the two matches there.
    ArcQuestDialogueSupport.putConditional(root, 94, "midevo:rode_nether_p11_defeat_infernal_dragon",
        ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p11_defeat_infernal_dragon"),
        ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p11_defeat_infernal_dragon"));
    // Rank 94 for p12_restore_broken_seal_3, a phase line that first appears in this group of
    // trees.
    ArcQuestDialogueSupport.putConditional(root, 94, "midevo:rode_nether_p12_restore_broken_seal_3",
        ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p12_restore_broken_seal_3"),
        ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p12_restore_broken_seal_3"));

    // Seven root choices here: the shared ones plus seal-3, with the castle choice regated.
    List<DialogueChoice> rootChoices = new ArrayList<>();
    // Start entry, hidden while the quest is held.
    rootChoices.add(ArcQuestDialogueSupport.choice(
        "midevo:rode_nether_start_mainline",
        ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.choice_start_core"),
        "start_nether_1",
        List.of(ArcQuestDialogueSupport.all(
            ArcQuestDialogueSupport.hasFlag("midevo:broken_seal_1_created"),
            ArcQuestDialogueSupport.not(ArcQuestDialogueSupport.hasQuest("midevo:nether_boss_mainline")),
            ArcQuestDialogueSupport.not(ArcQuestDialogueSupport.questCompleted("midevo:nether_boss_mainline"))
        )),
        List.of()
    ));
    // Turn-in entry for p0_return_to_rode.
    rootChoices.add(ArcQuestDialogueSupport.choice(
        "midevo:rode_nether_turnin_core",
        ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.choice_turnin_core"),
        "turnin_core_1",
        List.of(ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p0_return_to_rode")),
        List.of()
    ));
    // Strife report entry for p9.
    rootChoices.add(ArcQuestDialogueSupport.choice(
        "midevo:rode_nether_turnin_strife",
        ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.choice_report_strife"),
        "report_strife_1",
        List.of(ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p9_report_strife_to_rode")),
        List.of()
    ));
    // Golden flame entry for p10_report_golden_flame_to_rode.
    rootChoices.add(ArcQuestDialogueSupport.choice(
        "midevo:rode_nether_report_golden_flame",
        ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.choice_report_golden_flame"),
        "report_golden_flame_1",
        List.of(ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p10_report_golden_flame_to_rode")),
        List.of()
    ));
    // The castle choice here uses id rode_nether_open_dragon_castle and the
    // choice_open_dragon_castle label. It is gated on p11_defeat_infernal_dragon rather than
    // p11_enter_dragon_castle.
    rootChoices.add(ArcQuestDialogueSupport.choice(
        "midevo:rode_nether_open_dragon_castle",
        ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.choice_open_dragon_castle"),
        "open_dragon_castle_1",
        List.of(ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p11_defeat_infernal_dragon")),
        List.of()
    ));
    // Seal-3 report entry for p12_report_broken_seal_3_to_rode, the route into report_seal3_1.
    rootChoices.add(ArcQuestDialogueSupport.choice(
        "midevo:rode_nether_report_seal3",
        ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.choice_report_seal3"),
        "report_seal3_1",
        List.of(ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p12_report_broken_seal_3_to_rode")),
        List.of()
    ));
    // Unconditional close leading to the close node.
    rootChoices.add(ArcQuestDialogueSupport.choice(
        "midevo:rode_nether_close",
        ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.choice_close"),
        "close",
        List.of(),
        List.of()
    ));
    // The root default is keyed to p11_defeat_infernal_dragon, the same key as this tree's rank-94
    // phase line.
    nodes.put("root", ArcQuestDialogueSupport.node(
        "root",
        ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p11_defeat_infernal_dragon"),
        root,
        rootChoices
    ));

    Map<String, ConditionalSay> start1 = ArcQuestDialogueSupport.conditionalMap();
    List<DialogueChoice> start1Choices = new ArrayList<>();
    // Plain continue to start_nether_2.
    start1Choices.add(ArcQuestDialogueSupport.choice(
        "midevo:rode_nether_start_continue",
        ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.start.1.continue"),
        "start_nether_2",
        List.of(),
        List.of()
    ));
    nodes.put("start_nether_1", ArcQuestDialogueSupport.node("start_nether_1", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.start.1"), start1, start1Choices));

    Map<String, ConditionalSay> strife = ArcQuestDialogueSupport.conditionalMap();
    List<DialogueChoice> strifeChoices = new ArrayList<>();
    // Strife finish: notify, then close.
    strifeChoices.add(ArcQuestDialogueSupport.choice(
        "midevo:rode_nether_report_strife_continue",
        ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.report_strife.choice"),
        null,
        List.of(),
        List.of(ArcQuestDialogueSupport.notifyInteract("midevo:rode_nether_strife_report"), ArcQuestDialogueSupport.close())
    ));
    nodes.put("report_strife_1", ArcQuestDialogueSupport.node("report_strife_1", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.report_strife.text"), strife, strifeChoices));

    Map<String, ConditionalSay> open = ArcQuestDialogueSupport.conditionalMap();
    List<DialogueChoice> openChoices = new ArrayList<>();
    // In this tree the accept has an empty action list. It only moves to the close node and sends
    // no notification.
    openChoices.add(ArcQuestDialogueSupport.choice(
        "midevo:rode_nether_open_dragon_castle_accept",
        ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.open_dragon_castle.choice_accept"),
        "close",
        List.of(),
        List.of()
    ));
    nodes.put("open_dragon_castle_1", ArcQuestDialogueSupport.node("open_dragon_castle_1", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.open_dragon_castle.text"), open, openChoices));

    Map<String, ConditionalSay> golden = ArcQuestDialogueSupport.conditionalMap();
    List<DialogueChoice> goldenChoices = new ArrayList<>();
    // Unlike the earlier trees, the golden flame continue here closes with a null target after
    // sending rode_golden_flame_report, instead of going on to the castle node.
    goldenChoices.add(ArcQuestDialogueSupport.choice(
        "midevo:rode_nether_report_golden_flame_continue",
        ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.report_golden_flame.choice"),
        null,
        List.of(),
        List.of(ArcQuestDialogueSupport.notifyInteract("midevo:rode_golden_flame_report"), ArcQuestDialogueSupport.close())
    ));
    nodes.put("report_golden_flame_1", ArcQuestDialogueSupport.node("report_golden_flame_1", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.report_golden_flame.text"), golden, goldenChoices));

    Map<String, ConditionalSay> seal3 = ArcQuestDialogueSupport.conditionalMap();
    List<DialogueChoice> seal3Choices = new ArrayList<>();
    // Sends rode_broken_seal_3_report and closes. The root's seal-3 choice leads here.
    seal3Choices.add(ArcQuestDialogueSupport.choice(
        "midevo:rode_nether_report_seal3_continue",
        ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.report_seal3.choice"),
        null,
        List.of(),
        List.of(ArcQuestDialogueSupport.notifyInteract("midevo:rode_broken_seal_3_report"), ArcQuestDialogueSupport.close())
    ));
    nodes.put("report_seal3_1", ArcQuestDialogueSupport.node("report_seal3_1", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.report_seal3.text"), seal3, seal3Choices));

    Map<String, ConditionalSay> closeSay = ArcQuestDialogueSupport.conditionalMap();
    List<DialogueChoice> closeChoices = new ArrayList<>();
    // Terminal close node with no choices.
    nodes.put("close", ArcQuestDialogueSupport.node("close", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.close.text"), closeSay, closeChoices));

    Map<String, ConditionalSay> start2 = ArcQuestDialogueSupport.conditionalMap();
    List<DialogueChoice> start2Choices = new ArrayList<>();
    // The accept that starts the mainline, unchanged from the offer tree.
    start2Choices.add(ArcQuestDialogueSupport.choice(
        "midevo:rode_nether_start_accept",
        ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.start.choice_accept"),
        null,
        List.of(),
        List.of(
            ArcQuestDialogueSupport.notifyInteract("midevo:rode_start_nether_mainline"),
            ArcQuestDialogueSupport.startQuest("midevo:nether_boss_mainline"),
            ArcQuestDialogueSupport.close()
        )
    ));
    nodes.put("start_nether_2", ArcQuestDialogueSupport.node("start_nether_2", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.start.2"), start2, start2Choices));

    Map<String, ConditionalSay> turnin1 = ArcQuestDialogueSupport.conditionalMap();
    List<DialogueChoice> turnin1Choices = new ArrayList<>();
    // Continue to the turn-in finish.
    turnin1Choices.add(ArcQuestDialogueSupport.choice(
        "midevo:rode_nether_turnin_core_continue",
        ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.turnin_core.1.continue"),
        "turnin_core_2",
        List.of(),
        List.of()
    ));
    nodes.put("turnin_core_1", ArcQuestDialogueSupport.node("turnin_core_1", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.turnin_core.1"), turnin1, turnin1Choices));

    Map<String, ConditionalSay> turnin2 = ArcQuestDialogueSupport.conditionalMap();
    List<DialogueChoice> turnin2Choices = new ArrayList<>();
    // Turn-in finish: notify, then close.
    turnin2Choices.add(ArcQuestDialogueSupport.choice(
        "midevo:rode_nether_turnin_core_finish",
        ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.turnin_core.finish"),
        null,
        List.of(),
        List.of(ArcQuestDialogueSupport.notifyInteract("midevo:rode_underworld_core_turn_in"), ArcQuestDialogueSupport.close())
    ));
    nodes.put("turnin_core_2", ArcQuestDialogueSupport.node(
        "turnin_core_2",
        ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.turnin_core.2"),
        turnin2,
        turnin2Choices
    ));

    // Tree id for the infernal dragon phase, with the shared title key and the root start node.
    return ArcQuestDialogueSupport.tree("midevo:rode_nether_dialogue_p11_defeat_infernal_dragon", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.name"), "root", nodes);
  }

    /**
     * Builds the p11_enter_dragon_castle tree. Each brace block scopes its own lines and choices
     * locals, so the same names serve every node. Path: root → dragon_war_1 → dragon_war_2 →
     * dragon_war_3 → dragon_war_4, with a leave choice only at the root. Every lines map stays
     * empty.
     */
    private static DialogueTree createNetherDialogueP11EnterDragonCastle() {
        Map<String, DialogueNode> nodes = new LinkedHashMap<>();

        {
            Map<String, ConditionalSay> lines = ArcQuestDialogueSupport.conditionalMap();
            List<DialogueChoice> choices = new ArrayList<>();
            // Reuses the choice_enter_dragon_castle label of the shared root choice, but leads
            // into the briefing chain instead of open_dragon_castle_1.
            choices.add(ArcQuestDialogueSupport.choice("midevo:rode_dragon_war_choice", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.choice_enter_dragon_castle"), "dragon_war_1", List.of(), List.of()));
            // Leave closes and does nothing else, so no flag is set until the chain is finished.
            choices.add(ArcQuestDialogueSupport.choice("midevo:rode_p11_leave", ArcQuestNativeSupport.dialogueText("midevo.dialogue.common.leave"), null, List.of(), List.of(ArcQuestDialogueSupport.close())));
            // The root text is the p11.root key, not one of the ranked phase keys.
            nodes.put("root", ArcQuestDialogueSupport.node("root", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.p11.root"), lines, choices));
        }

        {
            Map<String, ConditionalSay> lines = ArcQuestDialogueSupport.conditionalMap();
            List<DialogueChoice> choices = new ArrayList<>();
            // Each middle step offers only common.continue, so the briefing cannot be cut short
            // except by leaving at the root.
            choices.add(ArcQuestDialogueSupport.choice("midevo:rode_dragon_war_c1", ArcQuestNativeSupport.dialogueText("midevo.dialogue.common.continue"), "dragon_war_2", List.of(), List.of()));
            nodes.put("dragon_war_1", ArcQuestDialogueSupport.node("dragon_war_1", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.dragon_war.1"), lines, choices));
        }

        {
            Map<String, ConditionalSay> lines = ArcQuestDialogueSupport.conditionalMap();
            List<DialogueChoice> choices = new ArrayList<>();
            // Second continue, from dragon_war_2 to dragon_war_3.
            choices.add(ArcQuestDialogueSupport.choice("midevo:rode_dragon_war_c2", ArcQuestNativeSupport.dialogueText("midevo.dialogue.common.continue"), "dragon_war_3", List.of(), List.of()));
            nodes.put("dragon_war_2", ArcQuestDialogueSupport.node("dragon_war_2", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.dragon_war.2"), lines, choices));
        }

        {
            Map<String, ConditionalSay> lines = ArcQuestDialogueSupport.conditionalMap();
            List<DialogueChoice> choices = new ArrayList<>();
            // Third continue, leading to the finishing node.
            choices.add(ArcQuestDialogueSupport.choice("midevo:rode_dragon_war_c3", ArcQuestNativeSupport.dialogueText("midevo.dialogue.common.continue"), "dragon_war_4", List.of(), List.of()));
            nodes.put("dragon_war_3", ArcQuestDialogueSupport.node("dragon_war_3", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.dragon_war.3"), lines, choices));
        }

        {
            Map<String, ConditionalSay> lines = ArcQuestDialogueSupport.conditionalMap();
            List<DialogueChoice> choices = new ArrayList<>();
            // Final step: sets dragon_war_briefed and dragon_flag_analyzed, sends
            // rode_enter_dragon_castle and closes. The same notification id is what
            // open_dragon_castle_1's accept sends in the offer-style trees.
            choices.add(ArcQuestDialogueSupport.choice(
                    "midevo:rode_dragon_war_finish",
                    ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.dragon_war.finish"),
                    null,
                    List.of(),
                    List.of(
                            ArcQuestDialogueSupport.setFlag("midevo:dragon_war_briefed"),
                            ArcQuestDialogueSupport.setFlag("midevo:dragon_flag_analyzed"),
                            ArcQuestDialogueSupport.notifyInteract("midevo:rode_enter_dragon_castle"),
                            ArcQuestDialogueSupport.close()
                    )
            ));
            // The last briefing node, the only one with actions.
            nodes.put("dragon_war_4", ArcQuestDialogueSupport.node("dragon_war_4", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.dragon_war.4"), lines, choices));
        }

        // Tree id for the enter-castle phase, starting at root.
        return ArcQuestDialogueSupport.tree("midevo:rode_nether_dialogue_p11_enter_dragon_castle", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.name"), "root", nodes);
    }

    /**
     * Builds the p12_report_broken_seal_3_to_rode tree, node for node the infernal dragon tree
     * with a different root default. Local names follow a pattern: cNt is node N's ranked-line map
     * and cNc its choice list, with c0 as the root.
     */
    private static DialogueTree createNetherDialogueP12ReportBrokenSeal3ToRode() {
        // The fully qualified DialogueNode is the same type as the imported one.
        Map<String, org.arcadia.arc_quest.dialogue.api.DialogueNode> nodes = new LinkedHashMap<>();
        // c0t receives every ranked line. c1t to c9t stay empty.
        Map<String, ConditionalSay> c0t = ArcQuestDialogueSupport.conditionalMap();
        // Rank 100 offer line.
        ArcQuestDialogueSupport.putConditional(c0t, 100, "midevo:rode_nether_offer", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.offer"), ArcQuestDialogueSupport.all(ArcQuestDialogueSupport.hasFlag("midevo:broken_seal_1_created"), ArcQuestDialogueSupport.not(ArcQuestDialogueSupport.hasQuest("midevo:nether_boss_mainline")), ArcQuestDialogueSupport.not(ArcQuestDialogueSupport.questCompleted("midevo:nether_boss_mainline"))));
        // Rank 90 active line, matching through this whole phase.
        ArcQuestDialogueSupport.putConditional(c0t, 90, "midevo:rode_nether_active", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.active"), ArcQuestDialogueSupport.all(ArcQuestDialogueSupport.hasQuest("midevo:nether_boss_mainline"), ArcQuestDialogueSupport.not(ArcQuestDialogueSupport.questCompleted("midevo:nether_boss_mainline"))));
        // Rank 80 completed line.
        ArcQuestDialogueSupport.putConditional(c0t, 80, "midevo:rode_nether_completed", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.completed"), ArcQuestDialogueSupport.questCompleted("midevo:nether_boss_mainline"));
        // Rank 95 golden flame report line.
        ArcQuestDialogueSupport.putConditional(c0t, 95, "midevo:rode_golden_flame_report", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.golden_flame_report"), ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p10_report_golden_flame_to_rode"));
        // Rank 96 seal-3 report line. In this tree's own phase it matches together with the active
        // line.
        ArcQuestDialogueSupport.putConditional(c0t, 96, "midevo:rode_seal3_report", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.seal3_report"), ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p12_report_broken_seal_3_to_rode"));
        // The rank-94 phase lines run from here through the p12 restore line.
        ArcQuestDialogueSupport.putConditional(c0t, 94, "midevo:rode_nether_p1_find_peter", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p1_find_peter"), ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p1_find_peter"));
        ArcQuestDialogueSupport.putConditional(c0t, 94, "midevo:rode_nether_p2_find_notes", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p2_find_notes"), ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p2_find_notes"));
        ArcQuestDialogueSupport.putConditional(c0t, 94, "midevo:rode_nether_p3_defeat_nether_golem", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p3_defeat_nether_golem"), ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p3_defeat_nether_golem"));
        ArcQuestDialogueSupport.putConditional(c0t, 94, "midevo:rode_nether_p4_report_notes", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p4_report_notes"), ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p4_report_notes"));
        ArcQuestDialogueSupport.putConditional(c0t, 94, "midevo:rode_nether_p5_dual_investigation", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p5_dual_investigation"), ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p5_dual_investigation"));
        ArcQuestDialogueSupport.putConditional(c0t, 94, "midevo:rode_nether_p6_ember_pursuit", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p6_ember_pursuit"), ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p6_ember_pursuit"));
        ArcQuestDialogueSupport.putConditional(c0t, 94, "midevo:rode_nether_p7_defeat_ignis", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p7_defeat_ignis"), ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p7_defeat_ignis"));
        ArcQuestDialogueSupport.putConditional(c0t, 94, "midevo:rode_nether_p7_report_ignis_to_peter", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p7_report_ignis_to_peter"), ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p7_report_ignis_to_peter"));
        ArcQuestDialogueSupport.putConditional(c0t, 94, "midevo:rode_nether_p8_restore_broken_seal_2", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p8_restore_broken_seal_2"), ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p8_restore_broken_seal_2"));
        // Rank 95 p9 line.
        ArcQuestDialogueSupport.putConditional(c0t, 95, "midevo:rode_nether_p9_report_strife_to_rode", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p9_report_strife_to_rode"), ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p9_report_strife_to_rode"));
        ArcQuestDialogueSupport.putConditional(c0t, 94, "midevo:rode_nether_p10_defeat_golden_flame", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p10_defeat_golden_flame"), ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p10_defeat_golden_flame"));
        // Rank 94 p11 infernal dragon line.
        ArcQuestDialogueSupport.putConditional(c0t, 94, "midevo:rode_nether_p11_defeat_infernal_dragon", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p11_defeat_infernal_dragon"), ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p11_defeat_infernal_dragon"));
        // Rank 94 p12 restore line. Its phase comes before this tree's report phase, so it is
        // false here.
        ArcQuestDialogueSupport.putConditional(c0t, 94, "midevo:rode_nether_p12_restore_broken_seal_3", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p12_restore_broken_seal_3"), ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p12_restore_broken_seal_3"));
        // c0c holds the root's seven choices.
        List<DialogueChoice> c0c = new ArrayList<>();
        // Start entry, hidden while the quest is held.
        c0c.add(ArcQuestDialogueSupport.choice("midevo:rode_nether_start_mainline", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.choice_start_core"), "start_nether_1", List.of(ArcQuestDialogueSupport.all(ArcQuestDialogueSupport.hasFlag("midevo:broken_seal_1_created"), ArcQuestDialogueSupport.not(ArcQuestDialogueSupport.hasQuest("midevo:nether_boss_mainline")), ArcQuestDialogueSupport.not(ArcQuestDialogueSupport.questCompleted("midevo:nether_boss_mainline")))), List.of()));
        c0c.add(ArcQuestDialogueSupport.choice("midevo:rode_nether_turnin_core", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.choice_turnin_core"), "turnin_core_1", List.of(ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p0_return_to_rode")), List.of()));
        c0c.add(ArcQuestDialogueSupport.choice("midevo:rode_nether_turnin_strife", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.choice_report_strife"), "report_strife_1", List.of(ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p9_report_strife_to_rode")), List.of()));
        c0c.add(ArcQuestDialogueSupport.choice("midevo:rode_nether_report_golden_flame", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.choice_report_golden_flame"), "report_golden_flame_1", List.of(ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p10_report_golden_flame_to_rode")), List.of()));
        // Castle choice gated on the infernal dragon phase, as in the previous tree.
        c0c.add(ArcQuestDialogueSupport.choice("midevo:rode_nether_open_dragon_castle", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.choice_open_dragon_castle"), "open_dragon_castle_1", List.of(ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p11_defeat_infernal_dragon")), List.of()));
        // The seal-3 entry is offered in this tree's own phase.
        c0c.add(ArcQuestDialogueSupport.choice("midevo:rode_nether_report_seal3", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.choice_report_seal3"), "report_seal3_1", List.of(ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p12_report_broken_seal_3_to_rode")), List.of()));
        // Unconditional close to the close node.
        c0c.add(ArcQuestDialogueSupport.choice("midevo:rode_nether_close", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.choice_close"), "close", List.of(), List.of()));
        // The root default is keyed to p12_report_broken_seal_3_to_rode, which is a different key
        // from the rank-96 seal3_report line.
        nodes.put("root", ArcQuestDialogueSupport.node("root", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p12_report_broken_seal_3_to_rode"), c0t, c0c));
        Map<String, ConditionalSay> c1t = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> c1c = new ArrayList<>();
        // c1 is start_nether_1, with a plain continue.
        c1c.add(ArcQuestDialogueSupport.choice("midevo:rode_nether_start_continue", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.start.1.continue"), "start_nether_2", List.of(), List.of()));
        nodes.put("start_nether_1", ArcQuestDialogueSupport.node("start_nether_1", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.start.1"), c1t, c1c));
        Map<String, ConditionalSay> c2t = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> c2c = new ArrayList<>();
        // c2 is report_strife_1: notify, then close.
        c2c.add(ArcQuestDialogueSupport.choice("midevo:rode_nether_report_strife_continue", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.report_strife.choice"), null, List.of(), List.of(ArcQuestDialogueSupport.notifyInteract("midevo:rode_nether_strife_report"), ArcQuestDialogueSupport.close())));
        nodes.put("report_strife_1", ArcQuestDialogueSupport.node("report_strife_1", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.report_strife.text"), c2t, c2c));
        Map<String, ConditionalSay> c3t = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> c3c = new ArrayList<>();
        // c3 is open_dragon_castle_1, whose accept has no actions, as in the infernal dragon tree.
        c3c.add(ArcQuestDialogueSupport.choice("midevo:rode_nether_open_dragon_castle_accept", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.open_dragon_castle.choice_accept"), "close", List.of(), List.of()));
        nodes.put("open_dragon_castle_1", ArcQuestDialogueSupport.node("open_dragon_castle_1", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.open_dragon_castle.text"), c3t, c3c));
        Map<String, ConditionalSay> c4t = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> c4c = new ArrayList<>();
        // c4 is report_golden_flame_1, which closes right after its notification.
        c4c.add(ArcQuestDialogueSupport.choice("midevo:rode_nether_report_golden_flame_continue", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.report_golden_flame.choice"), null, List.of(), List.of(ArcQuestDialogueSupport.notifyInteract("midevo:rode_golden_flame_report"), ArcQuestDialogueSupport.close())));
        nodes.put("report_golden_flame_1", ArcQuestDialogueSupport.node("report_golden_flame_1", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.report_golden_flame.text"), c4t, c4c));
        Map<String, ConditionalSay> c5t = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> c5c = new ArrayList<>();
        // c5 is report_seal3_1. It sends the seal-3 report and closes.
        c5c.add(ArcQuestDialogueSupport.choice("midevo:rode_nether_report_seal3_continue", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.report_seal3.choice"), null, List.of(), List.of(ArcQuestDialogueSupport.notifyInteract("midevo:rode_broken_seal_3_report"), ArcQuestDialogueSupport.close())));
        nodes.put("report_seal3_1", ArcQuestDialogueSupport.node("report_seal3_1", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.report_seal3.text"), c5t, c5c));
        Map<String, ConditionalSay> c6t = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> c6c = new ArrayList<>();
        // c6 is the close node, with an empty choice list.
        nodes.put("close", ArcQuestDialogueSupport.node("close", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.close.text"), c6t, c6c));
        Map<String, ConditionalSay> c7t = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> c7c = new ArrayList<>();
        // c7 is start_nether_2, holding the quest start.
        c7c.add(ArcQuestDialogueSupport.choice("midevo:rode_nether_start_accept", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.start.choice_accept"), null, List.of(), List.of(ArcQuestDialogueSupport.notifyInteract("midevo:rode_start_nether_mainline"), ArcQuestDialogueSupport.startQuest("midevo:nether_boss_mainline"), ArcQuestDialogueSupport.close())));
        nodes.put("start_nether_2", ArcQuestDialogueSupport.node("start_nether_2", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.start.2"), c7t, c7c));
        Map<String, ConditionalSay> c8t = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> c8c = new ArrayList<>();
        // c8 is turnin_core_1.
        c8c.add(ArcQuestDialogueSupport.choice("midevo:rode_nether_turnin_core_continue", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.turnin_core.1.continue"), "turnin_core_2", List.of(), List.of()));
        nodes.put("turnin_core_1", ArcQuestDialogueSupport.node("turnin_core_1", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.turnin_core.1"), c8t, c8c));
        Map<String, ConditionalSay> c9t = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> c9c = new ArrayList<>();
        // c9 is turnin_core_2, sending the core turn-in notification.
        c9c.add(ArcQuestDialogueSupport.choice("midevo:rode_nether_turnin_core_finish", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.turnin_core.finish"), null, List.of(), List.of(ArcQuestDialogueSupport.notifyInteract("midevo:rode_underworld_core_turn_in"), ArcQuestDialogueSupport.close())));
        nodes.put("turnin_core_2", ArcQuestDialogueSupport.node("turnin_core_2", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.turnin_core.2"), c9t, c9c));
        // Tree id for the seal-3 report phase.
        return ArcQuestDialogueSupport.tree("midevo:rode_nether_dialogue_p12_report_broken_seal_3_to_rode", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.name"), "root", nodes);
    }

  // Builds Rode's nether dialogue tree for the restore-broken-seal-3 phase, with its conditional lines, choices and nodes.
  private static DialogueTree createNetherDialogueP12RestoreBrokenSeal3() {
    // java.util.Map is the same interface as the imported Map; only the spelling differs.
    java.util.Map<String, DialogueNode> nodes = new LinkedHashMap<>();

    // Ranked lines for the root, with the same entries and ranks as the infernal dragon tree.
    java.util.Map<String, ConditionalSay> conditionalTexts = ArcQuestDialogueSupport.conditionalMap();
    // Rank 100 offer line.
    ArcQuestDialogueSupport.putConditional(conditionalTexts, 100, "midevo:rode_nether_offer",
        ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.offer"),
        ArcQuestDialogueSupport.all(ArcQuestDialogueSupport.hasFlag("midevo:broken_seal_1_created"), ArcQuestDialogueSupport.not(ArcQuestDialogueSupport.hasQuest("midevo:nether_boss_mainline")), ArcQuestDialogueSupport.not(ArcQuestDialogueSupport.questCompleted("midevo:nether_boss_mainline"))));
    // Rank 90 active line.
    ArcQuestDialogueSupport.putConditional(conditionalTexts, 90, "midevo:rode_nether_active",
        ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.active"),
        ArcQuestDialogueSupport.all(ArcQuestDialogueSupport.hasQuest("midevo:nether_boss_mainline"), ArcQuestDialogueSupport.not(ArcQuestDialogueSupport.questCompleted("midevo:nether_boss_mainline"))));
    // Rank 80 completed line.
    ArcQuestDialogueSupport.putConditional(conditionalTexts, 80, "midevo:rode_nether_completed",
        ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.completed"),
        ArcQuestDialogueSupport.questCompleted("midevo:nether_boss_mainline"));
    // Rank 95 golden flame report line.
    ArcQuestDialogueSupport.putConditional(conditionalTexts, 95, "midevo:rode_golden_flame_report",
        ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.golden_flame_report"),
        ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p10_report_golden_flame_to_rode"));
    // Rank 96 seal-3 report line. It is false during this tree's own restore phase.
    ArcQuestDialogueSupport.putConditional(conditionalTexts, 96, "midevo:rode_seal3_report",
        ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.seal3_report"),
        ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p12_report_broken_seal_3_to_rode"));
    // Rank-94 phase lines follow in quest order.
    ArcQuestDialogueSupport.putConditional(conditionalTexts, 94, "midevo:rode_nether_p1_find_peter",
        ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p1_find_peter"),
        ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p1_find_peter"));
    ArcQuestDialogueSupport.putConditional(conditionalTexts, 94, "midevo:rode_nether_p2_find_notes",
        ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p2_find_notes"),
        ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p2_find_notes"));
    ArcQuestDialogueSupport.putConditional(conditionalTexts, 94, "midevo:rode_nether_p3_defeat_nether_golem",
        ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p3_defeat_nether_golem"),
        ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p3_defeat_nether_golem"));
    ArcQuestDialogueSupport.putConditional(conditionalTexts, 94, "midevo:rode_nether_p4_report_notes",
        ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p4_report_notes"),
        ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p4_report_notes"));
    ArcQuestDialogueSupport.putConditional(conditionalTexts, 94, "midevo:rode_nether_p5_dual_investigation",
        ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p5_dual_investigation"),
        ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p5_dual_investigation"));
    ArcQuestDialogueSupport.putConditional(conditionalTexts, 94, "midevo:rode_nether_p6_ember_pursuit",
        ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p6_ember_pursuit"),
        ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p6_ember_pursuit"));
    ArcQuestDialogueSupport.putConditional(conditionalTexts, 94, "midevo:rode_nether_p7_defeat_ignis",
        ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p7_defeat_ignis"),
        ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p7_defeat_ignis"));
    ArcQuestDialogueSupport.putConditional(conditionalTexts, 94, "midevo:rode_nether_p7_report_ignis_to_peter",
        ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p7_report_ignis_to_peter"),
        ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p7_report_ignis_to_peter"));
    ArcQuestDialogueSupport.putConditional(conditionalTexts, 94, "midevo:rode_nether_p8_restore_broken_seal_2",
        ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p8_restore_broken_seal_2"),
        ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p8_restore_broken_seal_2"));
    // Rank 95 p9 line.
    ArcQuestDialogueSupport.putConditional(conditionalTexts, 95, "midevo:rode_nether_p9_report_strife_to_rode",
        ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p9_report_strife_to_rode"),
        ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p9_report_strife_to_rode"));
    ArcQuestDialogueSupport.putConditional(conditionalTexts, 94, "midevo:rode_nether_p10_defeat_golden_flame",
        ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p10_defeat_golden_flame"),
        ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p10_defeat_golden_flame"));
    // Rank 94 p11 infernal dragon line.
    ArcQuestDialogueSupport.putConditional(conditionalTexts, 94, "midevo:rode_nether_p11_defeat_infernal_dragon",
        ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p11_defeat_infernal_dragon"),
        ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p11_defeat_infernal_dragon"));
    // Rank 94 line for this tree's own phase, p12_restore_broken_seal_3. It shares its key with
    // the root default below.
    ArcQuestDialogueSupport.putConditional(conditionalTexts, 94, "midevo:rode_nether_p12_restore_broken_seal_3",
        ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p12_restore_broken_seal_3"),
        ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p12_restore_broken_seal_3"));
    // Seven root choices, the same as in the infernal dragon tree.
    List<DialogueChoice> rootChoices = new ArrayList<>();
    // Start entry, hidden while the quest is held.
    rootChoices.add(ArcQuestDialogueSupport.choice("midevo:rode_nether_start_mainline", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.choice_start_core"), "start_nether_1", List.of(
        ArcQuestDialogueSupport.all(ArcQuestDialogueSupport.hasFlag("midevo:broken_seal_1_created"), ArcQuestDialogueSupport.not(ArcQuestDialogueSupport.hasQuest("midevo:nether_boss_mainline")), ArcQuestDialogueSupport.not(ArcQuestDialogueSupport.questCompleted("midevo:nether_boss_mainline")))
    ), List.of()));
    rootChoices.add(ArcQuestDialogueSupport.choice("midevo:rode_nether_turnin_core", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.choice_turnin_core"), "turnin_core_1", List.of(
        ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p0_return_to_rode")
    ), List.of()));
    rootChoices.add(ArcQuestDialogueSupport.choice("midevo:rode_nether_turnin_strife", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.choice_report_strife"), "report_strife_1", List.of(
        ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p9_report_strife_to_rode")
    ), List.of()));
    rootChoices.add(ArcQuestDialogueSupport.choice("midevo:rode_nether_report_golden_flame", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.choice_report_golden_flame"), "report_golden_flame_1", List.of(
        ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p10_report_golden_flame_to_rode")
    ), List.of()));
    // Castle choice gated on p11_defeat_infernal_dragon.
    rootChoices.add(ArcQuestDialogueSupport.choice("midevo:rode_nether_open_dragon_castle", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.choice_open_dragon_castle"), "open_dragon_castle_1", List.of(
        ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p11_defeat_infernal_dragon")
    ), List.of()));
    // Seal-3 entry. It is hidden during p12_restore itself and offered once the quest moves to the
    // report phase.
    rootChoices.add(ArcQuestDialogueSupport.choice("midevo:rode_nether_report_seal3", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.choice_report_seal3"), "report_seal3_1", List.of(
        ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p12_report_broken_seal_3_to_rode")
    ), List.of()));
    // Unconditional close to the close node.
    rootChoices.add(ArcQuestDialogueSupport.choice("midevo:rode_nether_close", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.choice_close"), "close", List.of(), List.of()));
    // The node is built into a local and then put. The result is the same as building it inside
    // put, and the id "root" must still equal the key and the tree's start node.
    DialogueNode root = ArcQuestDialogueSupport.node(
        "root",
        ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p12_restore_broken_seal_3"),
        conditionalTexts,
        rootChoices
    );
    // Inserted first, so the root leads the map's order.
    nodes.put("root", root);

    java.util.Map<String, ConditionalSay> startNodeConditionalTexts = ArcQuestDialogueSupport.conditionalMap();
    List<DialogueChoice> startNodeChoices = new ArrayList<>();
    // Plain continue to start_nether_2.
    startNodeChoices.add(ArcQuestDialogueSupport.choice("midevo:rode_nether_start_continue", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.start.1.continue"), "start_nether_2", List.of(), List.of()));
    // The first start node, built into a local like the root.
    DialogueNode startNode1 = ArcQuestDialogueSupport.node(
        "start_nether_1",
        ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.start.1"),
        startNodeConditionalTexts,
        startNodeChoices
    );
    // Stored under the same string as its id.
    nodes.put("start_nether_1", startNode1);

    java.util.Map<String, ConditionalSay> startNetherRestoreSeal1Node1ConditionalTexts = ArcQuestDialogueSupport.conditionalMap();
    List<DialogueChoice> startNetherRestoreSeal1Node1Choices = new ArrayList<>();
    // Strife finish: notify, then close.
    startNetherRestoreSeal1Node1Choices.add(ArcQuestDialogueSupport.choice("midevo:rode_nether_report_strife_continue", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.report_strife.choice"), null, List.of(), List.of(ArcQuestDialogueSupport.notifyInteract("midevo:rode_nether_strife_report"), ArcQuestDialogueSupport.close())));
    // Despite its name, this local holds the report_strife_1 node. The NodeN suffixes only count
    // the sub-nodes in order.
    DialogueNode startNetherRestoreSeal1Node1 = ArcQuestDialogueSupport.node(
        "report_strife_1",
        ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.report_strife.text"),
        startNetherRestoreSeal1Node1ConditionalTexts,
        startNetherRestoreSeal1Node1Choices
    );
    nodes.put("report_strife_1", startNetherRestoreSeal1Node1);

    java.util.Map<String, ConditionalSay> startNetherRestoreSeal1Node2ConditionalTexts = ArcQuestDialogueSupport.conditionalMap();
    List<DialogueChoice> startNetherRestoreSeal1Node2Choices = new ArrayList<>();
    // The castle accept here moves to close without any action.
    startNetherRestoreSeal1Node2Choices.add(ArcQuestDialogueSupport.choice("midevo:rode_nether_open_dragon_castle_accept", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.open_dragon_castle.choice_accept"), "close", List.of(), List.of()));
    // Node2 is open_dragon_castle_1.
    DialogueNode startNetherRestoreSeal1Node2 = ArcQuestDialogueSupport.node(
        "open_dragon_castle_1",
        ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.open_dragon_castle.text"),
        startNetherRestoreSeal1Node2ConditionalTexts,
        startNetherRestoreSeal1Node2Choices
    );
    nodes.put("open_dragon_castle_1", startNetherRestoreSeal1Node2);

    java.util.Map<String, ConditionalSay> startNetherRestoreSeal1Node3ConditionalTexts = ArcQuestDialogueSupport.conditionalMap();
    List<DialogueChoice> startNetherRestoreSeal1Node3Choices = new ArrayList<>();
    // Golden flame report: notify, then close.
    startNetherRestoreSeal1Node3Choices.add(ArcQuestDialogueSupport.choice("midevo:rode_nether_report_golden_flame_continue", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.report_golden_flame.choice"), null, List.of(), List.of(ArcQuestDialogueSupport.notifyInteract("midevo:rode_golden_flame_report"), ArcQuestDialogueSupport.close())));
    // Node3 is report_golden_flame_1.
    DialogueNode startNetherRestoreSeal1Node3 = ArcQuestDialogueSupport.node(
        "report_golden_flame_1",
        ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.report_golden_flame.text"),
        startNetherRestoreSeal1Node3ConditionalTexts,
        startNetherRestoreSeal1Node3Choices
    );
    nodes.put("report_golden_flame_1", startNetherRestoreSeal1Node3);

    java.util.Map<String, ConditionalSay> startNetherRestoreSeal1Node4ConditionalTexts = ArcQuestDialogueSupport.conditionalMap();
    List<DialogueChoice> startNetherRestoreSeal1Node4Choices = new ArrayList<>();
    // Seal-3 report finish: notify, then close.
    startNetherRestoreSeal1Node4Choices.add(ArcQuestDialogueSupport.choice("midevo:rode_nether_report_seal3_continue", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.report_seal3.choice"), null, List.of(), List.of(ArcQuestDialogueSupport.notifyInteract("midevo:rode_broken_seal_3_report"), ArcQuestDialogueSupport.close())));
    // Node4 is report_seal3_1.
    DialogueNode startNetherRestoreSeal1Node4 = ArcQuestDialogueSupport.node(
        "report_seal3_1",
        ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.report_seal3.text"),
        startNetherRestoreSeal1Node4ConditionalTexts,
        startNetherRestoreSeal1Node4Choices
    );
    nodes.put("report_seal3_1", startNetherRestoreSeal1Node4);

    java.util.Map<String, ConditionalSay> startNetherRestoreSeal1Node5ConditionalTexts = ArcQuestDialogueSupport.conditionalMap();
    // Empty list: the close node offers nothing further.
    List<DialogueChoice> startNetherRestoreSeal1Node5Choices = new ArrayList<>();
    // Node5 is the close node.
    DialogueNode startNetherRestoreSeal1Node5 = ArcQuestDialogueSupport.node(
        "close",
        ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.close.text"),
        startNetherRestoreSeal1Node5ConditionalTexts,
        startNetherRestoreSeal1Node5Choices
    );
    nodes.put("close", startNetherRestoreSeal1Node5);

    java.util.Map<String, ConditionalSay> startNetherRestoreSeal1Node6ConditionalTexts = ArcQuestDialogueSupport.conditionalMap();
    List<DialogueChoice> startNetherRestoreSeal1Node6Choices = new ArrayList<>();
    // The mainline start accept: notify, start, close.
    startNetherRestoreSeal1Node6Choices.add(ArcQuestDialogueSupport.choice("midevo:rode_nether_start_accept", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.start.choice_accept"), null, List.of(), List.of(ArcQuestDialogueSupport.notifyInteract("midevo:rode_start_nether_mainline"), ArcQuestDialogueSupport.startQuest("midevo:nether_boss_mainline"), ArcQuestDialogueSupport.close())));
    // Node6 is start_nether_2, where the quest start lives.
    DialogueNode startNetherRestoreSeal1Node6 = ArcQuestDialogueSupport.node(
        "start_nether_2",
        ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.start.2"),
        startNetherRestoreSeal1Node6ConditionalTexts,
        startNetherRestoreSeal1Node6Choices
    );
    nodes.put("start_nether_2", startNetherRestoreSeal1Node6);

    java.util.Map<String, ConditionalSay> startNetherRestoreSeal1Node7ConditionalTexts = ArcQuestDialogueSupport.conditionalMap();
    List<DialogueChoice> startNetherRestoreSeal1Node7Choices = new ArrayList<>();
    // Continue to the turn-in finish.
    startNetherRestoreSeal1Node7Choices.add(ArcQuestDialogueSupport.choice("midevo:rode_nether_turnin_core_continue", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.turnin_core.1.continue"), "turnin_core_2", List.of(), List.of()));
    // Node7 is turnin_core_1.
    DialogueNode startNetherRestoreSeal1Node7 = ArcQuestDialogueSupport.node(
        "turnin_core_1",
        ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.turnin_core.1"),
        startNetherRestoreSeal1Node7ConditionalTexts,
        startNetherRestoreSeal1Node7Choices
    );
    nodes.put("turnin_core_1", startNetherRestoreSeal1Node7);

    java.util.Map<String, ConditionalSay> startNetherRestoreSeal1Node8ConditionalTexts = ArcQuestDialogueSupport.conditionalMap();
    List<DialogueChoice> startNetherRestoreSeal1Node8Choices = new ArrayList<>();
    // Turn-in finish: notify, then close.
    startNetherRestoreSeal1Node8Choices.add(ArcQuestDialogueSupport.choice("midevo:rode_nether_turnin_core_finish", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.turnin_core.finish"), null, List.of(), List.of(ArcQuestDialogueSupport.notifyInteract("midevo:rode_underworld_core_turn_in"), ArcQuestDialogueSupport.close())));
    // Node8 is turnin_core_2.
    DialogueNode startNetherRestoreSeal1Node8 = ArcQuestDialogueSupport.node(
        "turnin_core_2",
        ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.turnin_core.2"),
        startNetherRestoreSeal1Node8ConditionalTexts,
        startNetherRestoreSeal1Node8Choices
    );
    nodes.put("turnin_core_2", startNetherRestoreSeal1Node8);

    // Tree id for the restore-seal-3 phase.
    return ArcQuestDialogueSupport.tree("midevo:rode_nether_dialogue_p12_restore_broken_seal_3", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.name"), "root", nodes);
  }

    /**
     * Builds Rode's Nether dialogue tree used for the Peter search stage of the quest.
     */
    private static DialogueTree createNetherDialogueP1FindPeter() {
        // Node map for the p1 tree.
        Map<String, DialogueNode> nodes = new LinkedHashMap<>();

        // Ranked lines for the root, matching the offer tree's.
        Map<String, ConditionalSay> rootConditionals = ArcQuestDialogueSupport.conditionalMap();
        // Rank 100 offer line.
        ArcQuestDialogueSupport.putConditional(
                rootConditionals,
                100,
                "midevo:rode_nether_offer",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.offer"),
                ArcQuestDialogueSupport.all(
                        ArcQuestDialogueSupport.hasFlag("midevo:broken_seal_1_created"),
                        ArcQuestDialogueSupport.not(ArcQuestDialogueSupport.hasQuest("midevo:nether_boss_mainline")),
                        ArcQuestDialogueSupport.not(ArcQuestDialogueSupport.questCompleted("midevo:nether_boss_mainline"))
                )
        );
        // Rank 90 active line, matching during p1_find_peter.
        ArcQuestDialogueSupport.putConditional(
                rootConditionals,
                90,
                "midevo:rode_nether_active",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.active"),
                ArcQuestDialogueSupport.all(
                        ArcQuestDialogueSupport.hasQuest("midevo:nether_boss_mainline"),
                        ArcQuestDialogueSupport.not(ArcQuestDialogueSupport.questCompleted("midevo:nether_boss_mainline"))
                )
        );
        // Rank 80 completed line.
        ArcQuestDialogueSupport.putConditional(
                rootConditionals,
                80,
                "midevo:rode_nether_completed",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.completed"),
                ArcQuestDialogueSupport.questCompleted("midevo:nether_boss_mainline")
        );

        // From here each line is one call on a single line. Ranks and conditions equal the offer
        // tree's.
        ArcQuestDialogueSupport.putConditional(rootConditionals, 95, "midevo:rode_golden_flame_report", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.golden_flame_report"), ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p10_report_golden_flame_to_rode"));
        // This tree's own phase: in p1_find_peter this line and the active line both match.
        ArcQuestDialogueSupport.putConditional(rootConditionals, 94, "midevo:rode_nether_p1_find_peter", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p1_find_peter"), ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p1_find_peter"));
        ArcQuestDialogueSupport.putConditional(rootConditionals, 94, "midevo:rode_nether_p2_find_notes", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p2_find_notes"), ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p2_find_notes"));
        ArcQuestDialogueSupport.putConditional(rootConditionals, 94, "midevo:rode_nether_p3_defeat_nether_golem", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p3_defeat_nether_golem"), ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p3_defeat_nether_golem"));
        ArcQuestDialogueSupport.putConditional(rootConditionals, 94, "midevo:rode_nether_p4_report_notes", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p4_report_notes"), ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p4_report_notes"));
        ArcQuestDialogueSupport.putConditional(rootConditionals, 94, "midevo:rode_nether_p5_dual_investigation", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p5_dual_investigation"), ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p5_dual_investigation"));
        ArcQuestDialogueSupport.putConditional(rootConditionals, 94, "midevo:rode_nether_p6_ember_pursuit", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p6_ember_pursuit"), ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p6_ember_pursuit"));
        ArcQuestDialogueSupport.putConditional(rootConditionals, 94, "midevo:rode_nether_p7_defeat_ignis", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p7_defeat_ignis"), ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p7_defeat_ignis"));
        ArcQuestDialogueSupport.putConditional(rootConditionals, 94, "midevo:rode_nether_p7_report_ignis_to_peter", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p7_report_ignis_to_peter"), ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p7_report_ignis_to_peter"));
        ArcQuestDialogueSupport.putConditional(rootConditionals, 94, "midevo:rode_nether_p8_restore_broken_seal_2", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p8_restore_broken_seal_2"), ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p8_restore_broken_seal_2"));
        // Rank 95 p9 line.
        ArcQuestDialogueSupport.putConditional(rootConditionals, 95, "midevo:rode_nether_p9_report_strife_to_rode", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p9_report_strife_to_rode"), ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p9_report_strife_to_rode"));
        ArcQuestDialogueSupport.putConditional(rootConditionals, 94, "midevo:rode_nether_p10_defeat_golden_flame", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p10_defeat_golden_flame"), ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p10_defeat_golden_flame"));
        // Rank 96 castle entry line.
        ArcQuestDialogueSupport.putConditional(rootConditionals, 96, "midevo:rode_nether_p11_enter_dragon_castle", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p11_enter_dragon_castle"), ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p11_enter_dragon_castle"));

        // Same six root choices as the offer tree.
        List<DialogueChoice> rootChoices = new ArrayList<>();
        // Start entry, hidden while the quest is held.
        rootChoices.add(ArcQuestDialogueSupport.choice(
                "midevo:rode_nether_start_mainline",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.choice_start_core"),
                "start_nether_1",
                List.of(
                        ArcQuestDialogueSupport.all(
                                ArcQuestDialogueSupport.hasFlag("midevo:broken_seal_1_created"),
                                ArcQuestDialogueSupport.not(ArcQuestDialogueSupport.hasQuest("midevo:nether_boss_mainline")),
                                ArcQuestDialogueSupport.not(ArcQuestDialogueSupport.questCompleted("midevo:nether_boss_mainline"))
                        )
                ),
                List.of()
        ));
        // Turn-in entry for p0_return_to_rode.
        rootChoices.add(ArcQuestDialogueSupport.choice(
                "midevo:rode_nether_turnin_core",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.choice_turnin_core"),
                "turnin_core_1",
                List.of(ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p0_return_to_rode")),
                List.of()
        ));
        // Strife report entry for p9.
        rootChoices.add(ArcQuestDialogueSupport.choice(
                "midevo:rode_nether_turnin_strife",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.choice_report_strife"),
                "report_strife_1",
                List.of(ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p9_report_strife_to_rode")),
                List.of()
        ));
        // Golden flame entry.
        rootChoices.add(ArcQuestDialogueSupport.choice(
                "midevo:rode_nether_report_golden_flame",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.choice_report_golden_flame"),
                "report_golden_flame_1",
                List.of(ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p10_report_golden_flame_to_rode")),
                List.of()
        ));
        // Castle entry for p11_enter_dragon_castle.
        rootChoices.add(ArcQuestDialogueSupport.choice(
                "midevo:rode_nether_enter_dragon_castle",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.choice_enter_dragon_castle"),
                "open_dragon_castle_1",
                List.of(ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p11_enter_dragon_castle")),
                List.of()
        ));
        // Unconditional close to the close node.
        rootChoices.add(ArcQuestDialogueSupport.choice(
                "midevo:rode_nether_close",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.choice_close"),
                "close",
                List.of(),
                List.of()
        ));
        // The root default is keyed to p1_find_peter, the same key the rank-94 line for this phase
        // uses.
        nodes.put("root", ArcQuestDialogueSupport.node("root", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p1_find_peter"), rootConditionals, rootChoices));

        Map<String, ConditionalSay> startOneConditionals = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> startOneChoices = new ArrayList<>();
        // Plain continue to start_nether_2.
        startOneChoices.add(ArcQuestDialogueSupport.choice(
                "midevo:rode_nether_start_continue",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.start.1.continue"),
                "start_nether_2",
                List.of(),
                List.of()
        ));
        nodes.put("start_nether_1", ArcQuestDialogueSupport.node("start_nether_1", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.start.1"), startOneConditionals, startOneChoices));

        Map<String, ConditionalSay> reportStrifeConditionals = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> reportStrifeChoices = new ArrayList<>();
        // Strife finish: notify, then close.
        reportStrifeChoices.add(ArcQuestDialogueSupport.choice(
                "midevo:rode_nether_report_strife_continue",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.report_strife.choice"),
                null,
                List.of(),
                List.of(ArcQuestDialogueSupport.notifyInteract("midevo:rode_nether_strife_report"), ArcQuestDialogueSupport.close())
        ));
        nodes.put("report_strife_1", ArcQuestDialogueSupport.node("report_strife_1", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.report_strife.text"), reportStrifeConditionals, reportStrifeChoices));

        Map<String, ConditionalSay> openDragonCastleConditionals = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> openDragonCastleChoices = new ArrayList<>();
        // The castle accept notifies and moves to close.
        openDragonCastleChoices.add(ArcQuestDialogueSupport.choice(
                "midevo:rode_nether_open_dragon_castle_accept",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.open_dragon_castle.choice_accept"),
                "close",
                List.of(),
                List.of(ArcQuestDialogueSupport.notifyInteract("midevo:rode_enter_dragon_castle"))
        ));
        nodes.put("open_dragon_castle_1", ArcQuestDialogueSupport.node("open_dragon_castle_1", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.open_dragon_castle.text"), openDragonCastleConditionals, openDragonCastleChoices));

        Map<String, ConditionalSay> reportGoldenFlameConditionals = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> reportGoldenFlameChoices = new ArrayList<>();
        // The golden flame continue chains into the castle prompt.
        reportGoldenFlameChoices.add(ArcQuestDialogueSupport.choice(
                "midevo:rode_nether_report_golden_flame_continue",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.report_golden_flame.choice"),
                "open_dragon_castle_1",
                List.of(),
                List.of(ArcQuestDialogueSupport.notifyInteract("midevo:rode_golden_flame_report"))
        ));
        nodes.put("report_golden_flame_1", ArcQuestDialogueSupport.node("report_golden_flame_1", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.report_golden_flame.text"), reportGoldenFlameConditionals, reportGoldenFlameChoices));

        Map<String, ConditionalSay> reportSeal3Conditionals = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> reportSeal3Choices = new ArrayList<>();
        // Seal-3 finish: notify, then close.
        reportSeal3Choices.add(ArcQuestDialogueSupport.choice(
                "midevo:rode_nether_report_seal3_continue",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.report_seal3.choice"),
                null,
                List.of(),
                List.of(ArcQuestDialogueSupport.notifyInteract("midevo:rode_broken_seal_3_report"), ArcQuestDialogueSupport.close())
        ));
        nodes.put("report_seal3_1", ArcQuestDialogueSupport.node("report_seal3_1", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.report_seal3.text"), reportSeal3Conditionals, reportSeal3Choices));

        Map<String, ConditionalSay> closeConditionals = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> closeChoices = new ArrayList<>();
        // Terminal close node with no choices.
        nodes.put("close", ArcQuestDialogueSupport.node("close", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.close.text"), closeConditionals, closeChoices));

        Map<String, ConditionalSay> startTwoConditionals = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> startTwoChoices = new ArrayList<>();
        // The accept that starts nether_boss_mainline.
        startTwoChoices.add(ArcQuestDialogueSupport.choice(
                "midevo:rode_nether_start_accept",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.start.choice_accept"),
                null,
                List.of(),
                List.of(
                        ArcQuestDialogueSupport.notifyInteract("midevo:rode_start_nether_mainline"),
                        ArcQuestDialogueSupport.startQuest("midevo:nether_boss_mainline"),
                        ArcQuestDialogueSupport.close()
                )
        ));
        nodes.put("start_nether_2", ArcQuestDialogueSupport.node("start_nether_2", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.start.2"), startTwoConditionals, startTwoChoices));

        Map<String, ConditionalSay> turninCoreOneConditionals = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> turninCoreOneChoices = new ArrayList<>();
        // Continue to the turn-in finish.
        turninCoreOneChoices.add(ArcQuestDialogueSupport.choice(
                "midevo:rode_nether_turnin_core_continue",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.turnin_core.1.continue"),
                "turnin_core_2",
                List.of(),
                List.of()
        ));
        nodes.put("turnin_core_1", ArcQuestDialogueSupport.node("turnin_core_1", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.turnin_core.1"), turninCoreOneConditionals, turninCoreOneChoices));

        Map<String, ConditionalSay> turninCoreTwoConditionals = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> turninCoreTwoChoices = new ArrayList<>();
        // Turn-in finish: notify, then close.
        turninCoreTwoChoices.add(ArcQuestDialogueSupport.choice(
                "midevo:rode_nether_turnin_core_finish",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.turnin_core.finish"),
                null,
                List.of(),
                List.of(ArcQuestDialogueSupport.notifyInteract("midevo:rode_underworld_core_turn_in"), ArcQuestDialogueSupport.close())
        ));
        nodes.put("turnin_core_2", ArcQuestDialogueSupport.node("turnin_core_2", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.turnin_core.2"), turninCoreTwoConditionals, turninCoreTwoChoices));

        // Tree id for the p1 phase.
        return ArcQuestDialogueSupport.tree("midevo:rode_nether_dialogue_p1_find_peter", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.name"), "root", nodes);
    }

    /**
     * Rode's nether mainline dialogue; the root falls back to the p2_find_notes line.
     */
    private static DialogueTree createNetherDialogueP2FindNotes() {
        // var infers LinkedHashMap<String, DialogueNode> from the explicit type arguments, and
        // tree() receives that map.
        var nodes = new LinkedHashMap<String, DialogueNode>();

        {
            // In this block var takes whatever type conditionalMap() returns. The name
            // conditionalTexts is reused in every later block because each block ends its scope.
            var conditionalTexts = ArcQuestDialogueSupport.conditionalMap();
            // Rank 100 offer line.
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
            // Rank 90 active line.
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
            // Rank 80 completed line.
            ArcQuestDialogueSupport.putConditional(
                    conditionalTexts,
                    80,
                    "midevo:rode_nether_completed",
                    ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.completed"),
                    ArcQuestDialogueSupport.questCompleted("midevo:nether_boss_mainline")
            );
            // Rank 95 golden flame report line.
            ArcQuestDialogueSupport.putConditional(
                    conditionalTexts,
                    95,
                    "midevo:rode_golden_flame_report",
                    ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.golden_flame_report"),
                    ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p10_report_golden_flame_to_rode")
            );
            // Rank 94 p1 line.
            ArcQuestDialogueSupport.putConditional(
                    conditionalTexts,
                    94,
                    "midevo:rode_nether_p1_find_peter",
                    ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p1_find_peter"),
                    ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p1_find_peter")
            );
            // This tree's own phase line. In p2_find_notes it matches together with the active
            // line.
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
            // Rank 95 p9 line.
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
            // Rank 96 castle entry line.
            ArcQuestDialogueSupport.putConditional(
                    conditionalTexts,
                    96,
                    "midevo:rode_nether_p11_enter_dragon_castle",
                    ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p11_enter_dragon_castle"),
                    ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p11_enter_dragon_castle")
            );

            // var choices is an ArrayList<DialogueChoice>. java.util.List.of is the same List.of
            // used elsewhere.
            var choices = new java.util.ArrayList<DialogueChoice>();
            // Start entry, hidden while the quest is held.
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
            // Turn-in entry for p0_return_to_rode.
            choices.add(ArcQuestDialogueSupport.choice(
                    "midevo:rode_nether_turnin_core",
                    ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.choice_turnin_core"),
                    "turnin_core_1",
                    java.util.List.of(
                            ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p0_return_to_rode")
                    ),
                    java.util.List.of()
            ));
            // Strife report entry for p9.
            choices.add(ArcQuestDialogueSupport.choice(
                    "midevo:rode_nether_turnin_strife",
                    ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.choice_report_strife"),
                    "report_strife_1",
                    java.util.List.of(
                            ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p9_report_strife_to_rode")
                    ),
                    java.util.List.of()
            ));
            // Golden flame entry.
            choices.add(ArcQuestDialogueSupport.choice(
                    "midevo:rode_nether_report_golden_flame",
                    ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.choice_report_golden_flame"),
                    "report_golden_flame_1",
                    java.util.List.of(
                            ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p10_report_golden_flame_to_rode")
                    ),
                    java.util.List.of()
            ));
            // Castle entry for p11_enter_dragon_castle.
            choices.add(ArcQuestDialogueSupport.choice(
                    "midevo:rode_nether_enter_dragon_castle",
                    ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.choice_enter_dragon_castle"),
                    "open_dragon_castle_1",
                    java.util.List.of(
                            ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p11_enter_dragon_castle")
                    ),
                    java.util.List.of()
            ));
            // Unconditional close to the close node.
            choices.add(ArcQuestDialogueSupport.choice(
                    "midevo:rode_nether_close",
                    ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.choice_close"),
                    "close",
                    List.of(),
                    List.of()
            ));

            // The root default is keyed to p2_find_notes, the same key as the phase line above.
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
            // A new block, so conditionalTexts is fresh and empty for start_nether_1.
            var conditionalTexts = ArcQuestDialogueSupport.conditionalMap();

            var choices = new java.util.ArrayList<DialogueChoice>();
            // Plain continue to start_nether_2.
            choices.add(ArcQuestDialogueSupport.choice(
                    "midevo:rode_nether_start_continue",
                    ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.start.1.continue"),
                    "start_nether_2",
                    List.of(),
                    List.of()
            ));

            // Key and id are both start_nether_1, which the root's start entry targets.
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
            // Empty map for the strife report node.
            var conditionalTexts = ArcQuestDialogueSupport.conditionalMap();

            var choices = new java.util.ArrayList<DialogueChoice>();
            // Strife finish: notify, then close.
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
            // Empty map for the castle prompt.
            var conditionalTexts = ArcQuestDialogueSupport.conditionalMap();

            var choices = new java.util.ArrayList<DialogueChoice>();
            // The castle accept notifies and moves to close.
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
            // Empty map for the golden flame node.
            var conditionalTexts = ArcQuestDialogueSupport.conditionalMap();

            var choices = new java.util.ArrayList<DialogueChoice>();
            // The golden flame continue chains into the castle prompt.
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
            // Empty map for the seal-3 node.
            var conditionalTexts = ArcQuestDialogueSupport.conditionalMap();

            var choices = new java.util.ArrayList<DialogueChoice>();
            // Seal-3 finish: notify, then close.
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
            // Empty map for the close node.
            var conditionalTexts = ArcQuestDialogueSupport.conditionalMap();

            // Stays empty, so close is terminal.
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
            // Empty map for start_nether_2.
            var conditionalTexts = ArcQuestDialogueSupport.conditionalMap();

            var choices = new java.util.ArrayList<DialogueChoice>();
            // The accept that starts the mainline.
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
            // Empty map for turnin_core_1.
            var conditionalTexts = ArcQuestDialogueSupport.conditionalMap();

            var choices = new java.util.ArrayList<DialogueChoice>();
            // Continue to the turn-in finish.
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
            // Empty map for turnin_core_2.
            var conditionalTexts = ArcQuestDialogueSupport.conditionalMap();

            var choices = new java.util.ArrayList<DialogueChoice>();
            // Turn-in finish: notify, then close.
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

        // Tree id for the p2 phase.
        return ArcQuestDialogueSupport.tree(
                "midevo:rode_nether_dialogue_p2_find_notes",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.name"),
                "root",
                nodes
        );
    }

    /**
     * Builds Rode's Nether mainline dialogue tree whose root falls back to the
     * "defeat the Nether golem" phase text.
     */
    private static DialogueTree createNetherDialogueP3DefeatNetherGolem() {
        // Node map for the p3 tree.
        Map<String, DialogueNode> nodes = new LinkedHashMap<>();

        // Ranked lines for the root.
        Map<String, ConditionalSay> rootSay = ArcQuestDialogueSupport.conditionalMap();
        // Rank 100 offer line.
        ArcQuestDialogueSupport.putConditional(rootSay, 100, "midevo:rode_nether_offer",
            ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.offer"),
            ArcQuestDialogueSupport.all(
                ArcQuestDialogueSupport.hasFlag("midevo:broken_seal_1_created"),
                ArcQuestDialogueSupport.not(ArcQuestDialogueSupport.hasQuest("midevo:nether_boss_mainline")),
                ArcQuestDialogueSupport.not(ArcQuestDialogueSupport.questCompleted("midevo:nether_boss_mainline"))
            ));
        // Rank 90 active line.
        ArcQuestDialogueSupport.putConditional(rootSay, 90, "midevo:rode_nether_active",
            ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.active"),
            ArcQuestDialogueSupport.all(
                ArcQuestDialogueSupport.hasQuest("midevo:nether_boss_mainline"),
                ArcQuestDialogueSupport.not(ArcQuestDialogueSupport.questCompleted("midevo:nether_boss_mainline"))
            ));
        // Rank 80 completed line.
        ArcQuestDialogueSupport.putConditional(rootSay, 80, "midevo:rode_nether_completed",
            ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.completed"),
            ArcQuestDialogueSupport.questCompleted("midevo:nether_boss_mainline"));
        // Rank 95 golden flame report line.
        ArcQuestDialogueSupport.putConditional(rootSay, 95, "midevo:rode_golden_flame_report",
            ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.golden_flame_report"),
            ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p10_report_golden_flame_to_rode"));
        ArcQuestDialogueSupport.putConditional(rootSay, 94, "midevo:rode_nether_p1_find_peter",
            ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p1_find_peter"),
            ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p1_find_peter"));
        ArcQuestDialogueSupport.putConditional(rootSay, 94, "midevo:rode_nether_p2_find_notes",
            ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p2_find_notes"),
            ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p2_find_notes"));
        // This tree's own phase line. In p3_defeat_nether_golem it matches together with the
        // active line.
        ArcQuestDialogueSupport.putConditional(rootSay, 94, "midevo:rode_nether_p3_defeat_nether_golem",
            ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p3_defeat_nether_golem"),
            ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p3_defeat_nether_golem"));
        ArcQuestDialogueSupport.putConditional(rootSay, 94, "midevo:rode_nether_p4_report_notes",
            ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p4_report_notes"),
            ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p4_report_notes"));
        ArcQuestDialogueSupport.putConditional(rootSay, 94, "midevo:rode_nether_p5_dual_investigation",
            ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p5_dual_investigation"),
            ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p5_dual_investigation"));
        ArcQuestDialogueSupport.putConditional(rootSay, 94, "midevo:rode_nether_p6_ember_pursuit",
            ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p6_ember_pursuit"),
            ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p6_ember_pursuit"));
        ArcQuestDialogueSupport.putConditional(rootSay, 94, "midevo:rode_nether_p7_defeat_ignis",
            ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p7_defeat_ignis"),
            ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p7_defeat_ignis"));
        ArcQuestDialogueSupport.putConditional(rootSay, 94, "midevo:rode_nether_p7_report_ignis_to_peter",
            ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p7_report_ignis_to_peter"),
            ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p7_report_ignis_to_peter"));
        ArcQuestDialogueSupport.putConditional(rootSay, 94, "midevo:rode_nether_p8_restore_broken_seal_2",
            ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p8_restore_broken_seal_2"),
            ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p8_restore_broken_seal_2"));
        // Rank 95 p9 line.
        ArcQuestDialogueSupport.putConditional(rootSay, 95, "midevo:rode_nether_p9_report_strife_to_rode",
            ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p9_report_strife_to_rode"),
            ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p9_report_strife_to_rode"));
        ArcQuestDialogueSupport.putConditional(rootSay, 94, "midevo:rode_nether_p10_defeat_golden_flame",
            ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p10_defeat_golden_flame"),
            ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p10_defeat_golden_flame"));
        // Rank 96 castle entry line.
        ArcQuestDialogueSupport.putConditional(rootSay, 96, "midevo:rode_nether_p11_enter_dragon_castle",
            ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p11_enter_dragon_castle"),
            ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p11_enter_dragon_castle"));
        // java.util.List and java.util.ArrayList written out are the same types as the imported
        // ones.
        java.util.List<DialogueChoice> rootChoices = new java.util.ArrayList<>();
        // Start entry, hidden while the quest is held.
        rootChoices.add(ArcQuestDialogueSupport.choice("midevo:rode_nether_start_mainline",
            ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.choice_start_core"), "start_nether_1",
            List.of(ArcQuestDialogueSupport.all(
                ArcQuestDialogueSupport.hasFlag("midevo:broken_seal_1_created"),
                ArcQuestDialogueSupport.not(ArcQuestDialogueSupport.hasQuest("midevo:nether_boss_mainline")),
                ArcQuestDialogueSupport.not(ArcQuestDialogueSupport.questCompleted("midevo:nether_boss_mainline"))
            )),
            List.of()));
        // Turn-in entry for p0_return_to_rode.
        rootChoices.add(ArcQuestDialogueSupport.choice("midevo:rode_nether_turnin_core",
            ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.choice_turnin_core"), "turnin_core_1",
            List.of(ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p0_return_to_rode")),
            List.of()));
        // Strife report entry for p9.
        rootChoices.add(ArcQuestDialogueSupport.choice("midevo:rode_nether_turnin_strife",
            ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.choice_report_strife"), "report_strife_1",
            List.of(ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p9_report_strife_to_rode")),
            List.of()));
        // Golden flame entry.
        rootChoices.add(ArcQuestDialogueSupport.choice("midevo:rode_nether_report_golden_flame",
            ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.choice_report_golden_flame"), "report_golden_flame_1",
            List.of(ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p10_report_golden_flame_to_rode")),
            List.of()));
        // Castle entry for p11_enter_dragon_castle.
        rootChoices.add(ArcQuestDialogueSupport.choice("midevo:rode_nether_enter_dragon_castle",
            ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.choice_enter_dragon_castle"), "open_dragon_castle_1",
            List.of(ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p11_enter_dragon_castle")),
            List.of()));
        // Unconditional close to the close node.
        rootChoices.add(ArcQuestDialogueSupport.choice("midevo:rode_nether_close",
            ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.choice_close"), "close", List.of(), List.of()));
        // The root default uses the same key as this tree's rank-94 phase line.
        nodes.put("root", ArcQuestDialogueSupport.node("root", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p3_defeat_nether_golem"), rootSay, rootChoices));

        Map<String, ConditionalSay> start1Say = ArcQuestDialogueSupport.conditionalMap();
        java.util.List<DialogueChoice> start1Choices = new java.util.ArrayList<>();
        // Plain continue to start_nether_2.
        start1Choices.add(ArcQuestDialogueSupport.choice("midevo:rode_nether_start_continue",
            ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.start.1.continue"), "start_nether_2", List.of(), List.of()));
        nodes.put("start_nether_1", ArcQuestDialogueSupport.node("start_nether_1", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.start.1"), start1Say, start1Choices));

        Map<String, ConditionalSay> reportStrifeSay = ArcQuestDialogueSupport.conditionalMap();
        java.util.List<DialogueChoice> reportStrifeChoices = new java.util.ArrayList<>();
        // Strife finish: notify, then close.
        reportStrifeChoices.add(ArcQuestDialogueSupport.choice("midevo:rode_nether_report_strife_continue",
            ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.report_strife.choice"), null,
            List.of(),
            List.of(
                ArcQuestDialogueSupport.notifyInteract("midevo:rode_nether_strife_report"),
                ArcQuestDialogueSupport.close()
            )));
        nodes.put("report_strife_1", ArcQuestDialogueSupport.node("report_strife_1", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.report_strife.text"), reportStrifeSay, reportStrifeChoices));

        Map<String, ConditionalSay> openCastleSay = ArcQuestDialogueSupport.conditionalMap();
        java.util.List<DialogueChoice> openCastleChoices = new java.util.ArrayList<>();
        // The castle accept notifies and moves to close.
        openCastleChoices.add(ArcQuestDialogueSupport.choice("midevo:rode_nether_open_dragon_castle_accept",
            ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.open_dragon_castle.choice_accept"), "close", List.of(),
            List.of(ArcQuestDialogueSupport.notifyInteract("midevo:rode_enter_dragon_castle"))));
        nodes.put("open_dragon_castle_1", ArcQuestDialogueSupport.node("open_dragon_castle_1", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.open_dragon_castle.text"), openCastleSay, openCastleChoices));

        Map<String, ConditionalSay> goldenFlameSay = ArcQuestDialogueSupport.conditionalMap();
        java.util.List<DialogueChoice> goldenFlameChoices = new java.util.ArrayList<>();
        // The golden flame continue chains into the castle prompt.
        goldenFlameChoices.add(ArcQuestDialogueSupport.choice("midevo:rode_nether_report_golden_flame_continue",
            ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.report_golden_flame.choice"), "open_dragon_castle_1",
            List.of(),
            List.of(ArcQuestDialogueSupport.notifyInteract("midevo:rode_golden_flame_report"))));
        nodes.put("report_golden_flame_1", ArcQuestDialogueSupport.node("report_golden_flame_1", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.report_golden_flame.text"), goldenFlameSay, goldenFlameChoices));

        Map<String, ConditionalSay> seal3Say = ArcQuestDialogueSupport.conditionalMap();
        java.util.List<DialogueChoice> seal3Choices = new java.util.ArrayList<>();
        // Seal-3 finish: notify, then close.
        seal3Choices.add(ArcQuestDialogueSupport.choice("midevo:rode_nether_report_seal3_continue",
            ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.report_seal3.choice"), null,
            List.of(),
            List.of(
                ArcQuestDialogueSupport.notifyInteract("midevo:rode_broken_seal_3_report"),
                ArcQuestDialogueSupport.close()
            )));
        nodes.put("report_seal3_1", ArcQuestDialogueSupport.node("report_seal3_1", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.report_seal3.text"), seal3Say, seal3Choices));

        Map<String, ConditionalSay> closeSay = ArcQuestDialogueSupport.conditionalMap();
        java.util.List<DialogueChoice> closeChoices = new java.util.ArrayList<>();
        // Terminal close node.
        nodes.put("close", ArcQuestDialogueSupport.node("close", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.close.text"), closeSay, closeChoices));

        Map<String, ConditionalSay> start2Say = ArcQuestDialogueSupport.conditionalMap();
        java.util.List<DialogueChoice> start2Choices = new java.util.ArrayList<>();
        // The accept that starts the mainline.
        start2Choices.add(ArcQuestDialogueSupport.choice("midevo:rode_nether_start_accept",
            ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.start.choice_accept"), null,
            List.of(),
            List.of(
                ArcQuestDialogueSupport.notifyInteract("midevo:rode_start_nether_mainline"),
                ArcQuestDialogueSupport.startQuest("midevo:nether_boss_mainline"),
                ArcQuestDialogueSupport.close()
            )));
        nodes.put("start_nether_2", ArcQuestDialogueSupport.node("start_nether_2", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.start.2"), start2Say, start2Choices));

        Map<String, ConditionalSay> turninCore1Say = ArcQuestDialogueSupport.conditionalMap();
        java.util.List<DialogueChoice> turninCore1Choices = new java.util.ArrayList<>();
        // Continue to the turn-in finish.
        turninCore1Choices.add(ArcQuestDialogueSupport.choice("midevo:rode_nether_turnin_core_continue",
            ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.turnin_core.1.continue"), "turnin_core_2", List.of(), List.of()));
        nodes.put("turnin_core_1", ArcQuestDialogueSupport.node("turnin_core_1", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.turnin_core.1"), turninCore1Say, turninCore1Choices));

        Map<String, ConditionalSay> turninCore2Say = ArcQuestDialogueSupport.conditionalMap();
        java.util.List<DialogueChoice> turninCore2Choices = new java.util.ArrayList<>();
        // Turn-in finish: notify, then close.
        turninCore2Choices.add(ArcQuestDialogueSupport.choice("midevo:rode_nether_turnin_core_finish",
            ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.turnin_core.finish"), null,
            List.of(),
            List.of(
                ArcQuestDialogueSupport.notifyInteract("midevo:rode_underworld_core_turn_in"),
                ArcQuestDialogueSupport.close()
            )));
        nodes.put("turnin_core_2", ArcQuestDialogueSupport.node("turnin_core_2", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.turnin_core.2"), turninCore2Say, turninCore2Choices));

        // Tree id for the p3 phase.
        return ArcQuestDialogueSupport.tree("midevo:rode_nether_dialogue_p3_defeat_nether_golem", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.name"), "root", nodes);
    }

    // Builds the dialogue tree for Rode's Nether boss quest report-notes stage,
    // with its conditional lines, player choices and the nodes they lead to.
    private static DialogueTree createNetherDialogueP4ReportNotes() {
        // Node map for the p4 tree.
        Map<String, DialogueNode> nodes = new LinkedHashMap<>();

        // Unqualified helper calls resolve through the static imports at the top of the file. The
        // other factories call the same helpers by class name.
        Map<String, ConditionalSay> rootSays = conditionalMap();
        // Rank 100 offer line.
        putConditional(
                rootSays,
                100,
                "midevo:rode_nether_offer",
                dialogueText("midevo.dialogue.rode_nether.root.offer"),
                all(
                        hasFlag("midevo:broken_seal_1_created"),
                        not(hasQuest("midevo:nether_boss_mainline")),
                        not(questCompleted("midevo:nether_boss_mainline"))
                )
        );
        // Rank 90 active line.
        putConditional(
                rootSays,
                90,
                "midevo:rode_nether_active",
                dialogueText("midevo.dialogue.rode_nether.root.active"),
                all(
                        hasQuest("midevo:nether_boss_mainline"),
                        not(questCompleted("midevo:nether_boss_mainline"))
                )
        );
        // Rank 80 completed line.
        putConditional(
                rootSays,
                80,
                "midevo:rode_nether_completed",
                dialogueText("midevo.dialogue.rode_nether.root.completed"),
                questCompleted("midevo:nether_boss_mainline")
        );
        // Rank 95 golden flame report line.
        putConditional(
                rootSays,
                95,
                "midevo:rode_golden_flame_report",
                dialogueText("midevo.dialogue.rode_nether.root.golden_flame_report"),
                questPhase("midevo:nether_boss_mainline", "midevo:p10_report_golden_flame_to_rode")
        );
        putConditional(
                rootSays,
                94,
                "midevo:rode_nether_p1_find_peter",
                dialogueText("midevo.dialogue.rode_nether.root.phase.p1_find_peter"),
                questPhase("midevo:nether_boss_mainline", "midevo:p1_find_peter")
        );
        putConditional(
                rootSays,
                94,
                "midevo:rode_nether_p2_find_notes",
                dialogueText("midevo.dialogue.rode_nether.root.phase.p2_find_notes"),
                questPhase("midevo:nether_boss_mainline", "midevo:p2_find_notes")
        );
        putConditional(
                rootSays,
                94,
                "midevo:rode_nether_p3_defeat_nether_golem",
                dialogueText("midevo.dialogue.rode_nether.root.phase.p3_defeat_nether_golem"),
                questPhase("midevo:nether_boss_mainline", "midevo:p3_defeat_nether_golem")
        );
        // This tree's own phase line. In p4_report_notes it matches together with the active line.
        putConditional(
                rootSays,
                94,
                "midevo:rode_nether_p4_report_notes",
                dialogueText("midevo.dialogue.rode_nether.root.phase.p4_report_notes"),
                questPhase("midevo:nether_boss_mainline", "midevo:p4_report_notes")
        );
        putConditional(
                rootSays,
                94,
                "midevo:rode_nether_p5_dual_investigation",
                dialogueText("midevo.dialogue.rode_nether.root.phase.p5_dual_investigation"),
                questPhase("midevo:nether_boss_mainline", "midevo:p5_dual_investigation")
        );
        putConditional(
                rootSays,
                94,
                "midevo:rode_nether_p6_ember_pursuit",
                dialogueText("midevo.dialogue.rode_nether.root.phase.p6_ember_pursuit"),
                questPhase("midevo:nether_boss_mainline", "midevo:p6_ember_pursuit")
        );
        putConditional(
                rootSays,
                94,
                "midevo:rode_nether_p7_defeat_ignis",
                dialogueText("midevo.dialogue.rode_nether.root.phase.p7_defeat_ignis"),
                questPhase("midevo:nether_boss_mainline", "midevo:p7_defeat_ignis")
        );
        putConditional(
                rootSays,
                94,
                "midevo:rode_nether_p7_report_ignis_to_peter",
                dialogueText("midevo.dialogue.rode_nether.root.phase.p7_report_ignis_to_peter"),
                questPhase("midevo:nether_boss_mainline", "midevo:p7_report_ignis_to_peter")
        );
        putConditional(
                rootSays,
                94,
                "midevo:rode_nether_p8_restore_broken_seal_2",
                dialogueText("midevo.dialogue.rode_nether.root.phase.p8_restore_broken_seal_2"),
                questPhase("midevo:nether_boss_mainline", "midevo:p8_restore_broken_seal_2")
        );
        // Rank 95 p9 line.
        putConditional(
                rootSays,
                95,
                "midevo:rode_nether_p9_report_strife_to_rode",
                dialogueText("midevo.dialogue.rode_nether.root.phase.p9_report_strife_to_rode"),
                questPhase("midevo:nether_boss_mainline", "midevo:p9_report_strife_to_rode")
        );
        putConditional(
                rootSays,
                94,
                "midevo:rode_nether_p10_defeat_golden_flame",
                dialogueText("midevo.dialogue.rode_nether.root.phase.p10_defeat_golden_flame"),
                questPhase("midevo:nether_boss_mainline", "midevo:p10_defeat_golden_flame")
        );
        // Rank 96 castle entry line.
        putConditional(
                rootSays,
                96,
                "midevo:rode_nether_p11_enter_dragon_castle",
                dialogueText("midevo.dialogue.rode_nether.root.phase.p11_enter_dragon_castle"),
                questPhase("midevo:nether_boss_mainline", "midevo:p11_enter_dragon_castle")
        );

        // Same six root choices as the offer tree.
        List<DialogueChoice> rootChoices = new ArrayList<>();
        // Start entry, hidden while the quest is held.
        rootChoices.add(choice(
                "midevo:rode_nether_start_mainline",
                dialogueText("midevo.dialogue.rode_nether.root.choice_start_core"),
                "start_nether_1",
                List.of(all(
                        hasFlag("midevo:broken_seal_1_created"),
                        not(hasQuest("midevo:nether_boss_mainline")),
                        not(questCompleted("midevo:nether_boss_mainline"))
                )),
                List.of()
        ));
        // Turn-in entry for p0_return_to_rode.
        rootChoices.add(choice(
                "midevo:rode_nether_turnin_core",
                dialogueText("midevo.dialogue.rode_nether.root.choice_turnin_core"),
                "turnin_core_1",
                List.of(questPhase("midevo:nether_boss_mainline", "midevo:p0_return_to_rode")),
                List.of()
        ));
        // Strife report entry for p9.
        rootChoices.add(choice(
                "midevo:rode_nether_turnin_strife",
                dialogueText("midevo.dialogue.rode_nether.root.choice_report_strife"),
                "report_strife_1",
                List.of(questPhase("midevo:nether_boss_mainline", "midevo:p9_report_strife_to_rode")),
                List.of()
        ));
        // Golden flame entry.
        rootChoices.add(choice(
                "midevo:rode_nether_report_golden_flame",
                dialogueText("midevo.dialogue.rode_nether.root.choice_report_golden_flame"),
                "report_golden_flame_1",
                List.of(questPhase("midevo:nether_boss_mainline", "midevo:p10_report_golden_flame_to_rode")),
                List.of()
        ));
        // Castle entry for p11_enter_dragon_castle.
        rootChoices.add(choice(
                "midevo:rode_nether_enter_dragon_castle",
                dialogueText("midevo.dialogue.rode_nether.root.choice_enter_dragon_castle"),
                "open_dragon_castle_1",
                List.of(questPhase("midevo:nether_boss_mainline", "midevo:p11_enter_dragon_castle")),
                List.of()
        ));
        // Unconditional close to the close node.
        rootChoices.add(choice(
                "midevo:rode_nether_close",
                dialogueText("midevo.dialogue.rode_nether.root.choice_close"),
                "close",
                List.of(),
                List.of()
        ));

        // The root default shares its key with the p4 phase line.
        nodes.put("root", node(
                "root",
                dialogueText("midevo.dialogue.rode_nether.root.phase.p4_report_notes"),
                rootSays,
                rootChoices
        ));

        Map<String, ConditionalSay> startSays = conditionalMap();
        List<DialogueChoice> startChoices = new ArrayList<>();
        // Plain continue to start_nether_2.
        startChoices.add(choice(
                "midevo:rode_nether_start_continue",
                dialogueText("midevo.dialogue.rode_nether.start.1.continue"),
                "start_nether_2",
                List.of(),
                List.of()
        ));
        nodes.put("start_nether_1", node(
                "start_nether_1",
                dialogueText("midevo.dialogue.rode_nether.start.1"),
                startSays,
                startChoices
        ));

        Map<String, ConditionalSay> strifeReportSays = conditionalMap();
        List<DialogueChoice> strifeReportChoices = new ArrayList<>();
        // Strife finish: notify, then close.
        strifeReportChoices.add(choice(
                "midevo:rode_nether_report_strife_continue",
                dialogueText("midevo.dialogue.rode_nether.report_strife.choice"),
                null,
                List.of(),
                List.of(
                        notifyInteract("midevo:rode_nether_strife_report"),
                        close()
                )
        ));
        nodes.put("report_strife_1", node(
                "report_strife_1",
                dialogueText("midevo.dialogue.rode_nether.report_strife.text"),
                strifeReportSays,
                strifeReportChoices
        ));

        Map<String, ConditionalSay> dragonCastleSays = conditionalMap();
        List<DialogueChoice> dragonCastleChoices = new ArrayList<>();
        // The castle accept notifies and moves to close.
        dragonCastleChoices.add(choice(
                "midevo:rode_nether_open_dragon_castle_accept",
                dialogueText("midevo.dialogue.rode_nether.open_dragon_castle.choice_accept"),
                "close",
                List.of(),
                List.of(
                        notifyInteract("midevo:rode_enter_dragon_castle")
                )
        ));
        nodes.put("open_dragon_castle_1", node(
                "open_dragon_castle_1",
                dialogueText("midevo.dialogue.rode_nether.open_dragon_castle.text"),
                dragonCastleSays,
                dragonCastleChoices
        ));

        Map<String, ConditionalSay> goldenFlameSays = conditionalMap();
        List<DialogueChoice> goldenFlameChoices = new ArrayList<>();
        // The golden flame continue chains into the castle prompt.
        goldenFlameChoices.add(choice(
                "midevo:rode_nether_report_golden_flame_continue",
                dialogueText("midevo.dialogue.rode_nether.report_golden_flame.choice"),
                "open_dragon_castle_1",
                List.of(),
                List.of(
                        notifyInteract("midevo:rode_golden_flame_report")
                )
        ));
        nodes.put("report_golden_flame_1", node(
                "report_golden_flame_1",
                dialogueText("midevo.dialogue.rode_nether.report_golden_flame.text"),
                goldenFlameSays,
                goldenFlameChoices
        ));

        Map<String, ConditionalSay> reportSays = conditionalMap();
        List<DialogueChoice> reportChoices = new ArrayList<>();
        // Seal-3 finish: notify, then close.
        reportChoices.add(choice(
                "midevo:rode_nether_report_seal3_continue",
                dialogueText("midevo.dialogue.rode_nether.report_seal3.choice"),
                null,
                List.of(),
                List.of(
                        notifyInteract("midevo:rode_broken_seal_3_report"),
                        close()
                )
        ));
        nodes.put("report_seal3_1", node(
                "report_seal3_1",
                dialogueText("midevo.dialogue.rode_nether.report_seal3.text"),
                reportSays,
                reportChoices
        ));

        Map<String, ConditionalSay> closeSays = conditionalMap();
        List<DialogueChoice> closeChoices = new ArrayList<>();
        // Terminal close node with no choices.
        nodes.put("close", node(
                "close",
                dialogueText("midevo.dialogue.rode_nether.close.text"),
                closeSays,
                closeChoices
        ));

        // Despite its name, finalSays is the empty map for start_nether_2.
        Map<String, ConditionalSay> finalSays = conditionalMap();
        List<DialogueChoice> finalChoices = new ArrayList<>();
        // The accept that starts nether_boss_mainline.
        finalChoices.add(choice(
                "midevo:rode_nether_start_accept",
                dialogueText("midevo.dialogue.rode_nether.start.choice_accept"),
                null,
                List.of(),
                List.of(
                        notifyInteract("midevo:rode_start_nether_mainline"),
                        startQuest("midevo:nether_boss_mainline"),
                        close()
                )
        ));
        nodes.put("start_nether_2", node(
                "start_nether_2",
                dialogueText("midevo.dialogue.rode_nether.start.2"),
                finalSays,
                finalChoices
        ));

        Map<String, ConditionalSay> turnIn1Says = conditionalMap();
        List<DialogueChoice> turnIn1Choices = new ArrayList<>();
        // Continue to the turn-in finish.
        turnIn1Choices.add(choice(
                "midevo:rode_nether_turnin_core_continue",
                dialogueText("midevo.dialogue.rode_nether.turnin_core.1.continue"),
                "turnin_core_2",
                List.of(),
                List.of()
        ));
        nodes.put("turnin_core_1", node(
                "turnin_core_1",
                dialogueText("midevo.dialogue.rode_nether.turnin_core.1"),
                turnIn1Says,
                turnIn1Choices
        ));

        Map<String, ConditionalSay> turnIn2Says = conditionalMap();
        List<DialogueChoice> turnIn2Choices = new ArrayList<>();
        // Turn-in finish: notify, then close.
        turnIn2Choices.add(choice(
                "midevo:rode_nether_turnin_core_finish",
                dialogueText("midevo.dialogue.rode_nether.turnin_core.finish"),
                null,
                List.of(),
                List.of(
                        notifyInteract("midevo:rode_underworld_core_turn_in"),
                        close()
                )
        ));
        nodes.put("turnin_core_2", node(
                "turnin_core_2",
                dialogueText("midevo.dialogue.rode_nether.turnin_core.2"),
                turnIn2Says,
                turnIn2Choices
        ));

        // Tree id for the p4 phase.
        return tree(
                "midevo:rode_nether_dialogue_p4_report_notes",
                dialogueText("midevo.dialogue.rode_nether.name"),
                "root",
                nodes
        );
    }

    /**
     * Builds the p5_dual_investigation tree, another offer-tree copy with its root default keyed
     * to that phase. Ranked lines, root choices and sub-nodes follow the offer tree entry for
     * entry.
     */
    private static DialogueTree createNetherDialogueP5DualInvestigation() {
        Map<String, DialogueNode> nodes = new LinkedHashMap<>();

        // Ranked lines for the root.
        Map<String, ConditionalSay> rootConditionalTexts = ArcQuestDialogueSupport.conditionalMap();
        // Rank 100 offer line.
        ArcQuestDialogueSupport.putConditional(rootConditionalTexts, 100, "midevo:rode_nether_offer", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.offer"),
                ArcQuestDialogueSupport.all(
                        ArcQuestDialogueSupport.hasFlag("midevo:broken_seal_1_created"),
                        ArcQuestDialogueSupport.not(ArcQuestDialogueSupport.hasQuest("midevo:nether_boss_mainline")),
                        ArcQuestDialogueSupport.not(ArcQuestDialogueSupport.questCompleted("midevo:nether_boss_mainline"))
                ));
        // Rank 90 active line.
        ArcQuestDialogueSupport.putConditional(rootConditionalTexts, 90, "midevo:rode_nether_active", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.active"),
                ArcQuestDialogueSupport.all(
                        ArcQuestDialogueSupport.hasQuest("midevo:nether_boss_mainline"),
                        ArcQuestDialogueSupport.not(ArcQuestDialogueSupport.questCompleted("midevo:nether_boss_mainline"))
                ));
        // Rank 80 completed line.
        ArcQuestDialogueSupport.putConditional(rootConditionalTexts, 80, "midevo:rode_nether_completed", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.completed"),
                ArcQuestDialogueSupport.questCompleted("midevo:nether_boss_mainline"));
        // Rank 95 golden flame report line.
        ArcQuestDialogueSupport.putConditional(rootConditionalTexts, 95, "midevo:rode_golden_flame_report", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.golden_flame_report"),
                ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p10_report_golden_flame_to_rode"));
        ArcQuestDialogueSupport.putConditional(rootConditionalTexts, 94, "midevo:rode_nether_p1_find_peter", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p1_find_peter"),
                ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p1_find_peter"));
        ArcQuestDialogueSupport.putConditional(rootConditionalTexts, 94, "midevo:rode_nether_p2_find_notes", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p2_find_notes"),
                ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p2_find_notes"));
        ArcQuestDialogueSupport.putConditional(rootConditionalTexts, 94, "midevo:rode_nether_p3_defeat_nether_golem", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p3_defeat_nether_golem"),
                ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p3_defeat_nether_golem"));
        ArcQuestDialogueSupport.putConditional(rootConditionalTexts, 94, "midevo:rode_nether_p4_report_notes", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p4_report_notes"),
                ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p4_report_notes"));
        // This tree's own phase line. In p5_dual_investigation it matches together with the active
        // line.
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
        // Rank 95 p9 line.
        ArcQuestDialogueSupport.putConditional(rootConditionalTexts, 95, "midevo:rode_nether_p9_report_strife_to_rode", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p9_report_strife_to_rode"),
                ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p9_report_strife_to_rode"));
        ArcQuestDialogueSupport.putConditional(rootConditionalTexts, 94, "midevo:rode_nether_p10_defeat_golden_flame", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p10_defeat_golden_flame"),
                ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p10_defeat_golden_flame"));
        // Rank 96 castle entry line.
        ArcQuestDialogueSupport.putConditional(rootConditionalTexts, 96, "midevo:rode_nether_p11_enter_dragon_castle", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p11_enter_dragon_castle"),
                ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p11_enter_dragon_castle"));
        // Same six root choices as the offer tree.
        List<DialogueChoice> rootChoices = new ArrayList<>();
        // Start entry, hidden while the quest is held.
        rootChoices.add(ArcQuestDialogueSupport.choice("midevo:rode_nether_start_mainline", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.choice_start_core"), "start_nether_1", List.of(
                ArcQuestDialogueSupport.all(
                        ArcQuestDialogueSupport.hasFlag("midevo:broken_seal_1_created"),
                        ArcQuestDialogueSupport.not(ArcQuestDialogueSupport.hasQuest("midevo:nether_boss_mainline")),
                        ArcQuestDialogueSupport.not(ArcQuestDialogueSupport.questCompleted("midevo:nether_boss_mainline"))
                )
        ), List.of()));
        // Turn-in entry for p0_return_to_rode.
        rootChoices.add(ArcQuestDialogueSupport.choice("midevo:rode_nether_turnin_core", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.choice_turnin_core"), "turnin_core_1", List.of(
                ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p0_return_to_rode")
        ), List.of()));
        // Strife report entry for p9.
        rootChoices.add(ArcQuestDialogueSupport.choice("midevo:rode_nether_turnin_strife", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.choice_report_strife"), "report_strife_1", List.of(
                ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p9_report_strife_to_rode")
        ), List.of()));
        // Golden flame entry.
        rootChoices.add(ArcQuestDialogueSupport.choice("midevo:rode_nether_report_golden_flame", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.choice_report_golden_flame"), "report_golden_flame_1", List.of(
                ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p10_report_golden_flame_to_rode")
        ), List.of()));
        // Castle entry for p11_enter_dragon_castle.
        rootChoices.add(ArcQuestDialogueSupport.choice("midevo:rode_nether_enter_dragon_castle", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.choice_enter_dragon_castle"), "open_dragon_castle_1", List.of(
                ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p11_enter_dragon_castle")
        ), List.of()));
        // Unconditional close to the close node.
        rootChoices.add(ArcQuestDialogueSupport.choice("midevo:rode_nether_close", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.choice_close"), "close", List.of(), List.of()));
        // The root default uses the p5 key, the same as the phase line.
        nodes.put("root", ArcQuestDialogueSupport.node(
                "root",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p5_dual_investigation"),
                rootConditionalTexts,
                rootChoices
        ));

        Map<String, ConditionalSay> startNether1ConditionalTexts = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> startNether1Choices = new ArrayList<>();
        // Plain continue to start_nether_2.
        startNether1Choices.add(ArcQuestDialogueSupport.choice("midevo:rode_nether_start_continue", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.start.1.continue"), "start_nether_2", List.of(), List.of()));
        nodes.put("start_nether_1", ArcQuestDialogueSupport.node(
                "start_nether_1",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.start.1"),
                startNether1ConditionalTexts,
                startNether1Choices
        ));

        Map<String, ConditionalSay> reportStrife1ConditionalTexts = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> reportStrife1Choices = new ArrayList<>();
        // Strife finish: notify, then close.
        reportStrife1Choices.add(ArcQuestDialogueSupport.choice("midevo:rode_nether_report_strife_continue", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.report_strife.choice"), null, List.of(), List.of(ArcQuestDialogueSupport.notifyInteract("midevo:rode_nether_strife_report"), ArcQuestDialogueSupport.close())));
        nodes.put("report_strife_1", ArcQuestDialogueSupport.node(
                "report_strife_1",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.report_strife.text"),
                reportStrife1ConditionalTexts,
                reportStrife1Choices
        ));

        Map<String, ConditionalSay> openDragonCastle1ConditionalTexts = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> openDragonCastle1Choices = new ArrayList<>();
        // The castle accept notifies and moves to close.
        openDragonCastle1Choices.add(ArcQuestDialogueSupport.choice("midevo:rode_nether_open_dragon_castle_accept", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.open_dragon_castle.choice_accept"), "close", List.of(), List.of(ArcQuestDialogueSupport.notifyInteract("midevo:rode_enter_dragon_castle"))));
        nodes.put("open_dragon_castle_1", ArcQuestDialogueSupport.node(
                "open_dragon_castle_1",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.open_dragon_castle.text"),
                openDragonCastle1ConditionalTexts,
                openDragonCastle1Choices
        ));

        Map<String, ConditionalSay> reportGoldenFlame1ConditionalTexts = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> reportGoldenFlame1Choices = new ArrayList<>();
        // The golden flame continue chains into the castle prompt.
        reportGoldenFlame1Choices.add(ArcQuestDialogueSupport.choice("midevo:rode_nether_report_golden_flame_continue", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.report_golden_flame.choice"), "open_dragon_castle_1", List.of(), List.of(ArcQuestDialogueSupport.notifyInteract("midevo:rode_golden_flame_report"))));
        nodes.put("report_golden_flame_1", ArcQuestDialogueSupport.node(
                "report_golden_flame_1",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.report_golden_flame.text"),
                reportGoldenFlame1ConditionalTexts,
                reportGoldenFlame1Choices
        ));

        Map<String, ConditionalSay> reportSeal31ConditionalTexts = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> reportSeal31Choices = new ArrayList<>();
        // Seal-3 finish: notify, then close.
        reportSeal31Choices.add(ArcQuestDialogueSupport.choice("midevo:rode_nether_report_seal3_continue", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.report_seal3.choice"), null, List.of(), List.of(ArcQuestDialogueSupport.notifyInteract("midevo:rode_broken_seal_3_report"), ArcQuestDialogueSupport.close())));
        nodes.put("report_seal3_1", ArcQuestDialogueSupport.node(
                "report_seal3_1",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.report_seal3.text"),
                reportSeal31ConditionalTexts,
                reportSeal31Choices
        ));

        Map<String, ConditionalSay> closeConditionalTexts = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> closeChoices = new ArrayList<>();
        // Terminal close node.
        nodes.put("close", ArcQuestDialogueSupport.node("close", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.close.text"), closeConditionalTexts, closeChoices));

        Map<String, ConditionalSay> startNether2ConditionalTexts = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> startNether2Choices = new ArrayList<>();
        // The accept that starts the mainline.
        startNether2Choices.add(ArcQuestDialogueSupport.choice("midevo:rode_nether_start_accept", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.start.choice_accept"), null, List.of(), List.of(ArcQuestDialogueSupport.notifyInteract("midevo:rode_start_nether_mainline"), ArcQuestDialogueSupport.startQuest("midevo:nether_boss_mainline"), ArcQuestDialogueSupport.close())));
        nodes.put("start_nether_2", ArcQuestDialogueSupport.node(
                "start_nether_2",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.start.2"),
                startNether2ConditionalTexts,
                startNether2Choices
        ));

        Map<String, ConditionalSay> turninCore1ConditionalTexts = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> turninCore1Choices = new ArrayList<>();
        // Continue to the turn-in finish.
        turninCore1Choices.add(ArcQuestDialogueSupport.choice("midevo:rode_nether_turnin_core_continue", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.turnin_core.1.continue"), "turnin_core_2", List.of(), List.of()));
        nodes.put("turnin_core_1", ArcQuestDialogueSupport.node(
                "turnin_core_1",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.turnin_core.1"),
                turninCore1ConditionalTexts,
                turninCore1Choices
        ));

        Map<String, ConditionalSay> turninCore2ConditionalTexts = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> turninCore2Choices = new ArrayList<>();
        // Turn-in finish: notify, then close.
        turninCore2Choices.add(ArcQuestDialogueSupport.choice("midevo:rode_nether_turnin_core_finish", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.turnin_core.finish"), null, List.of(), List.of(ArcQuestDialogueSupport.notifyInteract("midevo:rode_underworld_core_turn_in"), ArcQuestDialogueSupport.close())));
        nodes.put("turnin_core_2", ArcQuestDialogueSupport.node(
                "turnin_core_2",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.turnin_core.2"),
                turninCore2ConditionalTexts,
                turninCore2Choices
        ));

        // Tree id for the p5 phase.
        return ArcQuestDialogueSupport.tree(
                "midevo:rode_nether_dialogue_p5_dual_investigation",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.name"),
                "root",
                nodes
        );
    }

    /**
     * Builds the p6_ember_pursuit tree without any of the shared ranked lines. Its root gates two
     * quest choices on one flag in opposite ways, and the authorization side runs a three-node
     * chain that ends by setting ignis_operation_authorized.
     */
    private static DialogueTree createNetherDialogueP6EmberPursuit() {
        Map<String, DialogueNode> nodes = new LinkedHashMap<>();

        // Stays empty, so the root always shows the p6.root text.
        Map<String, ConditionalSay> rootConditionalTexts = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> rootChoices = new ArrayList<>();
        // Authorization entry, offered only when peter_ember_investigated is set.
        rootChoices.add(ArcQuestDialogueSupport.choice("midevo:rode_p6_authorize_choice", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.choice_ignis_authorization"), "authorization_1", List.of(ArcQuestDialogueSupport.hasFlag("midevo:peter_ember_investigated")), List.of()));
        // Wait entry, gated on the negation of the same flag. Worked case: flag unset, so wait and
        // leave are offered; flag set, so authorize and leave are offered. The two quest choices
        // never appear together.
        rootChoices.add(ArcQuestDialogueSupport.choice("midevo:rode_p6_wait_choice", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.p6.choice_wait"), "wait_peter", List.of(ArcQuestDialogueSupport.not(ArcQuestDialogueSupport.hasFlag("midevo:peter_ember_investigated"))), List.of()));
        // Leave has no conditions and only closes.
        rootChoices.add(ArcQuestDialogueSupport.choice("midevo:rode_p6_leave", ArcQuestNativeSupport.dialogueText("midevo.dialogue.common.leave"), null, List.of(), List.of(ArcQuestDialogueSupport.close())));
        // The root text is the p6.root key.
        nodes.put("root", ArcQuestDialogueSupport.node(
                "root",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.p6.root"),
                rootConditionalTexts,
                rootChoices
        ));

        Map<String, ConditionalSay> waitPeterConditionalTexts = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> waitPeterChoices = new ArrayList<>();
        // The wait reply closes with OK. The flag is not touched, so the next visit tests it
        // again.
        waitPeterChoices.add(ArcQuestDialogueSupport.choice("midevo:rode_p6_wait_close", ArcQuestNativeSupport.dialogueText("midevo.dialogue.common.ok"), null, List.of(), List.of(ArcQuestDialogueSupport.close())));
        // The wait node's text tells the player to come back. It has no other effect.
        nodes.put("wait_peter", ArcQuestDialogueSupport.node(
                "wait_peter",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.p6.wait_peter"),
                waitPeterConditionalTexts,
                waitPeterChoices
        ));

        Map<String, ConditionalSay> authorization1ConditionalTexts = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> authorization1Choices = new ArrayList<>();
        // First authorization step, continuing to authorization_2.
        authorization1Choices.add(ArcQuestDialogueSupport.choice("midevo:rode_auth_c1", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.ignis_authorization.1.continue"), "authorization_2", List.of(), List.of()));
        nodes.put("authorization_1", ArcQuestDialogueSupport.node(
                "authorization_1",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.ignis_authorization.1"),
                authorization1ConditionalTexts,
                authorization1Choices
        ));

        Map<String, ConditionalSay> authorization2ConditionalTexts = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> authorization2Choices = new ArrayList<>();
        // Second step, continuing to authorization_3.
        authorization2Choices.add(ArcQuestDialogueSupport.choice("midevo:rode_auth_c2", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.ignis_authorization.2.continue"), "authorization_3", List.of(), List.of()));
        nodes.put("authorization_2", ArcQuestDialogueSupport.node(
                "authorization_2",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.ignis_authorization.2"),
                authorization2ConditionalTexts,
                authorization2Choices
        ));

        Map<String, ConditionalSay> authorization3ConditionalTexts = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> authorization3Choices = new ArrayList<>();
        // Finish: sets ignis_operation_authorized, sends rode_ignis_authorization and closes. It
        // is the only effect of the p6 tree.
        authorization3Choices.add(ArcQuestDialogueSupport.choice("midevo:rode_auth_finish", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.ignis_authorization.finish"), null, List.of(), List.of(ArcQuestDialogueSupport.setFlag("midevo:ignis_operation_authorized"), ArcQuestDialogueSupport.notifyInteract("midevo:rode_ignis_authorization"), ArcQuestDialogueSupport.close())));
        // Last authorization node.
        nodes.put("authorization_3", ArcQuestDialogueSupport.node(
                "authorization_3",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.ignis_authorization.3"),
                authorization3ConditionalTexts,
                authorization3Choices
        ));

        // Tree id for the p6 phase.
        return ArcQuestDialogueSupport.tree(
                "midevo:rode_nether_dialogue_p6_ember_pursuit",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.name"),
                "root",
                nodes
        );
    }

    // Nether dialogue tree for the Ignis defeat phase.
    private static DialogueTree createNetherDialogueP7DefeatIgnis() {
        // final on these locals only stops reassignment. The map and the list are still filled
        // below.
        final Map<String, DialogueNode> nodes = new LinkedHashMap<>();

        // Ranked lines for the root.
        final Map<String, ConditionalSay> rootConditionals = ArcQuestDialogueSupport.conditionalMap();
        // Rank 100 offer line.
        ArcQuestDialogueSupport.putConditional(rootConditionals, 100, "midevo:rode_nether_offer",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.offer"),
                ArcQuestDialogueSupport.all(
                        ArcQuestDialogueSupport.hasFlag("midevo:broken_seal_1_created"),
                        ArcQuestDialogueSupport.not(ArcQuestDialogueSupport.hasQuest("midevo:nether_boss_mainline")),
                        ArcQuestDialogueSupport.not(ArcQuestDialogueSupport.questCompleted("midevo:nether_boss_mainline"))
                ));
        // Rank 90 active line.
        ArcQuestDialogueSupport.putConditional(rootConditionals, 90, "midevo:rode_nether_active",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.active"),
                ArcQuestDialogueSupport.all(
                        ArcQuestDialogueSupport.hasQuest("midevo:nether_boss_mainline"),
                        ArcQuestDialogueSupport.not(ArcQuestDialogueSupport.questCompleted("midevo:nether_boss_mainline"))
                ));
        // Rank 80 completed line.
        ArcQuestDialogueSupport.putConditional(rootConditionals, 80, "midevo:rode_nether_completed",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.completed"),
                ArcQuestDialogueSupport.questCompleted("midevo:nether_boss_mainline"));
        // Rank 95 golden flame report line.
        ArcQuestDialogueSupport.putConditional(rootConditionals, 95, "midevo:rode_golden_flame_report",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.golden_flame_report"),
                ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p10_report_golden_flame_to_rode"));
        ArcQuestDialogueSupport.putConditional(rootConditionals, 94, "midevo:rode_nether_p1_find_peter",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p1_find_peter"),
                ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p1_find_peter"));
        ArcQuestDialogueSupport.putConditional(rootConditionals, 94, "midevo:rode_nether_p2_find_notes",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p2_find_notes"),
                ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p2_find_notes"));
        ArcQuestDialogueSupport.putConditional(rootConditionals, 94, "midevo:rode_nether_p3_defeat_nether_golem",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p3_defeat_nether_golem"),
                ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p3_defeat_nether_golem"));
        ArcQuestDialogueSupport.putConditional(rootConditionals, 94, "midevo:rode_nether_p4_report_notes",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p4_report_notes"),
                ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p4_report_notes"));
        ArcQuestDialogueSupport.putConditional(rootConditionals, 94, "midevo:rode_nether_p5_dual_investigation",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p5_dual_investigation"),
                ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p5_dual_investigation"));
        ArcQuestDialogueSupport.putConditional(rootConditionals, 94, "midevo:rode_nether_p6_ember_pursuit",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p6_ember_pursuit"),
                ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p6_ember_pursuit"));
        // This tree's own phase line. In p7_defeat_ignis it matches together with the active line.
        ArcQuestDialogueSupport.putConditional(rootConditionals, 94, "midevo:rode_nether_p7_defeat_ignis",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p7_defeat_ignis"),
                ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p7_defeat_ignis"));
        // The line for the Ignis report phase, which also has its own hint tree.
        ArcQuestDialogueSupport.putConditional(rootConditionals, 94, "midevo:rode_nether_p7_report_ignis_to_peter",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p7_report_ignis_to_peter"),
                ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p7_report_ignis_to_peter"));
        ArcQuestDialogueSupport.putConditional(rootConditionals, 94, "midevo:rode_nether_p8_restore_broken_seal_2",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p8_restore_broken_seal_2"),
                ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p8_restore_broken_seal_2"));
        // Rank 95 p9 line.
        ArcQuestDialogueSupport.putConditional(rootConditionals, 95, "midevo:rode_nether_p9_report_strife_to_rode",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p9_report_strife_to_rode"),
                ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p9_report_strife_to_rode"));
        ArcQuestDialogueSupport.putConditional(rootConditionals, 94, "midevo:rode_nether_p10_defeat_golden_flame",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p10_defeat_golden_flame"),
                ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p10_defeat_golden_flame"));
        // Rank 96 castle entry line.
        ArcQuestDialogueSupport.putConditional(rootConditionals, 96, "midevo:rode_nether_p11_enter_dragon_castle",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p11_enter_dragon_castle"),
                ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p11_enter_dragon_castle"));

        // Same six root choices as the offer tree.
        final List<DialogueChoice> rootChoices = new ArrayList<>();
        // Start entry, hidden while the quest is held.
        rootChoices.add(ArcQuestDialogueSupport.choice("midevo:rode_nether_start_mainline",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.choice_start_core"),
                "start_nether_1",
                List.of(ArcQuestDialogueSupport.all(
                        ArcQuestDialogueSupport.hasFlag("midevo:broken_seal_1_created"),
                        ArcQuestDialogueSupport.not(ArcQuestDialogueSupport.hasQuest("midevo:nether_boss_mainline")),
                        ArcQuestDialogueSupport.not(ArcQuestDialogueSupport.questCompleted("midevo:nether_boss_mainline"))
                )),
                List.of()));
        // Turn-in entry for p0_return_to_rode.
        rootChoices.add(ArcQuestDialogueSupport.choice("midevo:rode_nether_turnin_core",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.choice_turnin_core"),
                "turnin_core_1",
                List.of(ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p0_return_to_rode")),
                List.of()));
        // Strife report entry for p9.
        rootChoices.add(ArcQuestDialogueSupport.choice("midevo:rode_nether_turnin_strife",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.choice_report_strife"),
                "report_strife_1",
                List.of(ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p9_report_strife_to_rode")),
                List.of()));
        // Golden flame entry.
        rootChoices.add(ArcQuestDialogueSupport.choice("midevo:rode_nether_report_golden_flame",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.choice_report_golden_flame"),
                "report_golden_flame_1",
                List.of(ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p10_report_golden_flame_to_rode")),
                List.of()));
        // Castle entry for p11_enter_dragon_castle.
        rootChoices.add(ArcQuestDialogueSupport.choice("midevo:rode_nether_enter_dragon_castle",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.choice_enter_dragon_castle"),
                "open_dragon_castle_1",
                List.of(ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p11_enter_dragon_castle")),
                List.of()));
        // Unconditional close to the close node.
        rootChoices.add(ArcQuestDialogueSupport.choice("midevo:rode_nether_close",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.choice_close"),
                "close",
                List.of(),
                List.of()));

        // The root default uses the p7 key, shared with the phase line.
        nodes.put("root", ArcQuestDialogueSupport.node(
                "root",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p7_defeat_ignis"),
                rootConditionals,
                rootChoices
        ));

        // start_nether_1
        {
            // Each labelled block declares its own conditionals and choices, so the names repeat
            // without clashing.
            final Map<String, ConditionalSay> conditionals = ArcQuestDialogueSupport.conditionalMap();

            final List<DialogueChoice> choices = new ArrayList<>();
            // Plain continue to start_nether_2.
            choices.add(ArcQuestDialogueSupport.choice("midevo:rode_nether_start_continue",
                    ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.start.1.continue"),
                    "start_nether_2",
                    List.of(),
                    List.of()));

            nodes.put("start_nether_1", ArcQuestDialogueSupport.node(
                    "start_nether_1",
                    ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.start.1"),
                    conditionals,
                    choices
            ));
        }

        // report_strife_1
        {
            final Map<String, ConditionalSay> conditionals = ArcQuestDialogueSupport.conditionalMap();

            final List<DialogueChoice> choices = new ArrayList<>();
            // Strife finish: notify, then close.
            choices.add(ArcQuestDialogueSupport.choice("midevo:rode_nether_report_strife_continue",
                    ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.report_strife.choice"),
                    null,
                    List.of(),
                    List.of(
                            ArcQuestDialogueSupport.notifyInteract("midevo:rode_nether_strife_report"),
                            ArcQuestDialogueSupport.close()
                    )));

            nodes.put("report_strife_1", ArcQuestDialogueSupport.node(
                    "report_strife_1",
                    ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.report_strife.text"),
                    conditionals,
                    choices
            ));
        }
        // open_dragon_castle_1
        {
            final Map<String, ConditionalSay> conditionals = ArcQuestDialogueSupport.conditionalMap();

            final List<DialogueChoice> choices = new ArrayList<>();
            // The castle accept notifies and moves to close.
            choices.add(ArcQuestDialogueSupport.choice("midevo:rode_nether_open_dragon_castle_accept",
                    ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.open_dragon_castle.choice_accept"),
                    "close",
                    List.of(),
                    List.of(
                            ArcQuestDialogueSupport.notifyInteract("midevo:rode_enter_dragon_castle")
                    )));

            nodes.put("open_dragon_castle_1", ArcQuestDialogueSupport.node(
                    "open_dragon_castle_1",
                    ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.open_dragon_castle.text"),
                    conditionals,
                    choices
            ));
        }
        // report_golden_flame_1
        {
            final Map<String, ConditionalSay> conditionals = ArcQuestDialogueSupport.conditionalMap();

            final List<DialogueChoice> choices = new ArrayList<>();
            // The golden flame continue chains into the castle prompt.
            choices.add(ArcQuestDialogueSupport.choice("midevo:rode_nether_report_golden_flame_continue",
                    ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.report_golden_flame.choice"),
                    "open_dragon_castle_1",
                    List.of(),
                    List.of(
                            ArcQuestDialogueSupport.notifyInteract("midevo:rode_golden_flame_report")
                    )));

            nodes.put("report_golden_flame_1", ArcQuestDialogueSupport.node(
                    "report_golden_flame_1",
                    ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.report_golden_flame.text"),
                    conditionals,
                    choices
            ));
        }

        // report_seal3_1
        {
            final Map<String, ConditionalSay> conditionals = ArcQuestDialogueSupport.conditionalMap();

            final List<DialogueChoice> choices = new ArrayList<>();
            // Seal-3 finish: notify, then close.
            choices.add(ArcQuestDialogueSupport.choice("midevo:rode_nether_report_seal3_continue",
                    ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.report_seal3.choice"),
                    null,
                    List.of(),
                    List.of(
                            ArcQuestDialogueSupport.notifyInteract("midevo:rode_broken_seal_3_report"),
                            ArcQuestDialogueSupport.close()
                    )));

            nodes.put("report_seal3_1", ArcQuestDialogueSupport.node(
                    "report_seal3_1",
                    ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.report_seal3.text"),
                    conditionals,
                    choices
            ));
        }

        // close
        {
            final Map<String, ConditionalSay> conditionals = ArcQuestDialogueSupport.conditionalMap();

            // Stays empty, so close is terminal.
            final List<DialogueChoice> choices = new ArrayList<>();
            nodes.put("close", ArcQuestDialogueSupport.node(
                    "close",
                    ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.close.text"),
                    conditionals,
                    choices
            ));
        }

        // start_nether_2
        {
            final Map<String, ConditionalSay> conditionals = ArcQuestDialogueSupport.conditionalMap();

            final List<DialogueChoice> choices = new ArrayList<>();
            // The accept that starts nether_boss_mainline.
            choices.add(ArcQuestDialogueSupport.choice("midevo:rode_nether_start_accept",
                    ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.start.choice_accept"),
                    null,
                    List.of(),
                    List.of(
                            ArcQuestDialogueSupport.notifyInteract("midevo:rode_start_nether_mainline"),
                            ArcQuestDialogueSupport.startQuest("midevo:nether_boss_mainline"),
                            ArcQuestDialogueSupport.close()
                    )));

            nodes.put("start_nether_2", ArcQuestDialogueSupport.node(
                    "start_nether_2",
                    ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.start.2"),
                    conditionals,
                    choices
            ));
        }

        // turnin_core_1
        {
            final Map<String, ConditionalSay> conditionals = ArcQuestDialogueSupport.conditionalMap();

            final List<DialogueChoice> choices = new ArrayList<>();
            // Continue to the turn-in finish.
            choices.add(ArcQuestDialogueSupport.choice("midevo:rode_nether_turnin_core_continue",
                    ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.turnin_core.1.continue"),
                    "turnin_core_2",
                    List.of(),
                    List.of()));

            nodes.put("turnin_core_1", ArcQuestDialogueSupport.node(
                    "turnin_core_1",
                    ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.turnin_core.1"),
                    conditionals,
                    choices
            ));
        }

        // turnin_core_2
        {
            final Map<String, ConditionalSay> conditionals = ArcQuestDialogueSupport.conditionalMap();

            final List<DialogueChoice> choices = new ArrayList<>();
            // Turn-in finish: notify, then close.
            choices.add(ArcQuestDialogueSupport.choice("midevo:rode_nether_turnin_core_finish",
                    ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.turnin_core.finish"),
                    null,
                    List.of(),
                    List.of(
                            ArcQuestDialogueSupport.notifyInteract("midevo:rode_underworld_core_turn_in"),
                            ArcQuestDialogueSupport.close()
                    )));

            nodes.put("turnin_core_2", ArcQuestDialogueSupport.node(
                    "turnin_core_2",
                    ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.turnin_core.2"),
                    conditionals,
                    choices
            ));
        }

        // Tree id for the p7 fight phase.
        return ArcQuestDialogueSupport.tree(
                "midevo:rode_nether_dialogue_p7_defeat_ignis",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.name"),
                "root",
                nodes
        );
    }

    /**
     * Builds the two-step offer for the sky clue: root leads to offer_2, and only the accept
     * choice there starts midevo:sky_mainline.
     */
    private static DialogueTree createSkyClueOffer() {
        Map<String, DialogueNode> nodes = new LinkedHashMap<>();

        // Neither node here has ranked lines.
        Map<String, ConditionalSay> rootConditionalTexts = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> rootChoices = new ArrayList<>();
        // Continue to offer_2 with no actions.
        rootChoices.add(ArcQuestDialogueSupport.choice("midevo:rode_sky_clue_offer_continue", ArcQuestNativeSupport.dialogueText("midevo.dialogue.common.continue"), "offer_2", List.of(), List.of()));
        // Later at the first step only closes, so sky_mainline stays unstarted.
        rootChoices.add(ArcQuestDialogueSupport.choice("midevo:rode_sky_clue_offer_later", ArcQuestNativeSupport.dialogueText("midevo.dialogue.common.later"), null, List.of(), List.of(ArcQuestDialogueSupport.close())));
        nodes.put("root", ArcQuestDialogueSupport.node("root", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_sky_clue.offer.1"), rootConditionalTexts, rootChoices));

        Map<String, ConditionalSay> offerConditionalTexts = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> offerChoices = new ArrayList<>();
        // Starts sky_mainline and closes. No interaction notification is sent here.
        offerChoices.add(ArcQuestDialogueSupport.choice("midevo:rode_sky_clue_start", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_sky_clue.offer.accept"), null, List.of(), List.of(ArcQuestDialogueSupport.startQuest("midevo:sky_mainline"), ArcQuestDialogueSupport.close())));
        // Later at the second step also only closes.
        offerChoices.add(ArcQuestDialogueSupport.choice("midevo:rode_sky_clue_offer_later_2", ArcQuestNativeSupport.dialogueText("midevo.dialogue.common.later"), null, List.of(), List.of(ArcQuestDialogueSupport.close())));
        nodes.put("offer_2", ArcQuestDialogueSupport.node("offer_2", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_sky_clue.offer.2"), offerConditionalTexts, offerChoices));

        // The title reuses the rode_nether.name key even though this tree is about the sky clue.
        return ArcQuestDialogueSupport.tree("midevo:rode_sky_clue_offer_dialogue", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.name"), "root", nodes);
    }

    /**
     * Tree for the overworld mainline after the hope shard. In the p10_report_to_rode phase the
     * report choice sends rode_overworld_report, which that phase waits on; otherwise only the
     * leave choice shows.
     */
    private static DialogueTree createAfterOverworld() {
        Map<String, DialogueNode> nodes = new LinkedHashMap<>();

        // Empty ranked lines. The root always shows the rode_after_overworld.root text.
        Map<String, ConditionalSay> rootConditions = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> rootChoices = new ArrayList<>();
        // A null target with close in its actions means the report ends the conversation at once.
        rootChoices.add(ArcQuestDialogueSupport.choice(
                "midevo:rode_after_overworld_report",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_after_overworld.choice_report"),
                null,
                List.of(ArcQuestDialogueSupport.questPhase("midevo:village_elder_overworld_mainline", "midevo:p10_report_to_rode")),
                List.of(ArcQuestDialogueSupport.notifyInteract("midevo:rode_overworld_report"), ArcQuestDialogueSupport.close())
        ));
        // Has no conditions, so it is offered in every state, including outside
        // p10_report_to_rode.
        rootChoices.add(ArcQuestDialogueSupport.choice(
                "midevo:rode_after_overworld_close",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.common.leave"),
                null,
                List.of(),
                List.of(ArcQuestDialogueSupport.close())
        ));
        // Single root node holding both choices.
        nodes.put("root", ArcQuestDialogueSupport.node(
                "root",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_after_overworld.root"),
                rootConditions,
                rootChoices
        ));

        // The title reuses the main tree's 0001 key rather than rode_nether.name.
        return ArcQuestDialogueSupport.tree(
                "midevo:rode_after_overworld_dialogue",
                ArcQuestNativeSupport.dialogueText("midevo.auto.rode_dialogue.0001"),
                "root",
                nodes
        );
    }

    /**
     * Tree for the overworld p12_start_nether_mainline phase. It is the nether start conversation
     * of the offer tree: accepting sends rode_start_nether_mainline, which completes the overworld
     * quest, and then starts the nether mainline.
     */
    private static DialogueTree createNetherBridge() {
        Map<String, DialogueNode> nodes = new LinkedHashMap<>();

        // Empty ranked lines for the bridge root.
        Map<String, ConditionalSay> rootConditions = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> rootChoices = new ArrayList<>();
        // Same continue choice as start_nether_1 in the offer tree, leading to start_nether_2.
        rootChoices.add(ArcQuestDialogueSupport.choice(
                "midevo:rode_nether_start_continue",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.start.1.continue"),
                "start_nether_2",
                List.of(),
                List.of()
        ));
        // The root shows the start.1 text, the same key as start_nether_1 elsewhere, so the bridge
        // opens mid-conversation without the offer root.
        nodes.put("root", ArcQuestDialogueSupport.node(
                "root",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.start.1"),
                rootConditions,
                rootChoices
        ));

        Map<String, ConditionalSay> startConditions = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> startChoices = new ArrayList<>();
        // The same accept as the offer tree's start_nether_2: notify, start the mainline, close.
        startChoices.add(ArcQuestDialogueSupport.choice(
                "midevo:rode_nether_start_accept",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.start.choice_accept"),
                null,
                List.of(),
                List.of(ArcQuestDialogueSupport.notifyInteract("midevo:rode_start_nether_mainline"), ArcQuestDialogueSupport.startQuest("midevo:nether_boss_mainline"), ArcQuestDialogueSupport.close())
        ));
        // Second and last node of the bridge.
        nodes.put("start_nether_2", ArcQuestDialogueSupport.node(
                "start_nether_2",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.start.2"),
                startConditions,
                startChoices
        ));

        // Tree id for the bridge, with the shared nether title key.
        return ArcQuestDialogueSupport.tree(
                "midevo:rode_nether_bridge_dialogue",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.name"),
                "root",
                nodes
        );
    }

    /**
     * Tree for the p9 report phase: the strife report of the other nether trees, whose last choice
     * sends rode_nether_strife_report, which that phase waits on.
     */
    private static DialogueTree createNetherDialogueP9ReportStrifeToRode() {
        Map<String, DialogueNode> nodes = new LinkedHashMap<>();

        // Empty ranked lines for the root.
        Map<String, ConditionalSay> rootConditions = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> rootChoices = new ArrayList<>();
        // No conditions here, unlike the same choice id in the other trees, where it is gated on
        // p9.
        rootChoices.add(ArcQuestDialogueSupport.choice(
                "midevo:rode_nether_turnin_strife",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.choice_report_strife"),
                "report_strife_1",
                List.of(),
                List.of()
        ));
        // The root text is the p9 phase key, shared with the rank-95 ranked line of the other
        // trees.
        nodes.put("root", ArcQuestDialogueSupport.node(
                "root",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p9_report_strife_to_rode"),
                rootConditions,
                rootChoices
        ));

        Map<String, ConditionalSay> reportConditions = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> reportChoices = new ArrayList<>();
        // Strife finish: notify, then close.
        reportChoices.add(ArcQuestDialogueSupport.choice(
                "midevo:rode_nether_report_strife_continue",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.report_strife.choice"),
                null,
                List.of(),
                List.of(ArcQuestDialogueSupport.notifyInteract("midevo:rode_nether_strife_report"), ArcQuestDialogueSupport.close())
        ));
        // The report node, identical to report_strife_1 in the offer tree.
        nodes.put("report_strife_1", ArcQuestDialogueSupport.node(
                "report_strife_1",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.report_strife.text"),
                reportConditions,
                reportChoices
        ));

        // Tree id for the p9 report phase.
        return ArcQuestDialogueSupport.tree(
                "midevo:rode_nether_dialogue_p9_report_strife_to_rode",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.name"),
                "root",
                nodes
        );
    }

    /**
     * A nether tree with the single-hint shape of the p10 trees: one root line and one OK choice
     * that closes, with no conditional text and no quest actions.
     */
    private static DialogueTree createHint(String treeId, String choiceId, String textKey) {
        // A fresh map on each call, so the five hint trees share no node objects.
        Map<String, DialogueNode> nodes = new LinkedHashMap<>();

        // Stays empty; the hint has no ranked lines.
        Map<String, ConditionalSay> hintConditions = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> hintChoices = new ArrayList<>();
        // The OK choice takes the caller's id. Its null target and close action end the
        // conversation.
        hintChoices.add(ArcQuestDialogueSupport.choice(
                choiceId,
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.common.ok"),
                null,
                List.of(),
                List.of(ArcQuestDialogueSupport.close())
        ));
        // The root text comes from the caller's key, and the node id is fixed to "root".
        nodes.put("root", ArcQuestDialogueSupport.node(
                "root",
                ArcQuestNativeSupport.dialogueText(textKey),
                hintConditions,
                hintChoices
        ));

        // Only the tree id varies per call. Title and start node are the same for all five hint
        // trees.
        return ArcQuestDialogueSupport.tree(
                treeId,
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.name"),
                "root",
                nodes
        );
    }
}
