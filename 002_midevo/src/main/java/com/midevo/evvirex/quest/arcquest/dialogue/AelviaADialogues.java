/*
 * Builds the dialogue trees spoken as Aelvia A and hands each one to the quest framework's
 * dialogue registration event. Every builder fills a LinkedHashMap of nodes keyed by node id,
 * creates each node through ArcQuestDialogueSupport.node with its text, a conditional-text map and
 * a list of choices, and wraps the map with ArcQuestDialogueSupport.tree. A choice either names
 * the next node id, moving within the same tree, or passes null and ends with a close() action,
 * sometimes after a notifyInteract that reports the pick to quest logic by interact id. Only the
 * sky offer tree starts a quest, and only the lance return tree runs a game command.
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
 * Static holder for Aelvia A's dialogue trees. It has no state and cannot be instantiated. Every
 * tree here starts at the node "root" and uses the shared speaker key
 * "midevo.dialogue.aelvia.name".
 */
public final class AelviaADialogues {
    private AelviaADialogues() {}

    /**
     * Registers eight trees and calls each builder once per invocation, so every call builds fresh
     * node maps and choice lists instead of reusing shared instances. The wrong-time tree is
     * registered last alongside the others even though its ids lack the "_a_" part.
     */
    public static void register(ArcQuestRegistrationEvent.Dialogue event) {
        event.register(createDragonHint());
        event.register(createGuard());
        event.register(createLancePending());
        event.register(createLanceReturn());
        event.register(createSeal3Hint());
        event.register(createSkyOffer());
        event.register(createSkyPhase());
        event.register(createAelviaWrongTime());
    }

    /**
     * Builds a one-node tree: the root text plus a single acknowledgement choice that closes the
     * dialogue without a notifyInteract, so this tree's actions change no quest state.
     */
    private static DialogueTree createDragonHint() {
        // LinkedHashMap keeps nodes in insertion order, so in every map built in this class root
        // is the first entry.
        Map<String, DialogueNode> nodes = new LinkedHashMap<>();
        // Nothing is added to this conditional-text map, so the node shows its base text alone;
        // the same holds for every conditional map in this class.
        Map<String, ConditionalSay> rootConditionalTexts = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> rootChoices = new ArrayList<>();
        // A null next-node id paired with close() ends the conversation instead of moving to
        // another node.
        rootChoices.add(ArcQuestDialogueSupport.choice(
                "midevo:aelvia_a_dragon_hint_close",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.common.understood"),
                null,
                List.of(),
                List.of(ArcQuestDialogueSupport.close())
        ));
        nodes.put("root", ArcQuestDialogueSupport.node(
                "root",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.aelvia_a.dragon_hint.text"),
                rootConditionalTexts,
                rootChoices
        ));
        // The third argument is the start node id and must equal a key put into nodes above; here
        // both are "root".
        return ArcQuestDialogueSupport.tree(
                "midevo:aelvia_a_dragon_hint_dialogue",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.aelvia.name"),
                "root",
                nodes
        );
    }

    /**
     * Builds a two-node chain, root to guard_2; the interact event is sent only once the player
     * reaches guard_2 and picks its choice, not from the first node.
     */
    private static DialogueTree createGuard() {
        Map<String, DialogueNode> nodes = new LinkedHashMap<>();
        Map<String, ConditionalSay> rootConditionalTexts = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> rootChoices = new ArrayList<>();
        // The target "guard_2" must match the key passed to nodes.put below character for
        // character; a typo would leave this choice pointing at a node that is not in the map.
        rootChoices.add(ArcQuestDialogueSupport.choice(
                "midevo:aelvia_a_guard_continue",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.common.continue"),
                "guard_2",
                List.of(),
                List.of()
        ));
        nodes.put("root", ArcQuestDialogueSupport.node(
                "root",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.aelvia_a.guard.1"),
                rootConditionalTexts,
                rootChoices
        ));

        Map<String, ConditionalSay> guard2ConditionalTexts = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> guard2Choices = new ArrayList<>();
        // notifyInteract comes before close() in the action list, the same order used by every
        // reporting choice in this class.
        guard2Choices.add(ArcQuestDialogueSupport.choice(
                "midevo:aelvia_a_guard_finish",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.aelvia_a.guard.choice"),
                null,
                List.of(),
                List.of(
                        ArcQuestDialogueSupport.notifyInteract("midevo:aelvia_a_guard_investigation"),
                        ArcQuestDialogueSupport.close()
                )
        ));
        nodes.put("guard_2", ArcQuestDialogueSupport.node(
                "guard_2",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.aelvia_a.guard.2"),
                guard2ConditionalTexts,
                guard2Choices
        ));

        return ArcQuestDialogueSupport.tree(
                "midevo:aelvia_a_guard_dialogue",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.aelvia.name"),
                "root",
                nodes
        );
    }

