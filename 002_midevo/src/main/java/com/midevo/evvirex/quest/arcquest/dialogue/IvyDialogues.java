/*
 * Builds Ivy's dialogue tree and registers it under DIALOGUE_ID. createMain makes a root node
 * whose choices are gated by the phase of the "midevo:saint_dragon_legend" quest and by player
 * flags, so the root works as a menu that offers the branch matching the player's progress. Each
 * branch is a short run of nodes: chain links a node to the next by id, and the run ends in a node
 * built by terminal, whose choice has no target and carries the branch's actions. The binder
 * branch sets a flag that later switches the root to a repeat branch.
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
import org.arcadia.arc_quest.dialogue.api.DialogueAction;
import org.arcadia.arc_quest.dialogue.api.DialogueChoice;
import org.arcadia.arc_quest.dialogue.api.DialogueCondition;
import org.arcadia.arc_quest.dialogue.api.DialogueNode;
import org.arcadia.arc_quest.dialogue.api.DialogueTree;

/**
 * Static-only holder. Nothing is cached: every call to createMain builds a new node map and tree.
 */
public final class IvyDialogues {
    /**
     * Passed as the tree id at the end of createMain; code that refers to this dialogue by id can
     * use this constant instead of a copy of the string.
     */
    public static final String DIALOGUE_ID = "midevo:ivy_saint_dragon_dialogue";

    private IvyDialogues() {
    }

    /**
     * Builds a new tree through createMain on each call and registers it with the event.
     */
    public static void register(ArcQuestRegistrationEvent.Dialogue event) {
        event.register(createMain());
    }

