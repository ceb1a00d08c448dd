/*
 * Builds and registers the village elder's overworld dialogue as one tree of nodes keyed by id.
 * register hands the single tree from createOverworld to the registration event. createOverworld
 * fills an insertion-ordered map, starting with a root node whose choices are each gated by quest
 * phase, quest state or flag conditions and lead into chains of follow-up nodes. Most chains are
 * linked with simpleContinueNode, which points a node at the next one by id, so every next-node id
 * used in a choice must also be put into the map under that same key. Effects on choices start
 * quests, set flags, report interactions, run a command, open a trade or close the dialogue.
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
 * Holds only static builders and keeps no state between calls, so each call to createOverworld
 * makes a new map and new nodes.
 */
public final class VillageElderDialogues {
    /**
     * Private so the class is used only through its static register method.
     */
    private VillageElderDialogues() {
    }

    /**
     * Registers exactly one tree, the overworld one, built fresh on each call.
     */
    public static void register(ArcQuestRegistrationEvent.Dialogue event) {
        event.register(createOverworld());
    }

    /**
     * Assembles every node into nodes and returns the tree with root as its start id. Each map key
     * must equal the node id passed to that node, and each choice's next id must name a key in the
     * map. All puts happen before the return, so a node may point at one added later;
     * turnin_first_2, for example, points at offer_land_1.
     */
    private static DialogueTree createOverworld() {
        // LinkedHashMap keeps insertion order, so root comes first and the rest follow in the
        // order below; a second put under the same key would replace the earlier node without any
        // error.
        final Map<String, DialogueNode> nodes = new LinkedHashMap<>();
        // No entries are added to this map before it is handed to the root node.
        final Map<String, ConditionalSay> rootTexts = ArcQuestDialogueSupport.conditionalMap();
        // Root choices are collected in the order they are added here.
        final List<DialogueChoice> rootChoices = new ArrayList<>();
        // First of two ways into the mainline offer. It is open while the rode quest sits in its
        // p3_go_overworld phase and the player neither holds nor has completed the mainline, so a
        // player midway through the rode quest can start the elder's line without finishing it
        // first.
        rootChoices.add(ArcQuestDialogueSupport.choice(
                "midevo:village_elder.root.choice_offer_first_from_rode",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.village_elder.root.choice_offer_first"),
                "offer_first_1",
                List.of(ArcQuestDialogueSupport.all(
                        ArcQuestDialogueSupport.questPhase("midevo:rode_initial_nightwatch", "midevo:p3_go_overworld"),
                        ArcQuestDialogueSupport.not(ArcQuestDialogueSupport.hasQuest("midevo:village_elder_overworld_mainline")),
                        ArcQuestDialogueSupport.not(ArcQuestDialogueSupport.questCompleted("midevo:village_elder_overworld_mainline"))
                )),
                List.of()
        ));
        // Same text and same target node as the previous choice, but with a different choice id
        // and a different gate: here the rode quest must be completed. Together the two keep the
        // offer reachable both during that rode phase and after the quest ends, and both gates
        // fail once the mainline is taken or finished.
        rootChoices.add(ArcQuestDialogueSupport.choice(
                "midevo:village_elder.root.choice_offer_first",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.village_elder.root.choice_offer_first"),
                "offer_first_1",
                List.of(ArcQuestDialogueSupport.all(
                        ArcQuestDialogueSupport.questCompleted("midevo:rode_initial_nightwatch"),
                        ArcQuestDialogueSupport.not(ArcQuestDialogueSupport.hasQuest("midevo:village_elder_overworld_mainline")),
                        ArcQuestDialogueSupport.not(ArcQuestDialogueSupport.questCompleted("midevo:village_elder_overworld_mainline"))
                )),
                List.of()
        ));
        // From here on, each turn-in choice is keyed to one phase of the mainline. This one has no
        // effects; the repair turn-in is reported only by the finish choice at turnin_repair_2, so
        // picking this root choice alone reports nothing.
        rootChoices.add(ArcQuestDialogueSupport.choice(
                "midevo:village_elder.root.choice_turnin_repair",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.village_elder.root.choice_turnin_repair"),
                "turnin_repair_1",
                List.of(ArcQuestDialogueSupport.questPhase(
                        "midevo:village_elder_overworld_mainline",
                        "midevo:p0_return_repair"
                )),
                List.of()
        ));
        // Unlike the repair turn-in, this choice reports its interaction as soon as it is picked,
        // before turnin_first_1 is shown; the nodes after it only narrate and then lead on into
        // the land offer.
        rootChoices.add(ArcQuestDialogueSupport.choice(
                "midevo:village_elder.root.choice_turnin_first",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.village_elder.root.choice_turnin_first"),
                "turnin_first_1",
                List.of(ArcQuestDialogueSupport.questPhase(
                        "midevo:village_elder_overworld_mainline",
                        "midevo:p2_return_first"
                )),
                List.of(ArcQuestDialogueSupport.notifyInteract("midevo:village_elder_first_request_turn_in"))
        ));
        // Reports the land temple turn-in on selection, then leads to turnin_land_1, whose only
        // exit starts the next side quest and moves on to the ocean offer.
        rootChoices.add(ArcQuestDialogueSupport.choice(
                "midevo:village_elder.root.choice_turnin_land",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.village_elder.root.choice_turnin_land"),
                "turnin_land_1",
                List.of(ArcQuestDialogueSupport.questPhase(
                        "midevo:village_elder_overworld_mainline",
                        "midevo:p4_return_land"
                )),
                List.of(ArcQuestDialogueSupport.notifyInteract("midevo:village_elder_land_temple_turn_in"))
        ));
        // Reports the ocean temple turn-in on selection. The chain behind it reaches
        // abyss_beast_1, and that is why the standalone abyss choice further down excludes this
        // same phase.
        rootChoices.add(ArcQuestDialogueSupport.choice(
                "midevo:village_elder.root.choice_turnin_ocean",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.village_elder.root.choice_turnin_ocean"),
                "turnin_ocean_1",
                List.of(ArcQuestDialogueSupport.questPhase(
                        "midevo:village_elder_overworld_mainline",
                        "midevo:p5_return_ocean"
                )),
                List.of(ArcQuestDialogueSupport.notifyInteract("midevo:village_elder_ocean_temple_turn_in"))
        ));
        // Has no effects of its own: the desert turn-in is reported, and the item removed, only by
        // the submit choice in turnin_desert_1.
        rootChoices.add(ArcQuestDialogueSupport.choice(
                "midevo:village_elder.root.choice_turnin_sandsea_ready",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.village_elder.root.choice_turnin_sandsea"),
                "turnin_desert_1",
                List.of(ArcQuestDialogueSupport.questPhase(
                        "midevo:village_elder_overworld_mainline",
                        "midevo:p6_return_sandsea"
                )),
                List.of()
        ));
        // Has no next node; its only effect opens the hourglass trade. Its single condition is a
        // flag and does not look at the mainline phase.
        rootChoices.add(ArcQuestDialogueSupport.choice(
                "midevo:village_elder.root.choice_hourglass_shop",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.village_elder.root.choice_hourglass_shop"),
                null,
                List.of(ArcQuestDialogueSupport.hasFlag("midevo:dusk_hourglass_completed")),
                List.of(ArcQuestDialogueSupport.openTrade("midevo:village_elder_hourglass"))
        ));
        // Reports the hope shard turn-in on selection and leads through turnin_sunset_1 and
        // turnin_sunset_2 into the saint dragon offer. The saint dragon root choice below excludes
        // this phase, so the two paths are not open together.
        rootChoices.add(ArcQuestDialogueSupport.choice(
                "midevo:village_elder.root.choice_turnin_sunset",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.village_elder.root.choice_turnin_sunset"),
                "turnin_sunset_1",
                List.of(ArcQuestDialogueSupport.questPhase(
                        "midevo:village_elder_overworld_mainline",
                        "midevo:p9_return_sunset"
                )),
                List.of(ArcQuestDialogueSupport.notifyInteract("midevo:village_elder_hope_shard_turn_in"))
        ));
        // Reopens the abyss offer outside the ocean turn-in chain. The any branch passes if the
        // intel flag is set, or if the golem eye flag is set and the player is not in
        // p5_return_ocean. With the eye flag set, the phase at p5_return_ocean and the intel flag
        // unset, both branches are false, so the choice stays hidden while the turn-in path runs.
        // go_freya then sets the intel flag, which makes the first branch true from then on. The
        // last two clauses close this choice once the abyss quest is held or done.
        rootChoices.add(ArcQuestDialogueSupport.choice(
                "midevo:village_elder.root.choice_abyss_beast",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.village_elder.root.choice_abyss_beast"),
                "abyss_beast_retry_1",
                List.of(ArcQuestDialogueSupport.all(
                        ArcQuestDialogueSupport.any(
                                ArcQuestDialogueSupport.hasFlag("midevo:abyss_beast_intel_unlocked"),
                                ArcQuestDialogueSupport.all(
                                        ArcQuestDialogueSupport.hasFlag("midevo:ocean_golem_eye_obtained"),
                                        ArcQuestDialogueSupport.not(ArcQuestDialogueSupport.questPhase(
                                                "midevo:village_elder_overworld_mainline",
                                                "midevo:p5_return_ocean"
                                        ))
                                )
                        ),
                        ArcQuestDialogueSupport.not(ArcQuestDialogueSupport.hasQuest("midevo:abyss_beast")),
                        ArcQuestDialogueSupport.not(ArcQuestDialogueSupport.questCompleted("midevo:abyss_beast"))
                )),
                List.of(ArcQuestDialogueSupport.setFlag("midevo:abyss_beast_intel_unlocked"))
        ));
        // Open when the hope shard flag is set, the player is not in p9_return_sunset, and the
        // saint dragon quest is neither held nor completed. It leads to saint_dragon_reminder_1, a
        // single node whose accept choice repeats the unlock effects of the main offer and then
        // closes.
        rootChoices.add(ArcQuestDialogueSupport.choice(
                "midevo:village_elder.root.choice_saint_dragon",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.village_elder.root.choice_saint_dragon"),
                "saint_dragon_reminder_1",
                List.of(ArcQuestDialogueSupport.all(
                        ArcQuestDialogueSupport.hasFlag("midevo:hope_shard_obtained"),
                        ArcQuestDialogueSupport.not(ArcQuestDialogueSupport.questPhase(
                                "midevo:village_elder_overworld_mainline",
                                "midevo:p9_return_sunset"
                        )),
                        ArcQuestDialogueSupport.not(ArcQuestDialogueSupport.hasQuest("midevo:saint_dragon_legend")),
                        ArcQuestDialogueSupport.not(ArcQuestDialogueSupport.questCompleted("midevo:saint_dragon_legend"))
                )),
                List.of()
        ));
        // Repeats the artifice offer for players who have the inquiry flag, which go_freya sets,
        // but who neither hold nor have completed artifice_principles. Its target,
        // offer_artifice_1, uses the shared continue text key.
        rootChoices.add(ArcQuestDialogueSupport.choice(
                "midevo:village_elder.root.choice_artifice_reminder",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.village_elder.root.choice_artifice_reminder"),
                "offer_artifice_1",
                List.of(ArcQuestDialogueSupport.all(
                        ArcQuestDialogueSupport.hasFlag("midevo:freya_artifice_inquiry_unlocked"),
                        ArcQuestDialogueSupport.not(ArcQuestDialogueSupport.hasQuest("midevo:artifice_principles")),
                        ArcQuestDialogueSupport.not(ArcQuestDialogueSupport.questCompleted("midevo:artifice_principles"))
                )),
                List.of()
        ));
        // Open only after the mainline is completed; it leads to a one-node reply whose single
        // choice closes.
        rootChoices.add(ArcQuestDialogueSupport.choice(
                "midevo:village_elder.root.choice_aftercare",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.village_elder.root.choice_aftercare"),
                "aftercare_village",
                List.of(ArcQuestDialogueSupport.questCompleted("midevo:village_elder_overworld_mainline")),
                List.of()
        ));
        // Its condition list is empty, so it is not gated by any quest or flag; it has no next
        // node and only closes.
        rootChoices.add(ArcQuestDialogueSupport.choice(
                "midevo:village_elder.root.choice_close",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.village_elder.root.choice_close"),
                null,
                List.of(),
                List.of(ArcQuestDialogueSupport.close())
        ));
        // The id given here must match both the map key and the start id passed to tree at the
        // end.
        nodes.put("root", ArcQuestDialogueSupport.node(
                "root",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.village_elder.root.text"),
                rootTexts,
                rootChoices
        ));

        // Mainline offer chain: two continue nodes lead into offer_first_3, where the decision is
        // made.
        nodes.put("offer_first_1", simpleContinueNode("offer_first_1", "midevo.dialogue.village_elder.offer_first.1", "midevo.dialogue.village_elder.offer_first.1.continue", "offer_first_2"));
        nodes.put("offer_first_2", simpleContinueNode("offer_first_2", "midevo.dialogue.village_elder.offer_first.2", "midevo.dialogue.village_elder.offer_first.2.continue", "offer_first_3"));
        final List<DialogueChoice> offerFirstChoices = new ArrayList<>();
        // Effects run in this order: the start-talk interaction is reported, the mainline quest is
        // started, then the dialogue closes. Both root entries into this chain require that the
        // player not hold the mainline, so this start is reached only before the quest begins.
        offerFirstChoices.add(ArcQuestDialogueSupport.choice(
                "midevo:village_elder.offer_first.accept",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.village_elder.offer_first.accept"),
                null,
                List.of(),
                List.of(
                        ArcQuestDialogueSupport.notifyInteract("midevo:talk_to_village_elder_overworld_start"),
                        ArcQuestDialogueSupport.startQuest("midevo:village_elder_overworld_mainline"),
                        ArcQuestDialogueSupport.close()
                )
        ));
        // Declining only closes. No flag or quest changes, so the root offer's conditions are the
        // same on the next visit.
        offerFirstChoices.add(ArcQuestDialogueSupport.choice(
                "midevo:village_elder.offer_first.later",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.village_elder.offer_first.later"),
                null,
                List.of(),
                List.of(ArcQuestDialogueSupport.close())
        ));
        nodes.put("offer_first_3", ArcQuestDialogueSupport.node(
                "offer_first_3",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.village_elder.offer_first.3"),
                ArcQuestDialogueSupport.conditionalMap(),
                offerFirstChoices
        ));

        // Repair turn-in: one continue node, then a finish choice that carries all of the effects.
        nodes.put("turnin_repair_1", simpleContinueNode("turnin_repair_1", "midevo.dialogue.village_elder.turnin_repair.1", "midevo.dialogue.village_elder.turnin_repair.1.continue", "turnin_repair_2"));
        final List<DialogueChoice> turninRepairChoices = new ArrayList<>();
        // Reports the repair materials turn-in, starts the xiao farmer tutorial quest, then
        // closes. Nothing earlier in this chain has effects, so all three depend on reaching
        // turnin_repair_2 and picking finish.
        turninRepairChoices.add(ArcQuestDialogueSupport.choice(
                "midevo:village_elder.turnin_repair.finish",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.village_elder.turnin_repair.finish"),
                null,
                List.of(),
                List.of(
                        ArcQuestDialogueSupport.notifyInteract("midevo:village_elder_repair_materials_turn_in"),
                        ArcQuestDialogueSupport.startQuest("midevo:xiao_farmer_delight_tutorial"),
                        ArcQuestDialogueSupport.close()
                )
        ));
        nodes.put("turnin_repair_2", ArcQuestDialogueSupport.node(
                "turnin_repair_2",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.village_elder.turnin_repair.2"),
                ArcQuestDialogueSupport.conditionalMap(),
                turninRepairChoices
        ));

        // Continues from the first turn-in straight into the land offer, so the turn-in and the
        // next assignment read as one chain with no return to root.
        nodes.put("turnin_first_1", simpleContinueNode("turnin_first_1", "midevo.dialogue.village_elder.turnin_first.1", "midevo.dialogue.village_elder.turnin_first.1.continue", "turnin_first_2"));
        nodes.put("turnin_first_2", simpleContinueNode("turnin_first_2", "midevo.dialogue.village_elder.turnin_first.2", "midevo.dialogue.village_elder.turnin_first.2.continue", "offer_land_1"));

        nodes.put("offer_land_1", simpleContinueNode("offer_land_1", "midevo.dialogue.village_elder.offer_land.1", "midevo.dialogue.village_elder.offer_land.1.continue", "offer_land_2"));
        nodes.put("offer_land_2", simpleContinueNode("offer_land_2", "midevo.dialogue.village_elder.offer_land.2", "midevo.dialogue.village_elder.offer_land.2.continue", "offer_land_3"));
        final List<DialogueChoice> offerLandChoices = new ArrayList<>();
        // Accept and later both only close. No quest is started and no flag is set in this offer,
        // so the two choices differ only in id and text.
        offerLandChoices.add(ArcQuestDialogueSupport.choice(
                "midevo:village_elder.offer_land.accept",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.village_elder.offer_land.accept"),
                null,
                List.of(),
                List.of(ArcQuestDialogueSupport.close())
        ));
        offerLandChoices.add(ArcQuestDialogueSupport.choice(
                "midevo:village_elder.offer_land.later",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.village_elder.offer_land.later"),
                null,
                List.of(),
                List.of(ArcQuestDialogueSupport.close())
        ));
        // Final node of the land offer, holding its two choices.
        nodes.put("offer_land_3", ArcQuestDialogueSupport.node(
                "offer_land_3",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.village_elder.offer_land.3"),
                ArcQuestDialogueSupport.conditionalMap(),
                offerLandChoices
        ));

        // Land turn-in narration; the interaction was already reported by the root choice.
        nodes.put("turnin_land_1", simpleContinueNode("turnin_land_1", "midevo.dialogue.village_elder.turnin_land.1", "midevo.dialogue.village_elder.turnin_land.1.continue", "turnin_land_2"));
        final List<DialogueChoice> turninLandChoices = new ArrayList<>();
        // The only exit from turnin_land_2. It sets the experts flag and starts the flask quest,
        // then continues into the ocean offer chain instead of closing.
        turninLandChoices.add(ArcQuestDialogueSupport.choice(
                "midevo:village_elder.turnin_land.go_experts",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.village_elder.turnin_land.go_experts"),
                "offer_ocean_1",
                List.of(),
                List.of(
                        ArcQuestDialogueSupport.setFlag("midevo:earth_eye_experts_unlocked"),
                        ArcQuestDialogueSupport.startQuest("midevo:elemental_flask_secret")
                )
        ));
        nodes.put("turnin_land_2", ArcQuestDialogueSupport.node(
                "turnin_land_2",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.village_elder.turnin_land.2"),
                ArcQuestDialogueSupport.conditionalMap(),
                turninLandChoices
        ));

        // Ocean offer: two continue nodes, then offer_ocean_3 with a single accept choice that
        // only closes.
        nodes.put("offer_ocean_1", simpleContinueNode("offer_ocean_1", "midevo.dialogue.village_elder.offer_ocean.1", "midevo.dialogue.village_elder.offer_ocean.1.continue", "offer_ocean_2"));
        nodes.put("offer_ocean_2", simpleContinueNode("offer_ocean_2", "midevo.dialogue.village_elder.offer_ocean.2", "midevo.dialogue.village_elder.offer_ocean.2.continue", "offer_ocean_3"));
        final List<DialogueChoice> offerOceanChoices = new ArrayList<>();
        offerOceanChoices.add(ArcQuestDialogueSupport.choice(
                "midevo:village_elder.offer_ocean.accept",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.village_elder.offer_ocean.accept"),
                null,
                List.of(),
                List.of(ArcQuestDialogueSupport.close())
        ));
        nodes.put("offer_ocean_3", ArcQuestDialogueSupport.node(
                "offer_ocean_3",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.village_elder.offer_ocean.3"),
                ArcQuestDialogueSupport.conditionalMap(),
                offerOceanChoices
        ));

        // Ocean turn-in narration, reached after the root choice has already reported the turn-in.
        nodes.put("turnin_ocean_1", simpleContinueNode("turnin_ocean_1", "midevo.dialogue.village_elder.turnin_ocean.1", "midevo.dialogue.village_elder.turnin_ocean.1.continue", "turnin_ocean_2"));
        final List<DialogueChoice> turninOceanChoices = new ArrayList<>();
        // Sets the artifice inquiry flag, starts artifice_principles and sets the abyss intel
        // flag, then moves to abyss_beast_1. The intel flag is what later opens the standalone
        // abyss root choice, and the inquiry flag gates the artifice reminder at root.
        turninOceanChoices.add(ArcQuestDialogueSupport.choice(
                "midevo:village_elder.turnin_ocean.go_freya",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.village_elder.turnin_ocean.go_freya"),
                "abyss_beast_1",
                List.of(),
                List.of(
                        ArcQuestDialogueSupport.setFlag("midevo:freya_artifice_inquiry_unlocked"),
                        ArcQuestDialogueSupport.startQuest("midevo:artifice_principles"),
                        ArcQuestDialogueSupport.setFlag("midevo:abyss_beast_intel_unlocked")
                )
        ));
        nodes.put("turnin_ocean_2", ArcQuestDialogueSupport.node(
                "turnin_ocean_2",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.village_elder.turnin_ocean.2"),
                ArcQuestDialogueSupport.conditionalMap(),
                turninOceanChoices
        ));

        // Abyss offer inside the ocean turn-in chain. Both of its choices continue into the desert
        // offer, so the chain goes on whether or not the abyss quest is taken.
        nodes.put("abyss_beast_1", simpleContinueNode("abyss_beast_1", "midevo.dialogue.village_elder.abyss_beast.1", "midevo.dialogue.village_elder.abyss_beast.1.continue", "abyss_beast_2"));
        final List<DialogueChoice> abyssBeastChoices = new ArrayList<>();
        // Listed only while the abyss quest is neither held nor completed; it starts the quest and
        // moves on to offer_desert_1.
        abyssBeastChoices.add(ArcQuestDialogueSupport.choice(
                "midevo:village_elder.abyss_beast.accept",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.village_elder.abyss_beast.accept"),
                "offer_desert_1",
                List.of(ArcQuestDialogueSupport.all(
                        ArcQuestDialogueSupport.not(ArcQuestDialogueSupport.hasQuest("midevo:abyss_beast")),
                        ArcQuestDialogueSupport.not(ArcQuestDialogueSupport.questCompleted("midevo:abyss_beast"))
                )),
                List.of(ArcQuestDialogueSupport.startQuest("midevo:abyss_beast"))
        ));
        // No conditions or effects: it skips the quest but still reaches the desert offer. The
        // root abyss choice stays a way to take the quest later, because the intel flag is already
        // set by then.
        abyssBeastChoices.add(ArcQuestDialogueSupport.choice(
                "midevo:village_elder.abyss_beast.later",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.village_elder.abyss_beast.later"),
                "offer_desert_1",
                List.of(),
                List.of()
        ));
        nodes.put("abyss_beast_2", ArcQuestDialogueSupport.node(
                "abyss_beast_2",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.village_elder.abyss_beast.2"),
                ArcQuestDialogueSupport.conditionalMap(),
                abyssBeastChoices
        ));
        // Standalone copy of the abyss offer, reached from root. It reuses the text keys of
        // abyss_beast_1 and abyss_beast_2 but has its own node ids, so its continue choice id
        // differs as well. Its choices close instead of leading to the desert offer.
        nodes.put("abyss_beast_retry_1", simpleContinueNode("abyss_beast_retry_1", "midevo.dialogue.village_elder.abyss_beast.1", "midevo.dialogue.village_elder.abyss_beast.1.continue", "abyss_beast_retry_2"));
        final List<DialogueChoice> abyssBeastRetryChoices = new ArrayList<>();
        // Same gate as the in-chain accept, so it is not listed once the abyss quest is held or
        // done; it starts the quest and closes.
        abyssBeastRetryChoices.add(ArcQuestDialogueSupport.choice(
                "midevo:village_elder.abyss_beast.retry.accept",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.village_elder.abyss_beast.accept"),
                null,
                List.of(ArcQuestDialogueSupport.all(
                        ArcQuestDialogueSupport.not(ArcQuestDialogueSupport.hasQuest("midevo:abyss_beast")),
                        ArcQuestDialogueSupport.not(ArcQuestDialogueSupport.questCompleted("midevo:abyss_beast"))
                )),
                List.of(
                        ArcQuestDialogueSupport.startQuest("midevo:abyss_beast"),
                        ArcQuestDialogueSupport.close()
                )
        ));
        // Only closes; none of the root abyss choice's conditions change, so that choice stays
        // open.
        abyssBeastRetryChoices.add(ArcQuestDialogueSupport.choice(
                "midevo:village_elder.abyss_beast.retry.later",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.village_elder.abyss_beast.later"),
                null,
                List.of(),
                List.of(ArcQuestDialogueSupport.close())
        ));
        nodes.put("abyss_beast_retry_2", ArcQuestDialogueSupport.node(
                "abyss_beast_retry_2",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.village_elder.abyss_beast.2"),
                ArcQuestDialogueSupport.conditionalMap(),
                abyssBeastRetryChoices
        ));

        // Desert offer: two continue nodes and an accept choice that only closes.
        nodes.put("offer_desert_1", simpleContinueNode("offer_desert_1", "midevo.dialogue.village_elder.offer_desert.1", "midevo.dialogue.village_elder.offer_desert.1.continue", "offer_desert_2"));
        nodes.put("offer_desert_2", simpleContinueNode("offer_desert_2", "midevo.dialogue.village_elder.offer_desert.2", "midevo.dialogue.village_elder.offer_desert.2.continue", "offer_desert_3"));
        final List<DialogueChoice> offerDesertChoices = new ArrayList<>();
        offerDesertChoices.add(ArcQuestDialogueSupport.choice(
                "midevo:village_elder.offer_desert.accept",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.village_elder.offer_desert.accept"),
                null,
                List.of(),
                List.of(ArcQuestDialogueSupport.close())
        ));
        nodes.put("offer_desert_3", ArcQuestDialogueSupport.node(
                "offer_desert_3",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.village_elder.offer_desert.3"),
                ArcQuestDialogueSupport.conditionalMap(),
                offerDesertChoices
        ));

        // No continue node comes before turnin_desert_1, so the root choice lands directly on this
        // decision.
        final List<DialogueChoice> turninDesertChoices = new ArrayList<>();
        // Effects run in order: a command clears one duel_dimension:dusk_hourglass_shard from @s,
        // then the desert and ocean turn-in is reported. The choice then continues to
        // offer_sunset_1 instead of closing.
        turninDesertChoices.add(ArcQuestDialogueSupport.choice(
                "midevo:village_elder.turnin_desert.submit",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.village_elder.turnin_desert.submit"),
                "offer_sunset_1",
                List.of(),
                List.of(
                        ArcQuestDialogueSupport.runCommand("clear @s duel_dimension:dusk_hourglass_shard 1"),
                        ArcQuestDialogueSupport.notifyInteract("midevo:village_elder_desert_ocean_turn_in")
                )
        ));
        nodes.put("turnin_desert_1", ArcQuestDialogueSupport.node(
                "turnin_desert_1",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.village_elder.turnin_desert.1"),
                ArcQuestDialogueSupport.conditionalMap(),
                turninDesertChoices
        ));

        // Sunset offer, reached right after the desert submit; its accept choice only closes.
        nodes.put("offer_sunset_1", simpleContinueNode("offer_sunset_1", "midevo.dialogue.village_elder.offer_sunset.1", "midevo.dialogue.village_elder.offer_sunset.1.continue", "offer_sunset_2"));
        nodes.put("offer_sunset_2", simpleContinueNode("offer_sunset_2", "midevo.dialogue.village_elder.offer_sunset.2", "midevo.dialogue.village_elder.offer_sunset.2.continue", "offer_sunset_3"));
        final List<DialogueChoice> offerSunsetChoices = new ArrayList<>();
        offerSunsetChoices.add(ArcQuestDialogueSupport.choice(
                "midevo:village_elder.offer_sunset.accept",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.village_elder.offer_sunset.accept"),
                null,
                List.of(),
                List.of(ArcQuestDialogueSupport.close())
        ));
        nodes.put("offer_sunset_3", ArcQuestDialogueSupport.node(
                "offer_sunset_3",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.village_elder.offer_sunset.3"),
                ArcQuestDialogueSupport.conditionalMap(),
                offerSunsetChoices
        ));

        // Unlike most continue nodes here, this one uses the shared common continue text key
        // rather than a key of its own.
        nodes.put("offer_artifice_1", simpleContinueNode("offer_artifice_1", "midevo.dialogue.village_elder.offer_artifice.1", "midevo.dialogue.common.continue", "offer_artifice_2"));
        final List<DialogueChoice> artificeChoices = new ArrayList<>();
        // Starts artifice_principles and closes; this node offers no decline choice.
        artificeChoices.add(ArcQuestDialogueSupport.choice(
                "midevo:village_elder.offer_artifice.accept",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.village_elder.offer_artifice.accept"),
                null,
                List.of(),
                List.of(
                        ArcQuestDialogueSupport.startQuest("midevo:artifice_principles"),
                        ArcQuestDialogueSupport.close()
                )
        ));
        nodes.put("offer_artifice_2", ArcQuestDialogueSupport.node(
                "offer_artifice_2",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.village_elder.offer_artifice.2"),
                ArcQuestDialogueSupport.conditionalMap(),
                artificeChoices
        ));

        // Sunset turn-in chain: two continue nodes, then saint_dragon_offer_1, which also uses the
        // common continue key.
        nodes.put("turnin_sunset_1", simpleContinueNode("turnin_sunset_1", "midevo.dialogue.village_elder.turnin_sunset.1", "midevo.dialogue.village_elder.turnin_sunset.1.continue", "turnin_sunset_2"));
        nodes.put("turnin_sunset_2", simpleContinueNode("turnin_sunset_2", "midevo.dialogue.village_elder.turnin_sunset.2", "midevo.dialogue.village_elder.turnin_sunset.2.continue", "saint_dragon_offer_1"));
        nodes.put("saint_dragon_offer_1", simpleContinueNode("saint_dragon_offer_1", "midevo.dialogue.village_elder.saint_dragon.1", "midevo.dialogue.common.continue", "saint_dragon_offer_2"));
        final List<DialogueChoice> saintDragonOfferChoices = new ArrayList<>();
        // Sets the legend unlock flag, then starts the legend quest, and continues to
        // offer_return_rode_1 rather than closing; it is the only choice in saint_dragon_offer_2.
        saintDragonOfferChoices.add(ArcQuestDialogueSupport.choice(
                "midevo:village_elder.saint_dragon.accept",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.village_elder.saint_dragon.accept"),
                "offer_return_rode_1",
                List.of(),
                List.of(
                        ArcQuestDialogueSupport.setFlag("midevo:saint_dragon_legend_unlocked"),
                        ArcQuestDialogueSupport.startQuest("midevo:saint_dragon_legend")
                )
        ));
        nodes.put("saint_dragon_offer_2", ArcQuestDialogueSupport.node(
                "saint_dragon_offer_2",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.village_elder.saint_dragon.2"),
                ArcQuestDialogueSupport.conditionalMap(),
                saintDragonOfferChoices
        ));

        final List<DialogueChoice> saintDragonReminderChoices = new ArrayList<>();
        // Same text and effects as the offer's accept, plus close, under a separate choice id so
        // the two can be told apart. It is reached from the root saint dragon choice while the
        // legend quest is neither held nor completed.
        saintDragonReminderChoices.add(ArcQuestDialogueSupport.choice(
                "midevo:village_elder.saint_dragon.reminder_accept",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.village_elder.saint_dragon.accept"),
                null,
                List.of(),
                List.of(
                        ArcQuestDialogueSupport.setFlag("midevo:saint_dragon_legend_unlocked"),
                        ArcQuestDialogueSupport.startQuest("midevo:saint_dragon_legend"),
                        ArcQuestDialogueSupport.close()
                )
        ));
        nodes.put("saint_dragon_reminder_1", ArcQuestDialogueSupport.node(
                "saint_dragon_reminder_1",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.village_elder.saint_dragon.reminder"),
                ArcQuestDialogueSupport.conditionalMap(),
                saintDragonReminderChoices
        ));

        final List<DialogueChoice> returnRodeChoices = new ArrayList<>();
        // End of the saint dragon chain: a one-node reply whose only choice closes.
        returnRodeChoices.add(ArcQuestDialogueSupport.choice(
                "midevo:village_elder.offer_return_rode.accept",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.village_elder.offer_return_rode.accept"),
                null,
                List.of(),
                List.of(ArcQuestDialogueSupport.close())
        ));
        nodes.put("offer_return_rode_1", ArcQuestDialogueSupport.node(
                "offer_return_rode_1",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.village_elder.offer_return_rode.1"),
                ArcQuestDialogueSupport.conditionalMap(),
                returnRodeChoices
        ));

        final List<DialogueChoice> aftercareChoices = new ArrayList<>();
        // Single close choice for the reply shown after the mainline is completed.
        aftercareChoices.add(ArcQuestDialogueSupport.choice(
                "midevo:village_elder.aftercare.ok",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.village_elder.aftercare.ok"),
                null,
                List.of(),
                List.of(ArcQuestDialogueSupport.close())
        ));
        nodes.put("aftercare_village", ArcQuestDialogueSupport.node(
                "aftercare_village",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.village_elder.aftercare"),
                ArcQuestDialogueSupport.conditionalMap(),
                aftercareChoices
        ));

        // Builds the tree from its id, the elder's name text key, the start node id root, and the
        // full node map.
        return ArcQuestDialogueSupport.tree(
                "midevo:village_elder_overworld_dialogue",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.village_elder.name"),
                "root",
                nodes
        );
    }

    /**
     * Builds a node with one unconditional continue choice and no effects. The choice id is
     * "midevo:" plus the node id plus ".continue". For example, "offer_first_1" gives
     * "midevo:offer_first_1.continue". The id carries no tree or speaker part, so it depends
     * only on the node id. nextNodeId must be a key in the tree's node map.
     */
    private static DialogueNode simpleContinueNode(final String nodeId, final String textKey, final String choiceTextKey, final String nextNodeId) {
        // A new list on each call, so no two nodes share a choices list.
        final List<DialogueChoice> choices = new ArrayList<>();
        choices.add(ArcQuestDialogueSupport.choice(
                "midevo:" + nodeId + ".continue",
                ArcQuestNativeSupport.dialogueText(choiceTextKey),
                nextNodeId,
                List.of(),
                List.of()
        ));
        // Each node built here gets a new empty conditional map, the same as the hand-built nodes
        // in createOverworld.
        return ArcQuestDialogueSupport.node(
                nodeId,
                ArcQuestNativeSupport.dialogueText(textKey),
                ArcQuestDialogueSupport.conditionalMap(),
                choices
        );
    }
}