    /**
     * Single-node tree with the same shape as createDragonHint: root text and one acknowledgement
     * choice that only closes, with no conditions and no notify.
     */
    private static DialogueTree createLancePending() {
        Map<String, DialogueNode> nodes = new LinkedHashMap<>();
        Map<String, ConditionalSay> rootConditionalTexts = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> rootChoices = new ArrayList<>();
        rootChoices.add(ArcQuestDialogueSupport.choice(
                "midevo:aelvia_a_lance_pending_close",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.common.understood"),
                null,
                List.of(),
                List.of(ArcQuestDialogueSupport.close())
        ));
        nodes.put("root", ArcQuestDialogueSupport.node(
                "root",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.aelvia_a.lance_pending.text"),
                rootConditionalTexts,
                rootChoices
        ));
        return ArcQuestDialogueSupport.tree(
                "midevo:aelvia_a_lance_pending_dialogue",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.aelvia.name"),
                "root",
                nodes
        );
    }

    /**
     * Two-node chain, root to return_2; the finishing choice both hands out an item and reports
     * "midevo:aelvia_a_lance_return".
     */
    private static DialogueTree createLanceReturn() {
        Map<String, DialogueNode> nodes = new LinkedHashMap<>();
        Map<String, ConditionalSay> rootConditionalTexts = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> rootChoices = new ArrayList<>();
        rootChoices.add(ArcQuestDialogueSupport.choice(
                "midevo:aelvia_a_lance_return_continue",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.common.continue"),
                "return_2",
                List.of(),
                List.of()
        ));
        nodes.put("root", ArcQuestDialogueSupport.node(
                "root",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.aelvia_a.lance_return.1"),
                rootConditionalTexts,
                rootChoices
        ));

        Map<String, ConditionalSay> return2ConditionalTexts = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> return2Choices = new ArrayList<>();
        // The command gives one midevo:valkyrie_wing to the nearest player only when that player's
        // inventory has no stack with that id. A player already holding a wing matches the
        // selector, so "unless" skips the give; a player with none receives exactly 1. Picking
        // this choice again therefore does not stack extra wings. The notify and close follow the
        // command in the action list.
        return2Choices.add(ArcQuestDialogueSupport.choice(
                "midevo:aelvia_a_lance_return_finish",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.aelvia_a.lance_return.choice"),
                null,
                List.of(),
                List.of(
                        ArcQuestDialogueSupport.runCommand("execute unless entity @p[nbt={Inventory:[{id:\"midevo:valkyrie_wing\"}]}] run give @p midevo:valkyrie_wing 1"),
                        ArcQuestDialogueSupport.notifyInteract("midevo:aelvia_a_lance_return"),
                        ArcQuestDialogueSupport.close()
                )
        ));
        // The key "return_2" must match the target named by the root's continue choice above.
        nodes.put("return_2", ArcQuestDialogueSupport.node(
                "return_2",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.aelvia_a.lance_return.2"),
                return2ConditionalTexts,
                return2Choices
        ));

        return ArcQuestDialogueSupport.tree(
                "midevo:aelvia_a_lance_return_dialogue",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.aelvia.name"),
                "root",
                nodes
        );
    }

    /**
     * Another single-node hint tree whose one acknowledgement choice only closes.
     */
    private static DialogueTree createSeal3Hint() {
        Map<String, DialogueNode> nodes = new LinkedHashMap<>();
        Map<String, ConditionalSay> rootConditionalTexts = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> rootChoices = new ArrayList<>();
        rootChoices.add(ArcQuestDialogueSupport.choice(
                "midevo:aelvia_a_seal3_hint_close",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.common.understood"),
                null,
                List.of(),
                List.of(ArcQuestDialogueSupport.close())
        ));
        nodes.put("root", ArcQuestDialogueSupport.node(
                "root",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.aelvia_a.seal3_hint.text"),
                rootConditionalTexts,
                rootChoices
        ));
        return ArcQuestDialogueSupport.tree(
                "midevo:aelvia_a_seal3_hint_dialogue",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.aelvia.name"),
                "root",
                nodes
        );
    }