    private static DialogueTree createMain() {
        // Node ids are the map keys, and they must match the target strings given to choices and
        // to chain. LinkedHashMap keeps the root first, followed by the branches in the order they
        // are put below.
        Map<String, DialogueNode> nodes = new LinkedHashMap<>();

        // Root choices are appended in source order, and that list is handed to the root node
        // unchanged. Only the first-meeting choice and the final leave choice carry actions; all
        // other root choices only move to their branch.
        java.util.List<DialogueChoice> rootChoices = new ArrayList<>();
        // Offered in phase p0_meet_ivy. When picked, it sends the "midevo:saint_dragon_meet_ivy"
        // interaction notice and moves to intro_1.
        rootChoices.add(ArcQuestDialogueSupport.choice(
                "midevo:ivy_first_meeting",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.ivy.root.choice.first_meeting"),
                "intro_1",
                List.of(ArcQuestDialogueSupport.questPhase(
                        "midevo:saint_dragon_legend",
                        "midevo:p0_meet_ivy")),
                List.of(ArcQuestDialogueSupport.notifyInteract(
                        "midevo:saint_dragon_meet_ivy"))
        ));
        // The codex, tracks, ride, care, crucible, materials and armament choices each test
        // exactly one phase of the same quest and carry no actions.
        rootChoices.add(ArcQuestDialogueSupport.choice(
                "midevo:ivy_codex_help",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.ivy.root.choice.codex"),
                "codex_1",
                List.of(ArcQuestDialogueSupport.questPhase(
                        "midevo:saint_dragon_legend",
                        "midevo:p1_dragon_codex")),
                List.of()
        ));
        rootChoices.add(ArcQuestDialogueSupport.choice(
                "midevo:ivy_tracks_help",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.ivy.root.choice.tracks"),
                "tracks_1",
                List.of(ArcQuestDialogueSupport.questPhase(
                        "midevo:saint_dragon_legend",
                        "midevo:p2_dragon_tracks")),
                List.of()
        ));
        // any(...) lists eight p3_tame_* phases, one per species, so one taming branch serves
        // whichever species phase the player is in. A species phase left out of this list would
        // not offer the branch.
        rootChoices.add(ArcQuestDialogueSupport.choice(
                "midevo:ivy_taming_help",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.ivy.root.choice.taming"),
                "taming_1",
                List.of(ArcQuestDialogueSupport.any(
                        ArcQuestDialogueSupport.questPhase("midevo:saint_dragon_legend", "midevo:p3_tame_raevyx"),
                        ArcQuestDialogueSupport.questPhase("midevo:saint_dragon_legend", "midevo:p3_tame_stegonaut"),
                        ArcQuestDialogueSupport.questPhase("midevo:saint_dragon_legend", "midevo:p3_tame_cindervane"),
                        ArcQuestDialogueSupport.questPhase("midevo:saint_dragon_legend", "midevo:p3_tame_varasuchus"),
                        ArcQuestDialogueSupport.questPhase("midevo:saint_dragon_legend", "midevo:p3_tame_ignivorus"),
                        ArcQuestDialogueSupport.questPhase("midevo:saint_dragon_legend", "midevo:p3_tame_volitans"),
                        ArcQuestDialogueSupport.questPhase("midevo:saint_dragon_legend", "midevo:p3_tame_nulljaw"),
                        ArcQuestDialogueSupport.questPhase("midevo:saint_dragon_legend", "midevo:p3_tame_atroxiia")
                )),
                List.of()
        ));
        rootChoices.add(ArcQuestDialogueSupport.choice(
                "midevo:ivy_ride_help",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.ivy.root.choice.ride"),
                "ride_1",
                List.of(ArcQuestDialogueSupport.questPhase(
                        "midevo:saint_dragon_legend",
                        "midevo:p5_ride_dragon")),
                List.of()
        ));
        rootChoices.add(ArcQuestDialogueSupport.choice(
                "midevo:ivy_care_help",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.ivy.root.choice.care"),
                "care_1",
                List.of(ArcQuestDialogueSupport.questPhase(
                        "midevo:saint_dragon_legend",
                        "midevo:p6_dragon_care")),
                List.of()
        ));
        // The egg branch is shared by two phases, p7_dragon_egg and p8_newborn, through any.
        rootChoices.add(ArcQuestDialogueSupport.choice(
                "midevo:ivy_egg_help",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.ivy.root.choice.egg"),
                "egg_1",
                List.of(ArcQuestDialogueSupport.any(
                        ArcQuestDialogueSupport.questPhase("midevo:saint_dragon_legend", "midevo:p7_dragon_egg"),
                        ArcQuestDialogueSupport.questPhase("midevo:saint_dragon_legend", "midevo:p8_newborn")
                )),
                List.of()
        ));
        // The binder_first and binder_repeat choices share phase p9_dragon_binder and split on the
        // "midevo:saint_dragon_binder_core_gifted" flag: this one wraps the flag in not, the next
        // requires it. binder_3 sets that flag in the same action list that gives the core item,
        // so once the first lesson is finished the root offers binder_repeat instead.
        rootChoices.add(ArcQuestDialogueSupport.choice(
                "midevo:ivy_binder_lesson",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.ivy.root.choice.binder_first"),
                "binder_1",
                List.of(ArcQuestDialogueSupport.all(
                        ArcQuestDialogueSupport.questPhase(
                                "midevo:saint_dragon_legend",
                                "midevo:p9_dragon_binder"),
                        ArcQuestDialogueSupport.not(ArcQuestDialogueSupport.hasFlag(
                                "midevo:saint_dragon_binder_core_gifted")))),
                List.of()
        ));
        // Needs both the p9 phase and the gifted flag, and leads to binder_repeat, which gives no
        // item.
        rootChoices.add(ArcQuestDialogueSupport.choice(
                "midevo:ivy_binder_repeat",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.ivy.root.choice.binder_repeat"),
                "binder_repeat",
                List.of(ArcQuestDialogueSupport.all(
                        ArcQuestDialogueSupport.questPhase(
                                "midevo:saint_dragon_legend",
                                "midevo:p9_dragon_binder"),
                        ArcQuestDialogueSupport.hasFlag(
                                "midevo:saint_dragon_binder_core_gifted"))),
                List.of()
        ));
        rootChoices.add(ArcQuestDialogueSupport.choice(
                "midevo:ivy_crucible_help",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.ivy.root.choice.crucible"),
                "crucible_1",
                List.of(ArcQuestDialogueSupport.questPhase(
                        "midevo:saint_dragon_legend",
                        "midevo:p10_dragon_crucible")),
                List.of()
        ));
        rootChoices.add(ArcQuestDialogueSupport.choice(
                "midevo:ivy_material_help",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.ivy.root.choice.materials"),
                "materials_1",
                List.of(ArcQuestDialogueSupport.questPhase(
                        "midevo:saint_dragon_legend",
                        "midevo:p11_dragon_materials")),
                List.of()
        ));
        rootChoices.add(ArcQuestDialogueSupport.choice(
                "midevo:ivy_armament_help",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.ivy.root.choice.armament"),
                "armament_1",
                List.of(ArcQuestDialogueSupport.questPhase(
                        "midevo:saint_dragon_legend",
                        "midevo:p12_dragon_armament")),
                List.of()
        ));
        // The p13_all_dragons phase is split the same way. Finish requires allSpeciesFlags, and
        // the next choice wraps that same condition in not. Example: seven of the eight tamed
        // flags are set, so all(...) fails; finish is not offered and the missing branch is
        // offered instead.
        rootChoices.add(ArcQuestDialogueSupport.choice(
                "midevo:ivy_all_dragons_finish",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.ivy.root.choice.all_dragons_finish"),
                "all_dragons_1",
                List.of(ArcQuestDialogueSupport.all(
                        ArcQuestDialogueSupport.questPhase(
                                "midevo:saint_dragon_legend",
                                "midevo:p13_all_dragons"),
                        allSpeciesFlags())),
                List.of()
        ));
        // Leads to all_dragons_missing, which only closes and sends no report notice.
        rootChoices.add(ArcQuestDialogueSupport.choice(
                "midevo:ivy_all_dragons_missing",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.ivy.root.choice.all_dragons_missing"),
                "all_dragons_missing",
                List.of(ArcQuestDialogueSupport.all(
                        ArcQuestDialogueSupport.questPhase(
                                "midevo:saint_dragon_legend",
                                "midevo:p13_all_dragons"),
                        ArcQuestDialogueSupport.not(allSpeciesFlags()))),
                List.of()
        ));
        // Tests quest completion alone, with no phase condition.
        rootChoices.add(ArcQuestDialogueSupport.choice(
                "midevo:ivy_completed",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.ivy.root.choice.completed"),
                "completed",
                List.of(ArcQuestDialogueSupport.questCompleted("midevo:saint_dragon_legend")),
                List.of()
        ));
        // Both negations sit inside all, so this choice needs the player to neither hold the quest
        // nor have completed it.
        rootChoices.add(ArcQuestDialogueSupport.choice(
                "midevo:ivy_unrelated",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.ivy.root.choice.unrelated"),
                "unrelated",
                List.of(ArcQuestDialogueSupport.all(
                        ArcQuestDialogueSupport.not(ArcQuestDialogueSupport.hasQuest("midevo:saint_dragon_legend")),
                        ArcQuestDialogueSupport.not(ArcQuestDialogueSupport.questCompleted("midevo:saint_dragon_legend")))),
                List.of()
        ));
        // The leave choice has no conditions and a null target; its only action is close. Being
        // added last, it ends the root choice list.
        rootChoices.add(ArcQuestDialogueSupport.choice(
                "midevo:ivy_close",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.common.leave"),
                null,
                List.of(),
                List.of(ArcQuestDialogueSupport.close())
        ));

        // Three conditional texts are put with priorities 100, 90 and 10. Their conditions are, in
        // turn: quest completed, quest held, and quest not held.
        Map<String, ConditionalSay> rootText = ArcQuestDialogueSupport.conditionalMap();
        ArcQuestDialogueSupport.putConditional(
                rootText,
                100,
                "midevo:ivy_root_completed",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.ivy.root.completed"),
                ArcQuestDialogueSupport.questCompleted("midevo:saint_dragon_legend")
        );
        ArcQuestDialogueSupport.putConditional(
                rootText,
                90,
                "midevo:ivy_root_active",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.ivy.root.active"),
                ArcQuestDialogueSupport.hasQuest("midevo:saint_dragon_legend")
        );
        // The lowest entry uses the same key as the root node's base text,
        // "midevo.dialogue.ivy.root.default", so this fallback and the base text read the same.
        ArcQuestDialogueSupport.putConditional(
                rootText,
                10,
                "midevo:ivy_root_default",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.ivy.root.default"),
                ArcQuestDialogueSupport.not(ArcQuestDialogueSupport.hasQuest("midevo:saint_dragon_legend"))
        );

        // The root's base text is the default key. The choices built above are attached here and
        // the conditional map is rootText.
        nodes.put("root", ArcQuestDialogueSupport.node(
                "root",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.ivy.root.default"),
                rootText,
                rootChoices
        ));

        // Intro runs intro_1 → intro_2 → intro_3. A target is only a string when the choice is
        // built, so a node may name an id that is put later in this method.
        chain(nodes, "intro_1", "midevo.dialogue.ivy.intro.1", "intro_2");
        chain(nodes, "intro_2", "midevo.dialogue.ivy.intro.2", "intro_3");
        // intro_3 ends the intro with its own finish text and only closes. The meet notice was
        // already sent by the root choice that entered intro_1.
        nodes.put("intro_3", terminal(
                "intro_3",
                "midevo.dialogue.ivy.intro.3",
                "midevo.dialogue.ivy.intro.finish",
                List.of(ArcQuestDialogueSupport.close())
        ));

        // Codex, tracks, care, egg, crucible, materials and armament each follow the same pattern:
        // one chain node, then a terminal node whose choice uses the shared "understood" text and
        // only closes.
        chain(nodes, "codex_1", "midevo.dialogue.ivy.codex.1", "codex_2");
        nodes.put("codex_2", terminal(
                "codex_2",
                "midevo.dialogue.ivy.codex.2",
                "midevo.dialogue.common.understood",
                List.of(ArcQuestDialogueSupport.close())
        ));

        chain(nodes, "tracks_1", "midevo.dialogue.ivy.tracks.1", "tracks_2");
        nodes.put("tracks_2", terminal(
                "tracks_2",
                "midevo.dialogue.ivy.tracks.2",
                "midevo.dialogue.common.understood",
                List.of(ArcQuestDialogueSupport.close())
        ));

        // Taming has three nodes, taming_1 → taming_2 → taming_3, and ends with its own finish
        // text.
        chain(nodes, "taming_1", "midevo.dialogue.ivy.taming.1", "taming_2");
        chain(nodes, "taming_2", "midevo.dialogue.ivy.taming.2", "taming_3");
        nodes.put("taming_3", terminal(
                "taming_3",
                "midevo.dialogue.ivy.taming.3",
                "midevo.dialogue.ivy.taming.finish",
                List.of(ArcQuestDialogueSupport.close())
        ));

        // Ride has a single node: the root choice's target "ride_1" leads straight to a terminal
        // node.
        nodes.put("ride_1", terminal(
                "ride_1",
                "midevo.dialogue.ivy.ride.1",
                "midevo.dialogue.common.understood",
                List.of(ArcQuestDialogueSupport.close())
        ));

        chain(nodes, "care_1", "midevo.dialogue.ivy.care.1", "care_2");
        nodes.put("care_2", terminal(
                "care_2",
                "midevo.dialogue.ivy.care.2",
                "midevo.dialogue.common.understood",
                List.of(ArcQuestDialogueSupport.close())
        ));

        chain(nodes, "egg_1", "midevo.dialogue.ivy.egg.1", "egg_2");
        nodes.put("egg_2", terminal(
                "egg_2",
                "midevo.dialogue.ivy.egg.2",
                "midevo.dialogue.common.understood",
                List.of(ArcQuestDialogueSupport.close())
        ));

        // Binder runs binder_1 → binder_2 → binder_3.
        chain(nodes, "binder_1", "midevo.dialogue.ivy.binder.1", "binder_2");
        chain(nodes, "binder_2", "midevo.dialogue.ivy.binder.2", "binder_3");
        // Actions run in list order: give one "saintsdragons:dragon_binder_core", set the gifted
        // flag, send the binder_lesson notice, then close. The flag set here is what hides
        // binder_first at the root afterwards.
        nodes.put("binder_3", terminal(
                "binder_3",
                "midevo.dialogue.ivy.binder.3",
                "midevo.dialogue.ivy.binder.take_core",
                List.of(
                        ArcQuestDialogueSupport.giveItem("saintsdragons:dragon_binder_core", 1),
                        ArcQuestDialogueSupport.setFlag("midevo:saint_dragon_binder_core_gifted"),
                        ArcQuestDialogueSupport.notifyInteract("midevo:saint_dragon_binder_lesson"),
                        ArcQuestDialogueSupport.close())
        ));

        // The repeat node sends the same binder_lesson notice as binder_3, but without the item or
        // the flag.
        nodes.put("binder_repeat", terminal(
                "binder_repeat",
                "midevo.dialogue.ivy.binder.repeat",
                "midevo.dialogue.common.understood",
                List.of(
                        ArcQuestDialogueSupport.notifyInteract("midevo:saint_dragon_binder_lesson"),
                        ArcQuestDialogueSupport.close())
        ));

        chain(nodes, "crucible_1", "midevo.dialogue.ivy.crucible.1", "crucible_2");
        nodes.put("crucible_2", terminal(
                "crucible_2",
                "midevo.dialogue.ivy.crucible.2",
                "midevo.dialogue.common.understood",
                List.of(ArcQuestDialogueSupport.close())
        ));

        chain(nodes, "materials_1", "midevo.dialogue.ivy.materials.1", "materials_2");
        nodes.put("materials_2", terminal(
                "materials_2",
                "midevo.dialogue.ivy.materials.2",
                "midevo.dialogue.common.understood",
                List.of(ArcQuestDialogueSupport.close())
        ));

        chain(nodes, "armament_1", "midevo.dialogue.ivy.armament.1", "armament_2");
        nodes.put("armament_2", terminal(
                "armament_2",
                "midevo.dialogue.ivy.armament.2",
                "midevo.dialogue.common.understood",
                List.of(ArcQuestDialogueSupport.close())
        ));

        // All-dragons runs all_dragons_1 → all_dragons_2 → all_dragons_3.
        chain(nodes, "all_dragons_1", "midevo.dialogue.ivy.all_dragons.1", "all_dragons_2");
        chain(nodes, "all_dragons_2", "midevo.dialogue.ivy.all_dragons.2", "all_dragons_3");
        // This is the only node that sends the "midevo:saint_dragon_all_dragons_report" notice. It
        // is reachable only through the root choice that requires every tamed flag.
        nodes.put("all_dragons_3", terminal(
                "all_dragons_3",
                "midevo.dialogue.ivy.all_dragons.3",
                "midevo.dialogue.ivy.all_dragons.finish",
                List.of(
                        ArcQuestDialogueSupport.notifyInteract("midevo:saint_dragon_all_dragons_report"),
                        ArcQuestDialogueSupport.close())
        ));
        nodes.put("all_dragons_missing", terminal(
                "all_dragons_missing",
                "midevo.dialogue.ivy.all_dragons.missing",
                "midevo.dialogue.common.understood",
                List.of(ArcQuestDialogueSupport.close())
        ));

        // The completed and unrelated nodes use the shared leave text for their choice and only
        // close.
        nodes.put("completed", terminal(
                "completed",
                "midevo.dialogue.ivy.completed",
                "midevo.dialogue.common.leave",
                List.of(ArcQuestDialogueSupport.close())
        ));
        nodes.put("unrelated", terminal(
                "unrelated",
                "midevo.dialogue.ivy.unrelated",
                "midevo.dialogue.common.leave",
                List.of(ArcQuestDialogueSupport.close())
        ));

        // The tree's own text key is "midevo.dialogue.ivy.name", and it starts at the node stored
        // under "root".
        return ArcQuestDialogueSupport.tree(
                DIALOGUE_ID,
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.ivy.name"),
                "root",
                nodes
        );
    }