    /**
     * Two-node offer: root either continues to offer_2 or closes, and offer_2 either accepts or
     * closes. Declining at either node closes with no startQuest and no notify, so the quest is
     * started only by the accept choice.
     */
    private static DialogueTree createSkyOffer() {
        Map<String, DialogueNode> nodes = new LinkedHashMap<>();
        Map<String, ConditionalSay> rootConditionalTexts = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> rootChoices = new ArrayList<>();
        rootChoices.add(ArcQuestDialogueSupport.choice(
                "midevo:aelvia_a_offer_continue",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.aelvia_a.offer.1.continue"),
                "offer_2",
                List.of(),
                List.of()
        ));
        // Declining at the first node: close only, nothing is sent.
        rootChoices.add(ArcQuestDialogueSupport.choice(
                "midevo:aelvia_a_offer_later",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.common.later"),
                null,
                List.of(),
                List.of(ArcQuestDialogueSupport.close())
        ));
        nodes.put("root", ArcQuestDialogueSupport.node(
                "root",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.aelvia_a.offer.1"),
                rootConditionalTexts,
                rootChoices
        ));

        Map<String, ConditionalSay> offer2ConditionalTexts = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> offer2Choices = new ArrayList<>();
        // Starts midevo:sky_mainline, then sends "aelvia_a_sky_route_confirm". This is the same
        // interact id the sky phase tree sends, so both routes report one shared event.
        offer2Choices.add(ArcQuestDialogueSupport.choice(
                "midevo:aelvia_a_start_sky_mainline",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.aelvia_a.offer.accept"),
                null,
                List.of(),
                List.of(
                        ArcQuestDialogueSupport.startQuest("midevo:sky_mainline"),
                        ArcQuestDialogueSupport.notifyInteract("midevo:aelvia_a_sky_route_confirm"),
                        ArcQuestDialogueSupport.close()
                )
        ));
        // The second decline choice has its own id, "offer_later_2", so the two decline choices
        // stay distinguishable by id although they share text and action.
        offer2Choices.add(ArcQuestDialogueSupport.choice(
                "midevo:aelvia_a_offer_later_2",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.common.later"),
                null,
                List.of(),
                List.of(ArcQuestDialogueSupport.close())
        ));
        nodes.put("offer_2", ArcQuestDialogueSupport.node(
                "offer_2",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.aelvia_a.offer.2"),
                offer2ConditionalTexts,
                offer2Choices
        ));

        return ArcQuestDialogueSupport.tree(
                "midevo:aelvia_a_sky_offer_dialogue",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.aelvia.name"),
                "root",
                nodes
        );
    }

    /**
     * Single-node tree whose only choice sends "midevo:aelvia_a_sky_route_confirm" and closes;
     * unlike the accept choice in createSkyOffer it does not call startQuest.
     */
    private static DialogueTree createSkyPhase() {
        Map<String, DialogueNode> nodes = new LinkedHashMap<>();
        Map<String, ConditionalSay> rootConditionalTexts = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> rootChoices = new ArrayList<>();
        rootChoices.add(ArcQuestDialogueSupport.choice(
                "midevo:aelvia_a_confirm_sky_route",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.aelvia_a.phase_p0.choice"),
                null,
                List.of(),
                List.of(
                        ArcQuestDialogueSupport.notifyInteract("midevo:aelvia_a_sky_route_confirm"),
                        ArcQuestDialogueSupport.close()
                )
        ));
        nodes.put("root", ArcQuestDialogueSupport.node(
                "root",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.aelvia_a.phase_p0.text"),
                rootConditionalTexts,
                rootChoices
        ));
        return ArcQuestDialogueSupport.tree(
                "midevo:aelvia_a_sky_phase_dialogue",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.aelvia.name"),
                "root",
                nodes
        );
    }

    /**
     * Ids here use the "aelvia_" prefix without "_a_", and the text key sits under
     * "midevo.dialogue.aelvia" rather than "aelvia_a". A search by the aelvia_a prefix will not
     * find this tree.
     */
    private static DialogueTree createAelviaWrongTime() {
        // One node with the wrong-time text and a single choice that uses the common leave text
        // and closes without any notify.
        Map<String, DialogueNode> nodes = new LinkedHashMap<>();
        Map<String, ConditionalSay> rootConditionalTexts = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> rootChoices = new ArrayList<>();
        rootChoices.add(ArcQuestDialogueSupport.choice(
                "midevo:aelvia_wrong_time_close",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.common.leave"),
                null,
                List.of(),
                List.of(ArcQuestDialogueSupport.close())
        ));
        nodes.put("root", ArcQuestDialogueSupport.node(
                "root",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.aelvia.wrong_time"),
                rootConditionalTexts,
                rootChoices
        ));
        return ArcQuestDialogueSupport.tree(
                "midevo:aelvia_wrong_time_dialogue",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.aelvia.name"),
                "root",
                nodes
        );
    }
}