    /**
     * Puts a node with one continue choice leading to nextNode and no conditional texts. The
     * choice id comes from the node id: "intro_1" becomes "midevo:intro_1_continue". Node ids
     * must be unique or a later put replaces the node.
     */
    private static void chain(Map<String, DialogueNode> nodes, String nodeId, String textKey, String nextNode) {
        // The single continue choice uses the shared "midevo.dialogue.common.continue" text and
        // carries no conditions and no actions; it only moves to nextNode.
        java.util.List<DialogueChoice> choices = new ArrayList<>();
        choices.add(ArcQuestDialogueSupport.choice(
                "midevo:" + nodeId + "_continue",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.common.continue"),
                nextNode,
                List.of(),
                List.of()
        ));
        // Unlike terminal, chain stores the node itself, so callers do not put it.
        nodes.put(nodeId, ArcQuestDialogueSupport.node(
                nodeId,
                ArcQuestNativeSupport.dialogueText(textKey),
                ArcQuestDialogueSupport.conditionalMap(),
                choices
        ));
    }

    /**
     * Builds, but does not store, a node whose single choice has a null target and runs the given
     * actions in list order. The caller puts it under the same nodeId. Choice ids get the
     * "_finish" suffix, e.g. "midevo:codex_2_finish".
     */
    private static DialogueNode terminal(String nodeId, String textKey, String choiceKey, java.util.List<DialogueAction> actions) {
        // The actions list is handed to the choice as given; callers pass an immutable
        // List.of(...) with close last.
        java.util.List<DialogueChoice> choices = new ArrayList<>();
        choices.add(ArcQuestDialogueSupport.choice(
                "midevo:" + nodeId + "_finish",
                ArcQuestNativeSupport.dialogueText(choiceKey),
                null,
                List.of(),
                actions
        ));
        // The conditional map gets no entries, so the node only supplies its base text key.
        return ArcQuestDialogueSupport.node(
                nodeId,
                ArcQuestNativeSupport.dialogueText(textKey),
                ArcQuestDialogueSupport.conditionalMap(),
                choices
        );
    }

    /**
     * Eight tamed flags, one per species named in the p3_tame_* phases. Both all-dragons root
     * choices call this method, and each call builds its own condition.
     */
    private static DialogueCondition allSpeciesFlags() {
        return ArcQuestDialogueSupport.all(
                ArcQuestDialogueSupport.hasFlag("midevo:saint_dragon_tamed_raevyx"),
                ArcQuestDialogueSupport.hasFlag("midevo:saint_dragon_tamed_stegonaut"),
                ArcQuestDialogueSupport.hasFlag("midevo:saint_dragon_tamed_cindervane"),
                ArcQuestDialogueSupport.hasFlag("midevo:saint_dragon_tamed_varasuchus"),
                ArcQuestDialogueSupport.hasFlag("midevo:saint_dragon_tamed_ignivorus"),
                ArcQuestDialogueSupport.hasFlag("midevo:saint_dragon_tamed_volitans"),
                ArcQuestDialogueSupport.hasFlag("midevo:saint_dragon_tamed_nulljaw"),
                ArcQuestDialogueSupport.hasFlag("midevo:saint_dragon_tamed_atroxiia")
        );
    }
}
