/*
 * Builds one dialogue tree for the nether quest giver and hands it to the quest registration
 * event. register is the only entry point: it calls createMain, which assembles every node into an
 * insertion-ordered map keyed by node id and wraps that map in a tree whose start node is "root".
 * The root node picks an opening line from the player's state in midevo:nether_boss_mainline. It
 * also offers branch choices gated on that same quest state, on a few flags and on the
 * midevo:steel_echo quest. Each branch is a short chain of nodes linked by the target id of a
 * single continue choice, and it ends in actions that notify interactions, set flags, start quests
 * or close the dialogue.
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
 * Holds only static builders and keeps no state between calls, so each call to createMain yields a
 * tree built from scratch.
 */
public final class PeterNetherDialogues {
    /**
     * Private so the class is used only through its static register method.
     */
    private PeterNetherDialogues() {
    }

    /**
     * Builds the tree afresh on every call and passes it straight to the event; nothing is cached
     * or reused between registrations.
     */
    public static void register(ArcQuestRegistrationEvent.Dialogue event) {
        event.register(createMain());
    }

    /**
     * Every node follows the same pattern: a fresh conditional map, a fresh choice list, then
     * node(id, text, conditionals, choices) stored under that same id. Choices are built as
     * choice(id, text, target node id, conditions, actions). In this method a null target appears
     * only on choices whose action list ends with close(), so those choices end the conversation
     * instead of moving to another node.
     */
    private static DialogueTree createMain() {
        // LinkedHashMap keeps nodes in the order they are put, root first. Each key equals the id
        // passed to node(), and every non-null choice target in this method names one of these
        // keys, so renaming a node means updating both its key and every choice that targets it.
        Map<String, DialogueNode> nodes = new LinkedHashMap<>();

        // Alternative opening lines for the root, one per quest state. Each entry passes a number,
        // an id, a text key and a condition. The numbers are all distinct, and they are not added
        // in numeric order: 110 and 45 are appended after 10.
        Map<String, ConditionalSay> cond1 = ArcQuestDialogueSupport.conditionalMap();
        // From here down to 40, each line tests one phase of midevo:nether_boss_mainline. The
        // numbers mostly fall as the phase ids advance, but p6a is given 56, above p5a at 55.
        ArcQuestDialogueSupport.putConditional(cond1, 100, "midevo:peter_first", ArcQuestNativeSupport.dialogueText("midevo.dialogue.peter_nether.root.first"), ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p1_find_peter"));
        ArcQuestDialogueSupport.putConditional(cond1, 90, "midevo:peter_notes", ArcQuestNativeSupport.dialogueText("midevo.dialogue.peter_nether.root.notes"), ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p2_find_notes"));
        ArcQuestDialogueSupport.putConditional(cond1, 80, "midevo:peter_golem", ArcQuestNativeSupport.dialogueText("midevo.dialogue.peter_nether.root.golem"), ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p3_defeat_nether_golem"));
        ArcQuestDialogueSupport.putConditional(cond1, 70, "midevo:peter_report", ArcQuestNativeSupport.dialogueText("midevo.dialogue.peter_nether.root.report"), ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p4_report_notes"));
        ArcQuestDialogueSupport.putConditional(cond1, 60, "midevo:peter_dual", ArcQuestNativeSupport.dialogueText("midevo.dialogue.peter_nether.root.dual"), ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p5_dual_investigation"));
        ArcQuestDialogueSupport.putConditional(cond1, 56, "midevo:peter_soulcaller", ArcQuestNativeSupport.dialogueText("midevo.dialogue.peter_nether.root.soulcaller"), ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p6a_obtain_soulcaller"));
        ArcQuestDialogueSupport.putConditional(cond1, 55, "midevo:peter_tyros", ArcQuestNativeSupport.dialogueText("midevo.dialogue.peter_nether.root.tyros"), ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p5a_defeat_tyros"));
        ArcQuestDialogueSupport.putConditional(cond1, 50, "midevo:peter_ember", ArcQuestNativeSupport.dialogueText("midevo.dialogue.peter_nether.root.ember"), ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p6_ember_pursuit"));
        ArcQuestDialogueSupport.putConditional(cond1, 40, "midevo:peter_ignis", ArcQuestNativeSupport.dialogueText("midevo.dialogue.peter_nether.root.ignis"), ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p7_defeat_ignis"));
        // The finished state uses questCompleted rather than a phase, and it has the lowest
        // number, 10.
        ArcQuestDialogueSupport.putConditional(cond1, 10, "midevo:peter_done", ArcQuestNativeSupport.dialogueText("midevo.dialogue.peter_nether.root.done"), ArcQuestDialogueSupport.questCompleted("midevo:nether_boss_mainline"));
        // The offer line has the highest number, 110, and needs the player to neither hold nor
        // have completed the mainline. The same all(not, not) condition is repeated on the offer
        // choice below, so the two must be edited together or the line and the choice will show in
        // different states.
        ArcQuestDialogueSupport.putConditional(cond1, 110, "midevo:peter_offer_nether_mainline", ArcQuestNativeSupport.dialogueText("midevo.dialogue.peter_nether.root.offer"), ArcQuestDialogueSupport.all(ArcQuestDialogueSupport.not(ArcQuestDialogueSupport.hasQuest("midevo:nether_boss_mainline")), ArcQuestDialogueSupport.not(ArcQuestDialogueSupport.questCompleted("midevo:nether_boss_mainline"))));
        // Line for phase p7_report_ignis_to_peter. Its number, 45, places it between the Ember
        // line (50) and the defeat-Ignis line (40).
        ArcQuestDialogueSupport.putConditional(cond1, 45, "midevo:peter_ignis_report", ArcQuestNativeSupport.dialogueText("midevo.dialogue.peter_nether.root.ignis_report"), ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p7_report_ignis_to_peter"));

        // Root choices. Each branch choice carries its own condition list, while the close choice
        // has none and is always listed.
        List<DialogueChoice> c1 = new ArrayList<>();
        // Opens the offer chain offer_1 → offer_2, where the player can accept or decline the
        // mainline.
        c1.add(ArcQuestDialogueSupport.choice("midevo:peter_offer_nether_mainline_choice", ArcQuestNativeSupport.dialogueText("midevo.dialogue.peter_nether.root.choice_offer"), "offer_1", List.of(ArcQuestDialogueSupport.all(ArcQuestDialogueSupport.not(ArcQuestDialogueSupport.hasQuest("midevo:nether_boss_mainline")), ArcQuestDialogueSupport.not(ArcQuestDialogueSupport.questCompleted("midevo:nether_boss_mainline")))), List.of()));
        // Only in phase p1_find_peter; leads through first_contact_1 and first_contact_2.
        c1.add(ArcQuestDialogueSupport.choice("midevo:peter_first_contact_choice", ArcQuestNativeSupport.dialogueText("midevo.dialogue.peter_nether.root.choice_first"), "first_contact_1", List.of(ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p1_find_peter")), List.of()));
        // Only in phase p4_report_notes; walks report_notes_1 to report_notes_4.
        c1.add(ArcQuestDialogueSupport.choice("midevo:peter_report_notes_choice", ArcQuestNativeSupport.dialogueText("midevo.dialogue.peter_nether.root.choice_report"), "report_notes_1", List.of(ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p4_report_notes")), List.of()));
        // Only in phase p7_report_ignis_to_peter; walks ignis_report_1 to ignis_report_3, which
        // continues into the steel echo chain instead of closing.
        c1.add(ArcQuestDialogueSupport.choice("midevo:peter_report_ignis_choice", ArcQuestNativeSupport.dialogueText("midevo.dialogue.peter_nether.root.choice_report_ignis"), "ignis_report_1", List.of(ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p7_report_ignis_to_peter")), List.of()));
        // Needs phase p6_ember_pursuit and the absence of midevo:peter_ember_investigated. The
        // ember chain's finish sets that flag, so once the player has run the chain, this choice
        // stays hidden while the flag remains set.
        c1.add(ArcQuestDialogueSupport.choice("midevo:peter_ember_investigation_choice", ArcQuestNativeSupport.dialogueText("midevo.dialogue.peter_nether.root.choice_ember_investigation"), "ember_investigation_1", List.of(ArcQuestDialogueSupport.all(ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p6_ember_pursuit"), ArcQuestDialogueSupport.not(ArcQuestDialogueSupport.hasFlag("midevo:peter_ember_investigated")))), List.of()));
        // All three conditions must hold: either flag is set, and the player neither holds nor has
        // completed midevo:steel_echo. Example: with only peter_ignis_reported set and no
        // steel_echo quest, the choice is shown, and picking it also sets
        // steel_echo_intel_unlocked, so the player keeps qualifying through that flag.
        c1.add(ArcQuestDialogueSupport.choice("midevo:peter_steel_echo_choice", ArcQuestNativeSupport.dialogueText("midevo.dialogue.peter_nether.root.choice_steel_echo"), "steel_echo_1", List.of(ArcQuestDialogueSupport.all(ArcQuestDialogueSupport.any(ArcQuestDialogueSupport.hasFlag("midevo:steel_echo_intel_unlocked"), ArcQuestDialogueSupport.hasFlag("midevo:peter_ignis_reported")), ArcQuestDialogueSupport.not(ArcQuestDialogueSupport.hasQuest("midevo:steel_echo")), ArcQuestDialogueSupport.not(ArcQuestDialogueSupport.questCompleted("midevo:steel_echo")))), List.of(ArcQuestDialogueSupport.setFlag("midevo:steel_echo_intel_unlocked"))));
        // Always offered; it targets the close node, which shows text and has no choices.
        c1.add(ArcQuestDialogueSupport.choice("midevo:peter_close_choice", ArcQuestNativeSupport.dialogueText("midevo.dialogue.peter_nether.root.choice_close"), "close", List.of(), List.of()));
        // The root node gets its fixed text plus the conditional lines and choices built above.
        nodes.put("root", ArcQuestDialogueSupport.node("root", ArcQuestNativeSupport.dialogueText("midevo.dialogue.peter_nether.root.text"), cond1, c1));

        // Every non-root node gets its own empty conditional map, so it carries no alternative
        // lines.
        Map<String, ConditionalSay> cond2 = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> c2 = new ArrayList<>();
        c2.add(ArcQuestDialogueSupport.choice("midevo:peter_offer_continue", ArcQuestNativeSupport.dialogueText("midevo.dialogue.peter_nether.offer.1.continue"), "offer_2", List.of(), List.of()));
        nodes.put("offer_1", ArcQuestDialogueSupport.node("offer_1", ArcQuestNativeSupport.dialogueText("midevo.dialogue.peter_nether.offer.1"), cond2, c2));

        Map<String, ConditionalSay> cond3 = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> c3 = new ArrayList<>();
        c3.add(ArcQuestDialogueSupport.choice("midevo:peter_first_continue_1", ArcQuestNativeSupport.dialogueText("midevo.dialogue.peter_nether.first_contact.1.continue"), "first_contact_2", List.of(), List.of()));
        nodes.put("first_contact_1", ArcQuestDialogueSupport.node("first_contact_1", ArcQuestNativeSupport.dialogueText("midevo.dialogue.peter_nether.first_contact.1"), cond3, c3));

        Map<String, ConditionalSay> cond4 = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> c4 = new ArrayList<>();
        c4.add(ArcQuestDialogueSupport.choice("midevo:peter_report_continue_1", ArcQuestNativeSupport.dialogueText("midevo.dialogue.peter_nether.report_notes.1.continue"), "report_notes_2", List.of(), List.of()));
        nodes.put("report_notes_1", ArcQuestDialogueSupport.node("report_notes_1", ArcQuestNativeSupport.dialogueText("midevo.dialogue.peter_nether.report_notes.1"), cond4, c4));

        Map<String, ConditionalSay> cond5 = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> c5 = new ArrayList<>();
        c5.add(ArcQuestDialogueSupport.choice("midevo:peter_ignis_report_continue_1", ArcQuestNativeSupport.dialogueText("midevo.dialogue.peter_nether.ignis_report.1.continue"), "ignis_report_2", List.of(), List.of()));
        nodes.put("ignis_report_1", ArcQuestDialogueSupport.node("ignis_report_1", ArcQuestNativeSupport.dialogueText("midevo.dialogue.peter_nether.ignis_report.1"), cond5, c5));

        // Terminal node with an empty choice list. It is reached from the root's close choice and
        // from declining the offer.
        Map<String, ConditionalSay> condClose = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> cClose = new ArrayList<>();
        nodes.put("close", ArcQuestDialogueSupport.node("close", ArcQuestNativeSupport.dialogueText("midevo.dialogue.peter_nether.close.text"), condClose, cClose));

        Map<String, ConditionalSay> cond6 = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> c6 = new ArrayList<>();
        // Accepting starts the mainline and jumps straight to first_contact_1. A new player
        // therefore sees the first-contact chain in the same conversation instead of returning to
        // root.
        c6.add(ArcQuestDialogueSupport.choice("midevo:peter_offer_accept", ArcQuestNativeSupport.dialogueText("midevo.dialogue.peter_nether.offer.choice_accept"), "first_contact_1", List.of(), List.of(ArcQuestDialogueSupport.startQuest("midevo:nether_boss_mainline"))));
        // Declining moves to the close node with no actions. The offer conditions stay true, so
        // the offer returns on the next visit.
        c6.add(ArcQuestDialogueSupport.choice("midevo:peter_offer_later", ArcQuestNativeSupport.dialogueText("midevo.dialogue.peter_nether.offer.choice_later"), "close", List.of(), List.of()));
        nodes.put("offer_2", ArcQuestDialogueSupport.node("offer_2", ArcQuestNativeSupport.dialogueText("midevo.dialogue.peter_nether.offer.2"), cond6, c6));

        Map<String, ConditionalSay> cond7 = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> c7 = new ArrayList<>();
        // Ends the first-contact chain. notifyInteract reports midevo:peter_first_contact before
        // close() ends the dialogue, and the null target means no further node is shown.
        c7.add(ArcQuestDialogueSupport.choice("midevo:peter_first_continue_2", ArcQuestNativeSupport.dialogueText("midevo.dialogue.peter_nether.first_contact.choice"), null, List.of(), List.of(ArcQuestDialogueSupport.notifyInteract("midevo:peter_first_contact"), ArcQuestDialogueSupport.close())));
        nodes.put("first_contact_2", ArcQuestDialogueSupport.node("first_contact_2", ArcQuestNativeSupport.dialogueText("midevo.dialogue.peter_nether.first_contact.2"), cond7, c7));

        Map<String, ConditionalSay> cond8 = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> c8 = new ArrayList<>();
        c8.add(ArcQuestDialogueSupport.choice("midevo:peter_report_continue_2", ArcQuestNativeSupport.dialogueText("midevo.dialogue.peter_nether.report_notes.2.continue"), "report_notes_3", List.of(), List.of()));
        nodes.put("report_notes_2", ArcQuestDialogueSupport.node("report_notes_2", ArcQuestNativeSupport.dialogueText("midevo.dialogue.peter_nether.report_notes.2"), cond8, c8));

        Map<String, ConditionalSay> cond9 = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> c9 = new ArrayList<>();
        c9.add(ArcQuestDialogueSupport.choice("midevo:peter_ignis_report_continue_2", ArcQuestNativeSupport.dialogueText("midevo.dialogue.peter_nether.ignis_report.2.continue"), "ignis_report_3", List.of(), List.of()));
        nodes.put("ignis_report_2", ArcQuestDialogueSupport.node("ignis_report_2", ArcQuestNativeSupport.dialogueText("midevo.dialogue.peter_nether.ignis_report.2"), cond9, c9));

        Map<String, ConditionalSay> cond10 = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> c10 = new ArrayList<>();
        c10.add(ArcQuestDialogueSupport.choice("midevo:peter_report_continue_3", ArcQuestNativeSupport.dialogueText("midevo.dialogue.peter_nether.report_notes.3.continue"), "report_notes_4", List.of(), List.of()));
        nodes.put("report_notes_3", ArcQuestDialogueSupport.node("report_notes_3", ArcQuestNativeSupport.dialogueText("midevo.dialogue.peter_nether.report_notes.3"), cond10, c10));

        Map<String, ConditionalSay> cond11 = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> c11 = new ArrayList<>();
        // Same ending pattern as first contact, but it reports midevo:peter_report_forbidden_zone.
        c11.add(ArcQuestDialogueSupport.choice("midevo:peter_report_finish", ArcQuestNativeSupport.dialogueText("midevo.dialogue.peter_nether.report_notes.finish"), null, List.of(), List.of(ArcQuestDialogueSupport.notifyInteract("midevo:peter_report_forbidden_zone"), ArcQuestDialogueSupport.close())));
        nodes.put("report_notes_4", ArcQuestDialogueSupport.node("report_notes_4", ArcQuestNativeSupport.dialogueText("midevo.dialogue.peter_nether.report_notes.4"), cond11, c11));

        Map<String, ConditionalSay> cond12 = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> c12 = new ArrayList<>();
        c12.add(ArcQuestDialogueSupport.choice("midevo:peter_ember_continue_1", ArcQuestNativeSupport.dialogueText("midevo.dialogue.peter_nether.ember_investigation.1.continue"), "ember_investigation_2", List.of(), List.of()));
        nodes.put("ember_investigation_1", ArcQuestDialogueSupport.node("ember_investigation_1", ArcQuestNativeSupport.dialogueText("midevo.dialogue.peter_nether.ember_investigation.1"), cond12, c12));

        Map<String, ConditionalSay> cond13 = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> c13 = new ArrayList<>();
        c13.add(ArcQuestDialogueSupport.choice("midevo:peter_ember_continue_2", ArcQuestNativeSupport.dialogueText("midevo.dialogue.peter_nether.ember_investigation.2.continue"), "ember_investigation_3", List.of(), List.of()));
        nodes.put("ember_investigation_2", ArcQuestDialogueSupport.node("ember_investigation_2", ArcQuestNativeSupport.dialogueText("midevo.dialogue.peter_nether.ember_investigation.2"), cond13, c13));

        Map<String, ConditionalSay> cond14 = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> c14 = new ArrayList<>();
        // The flag is set before the notify and close. This flag is what hides the root's ember
        // choice afterwards, so dropping it would let the chain repeat.
        c14.add(ArcQuestDialogueSupport.choice("midevo:peter_ember_finish", ArcQuestNativeSupport.dialogueText("midevo.dialogue.peter_nether.ember_investigation.finish"), null, List.of(), List.of(
                ArcQuestDialogueSupport.setFlag("midevo:peter_ember_investigated"),
                ArcQuestDialogueSupport.notifyInteract("midevo:peter_ember_investigation"),
                ArcQuestDialogueSupport.close()
        )));
        nodes.put("ember_investigation_3", ArcQuestDialogueSupport.node("ember_investigation_3", ArcQuestNativeSupport.dialogueText("midevo.dialogue.peter_nether.ember_investigation.3"), cond14, c14));

        Map<String, ConditionalSay> cond15 = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> c15 = new ArrayList<>();
        // Unlike the other chain ends, this one does not close. It sets the steel echo intel flag,
        // notifies midevo:peter_ignis_report and moves on to steel_echo_1, so the steel echo pitch
        // follows the Ignis report directly.
        c15.add(ArcQuestDialogueSupport.choice("midevo:peter_ignis_report_finish", ArcQuestNativeSupport.dialogueText("midevo.dialogue.peter_nether.ignis_report.finish"), "steel_echo_1", List.of(), List.of(
                ArcQuestDialogueSupport.setFlag("midevo:steel_echo_intel_unlocked"),
                ArcQuestDialogueSupport.notifyInteract("midevo:peter_ignis_report")
        )));
        nodes.put("ignis_report_3", ArcQuestDialogueSupport.node("ignis_report_3", ArcQuestNativeSupport.dialogueText("midevo.dialogue.peter_nether.ignis_report.3"), cond15, c15));

        Map<String, ConditionalSay> cond16 = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> c16 = new ArrayList<>();
        c16.add(ArcQuestDialogueSupport.choice("midevo:peter_steel_echo_continue_1", ArcQuestNativeSupport.dialogueText("midevo.dialogue.peter_nether.steel_echo.1.continue"), "steel_echo_2", List.of(), List.of()));
        nodes.put("steel_echo_1", ArcQuestDialogueSupport.node("steel_echo_1", ArcQuestNativeSupport.dialogueText("midevo.dialogue.peter_nether.steel_echo.1"), cond16, c16));

        Map<String, ConditionalSay> cond17 = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> c17 = new ArrayList<>();
        c17.add(ArcQuestDialogueSupport.choice("midevo:peter_steel_echo_continue_2", ArcQuestNativeSupport.dialogueText("midevo.dialogue.peter_nether.steel_echo.2.continue"), "steel_echo_3", List.of(), List.of()));
        nodes.put("steel_echo_2", ArcQuestDialogueSupport.node("steel_echo_2", ArcQuestNativeSupport.dialogueText("midevo.dialogue.peter_nether.steel_echo.2"), cond17, c17));

        List<DialogueChoice> cFinal = new ArrayList<>();
        // Accepting is guarded again by not holding and not having completed steel_echo. This node
        // can be reached from ignis_report_3, which never checks that quest, so the guard is what
        // stops a second start there. Accepting starts the quest and closes.
        cFinal.add(ArcQuestDialogueSupport.choice("midevo:peter_steel_echo_accept", ArcQuestNativeSupport.dialogueText("midevo.dialogue.peter_nether.steel_echo.accept"), null, List.of(
                ArcQuestDialogueSupport.all(
                        ArcQuestDialogueSupport.not(ArcQuestDialogueSupport.hasQuest("midevo:steel_echo")),
                        ArcQuestDialogueSupport.not(ArcQuestDialogueSupport.questCompleted("midevo:steel_echo"))
                )
        ), List.of(
                ArcQuestDialogueSupport.startQuest("midevo:steel_echo"),
                ArcQuestDialogueSupport.close()
        )));
        // Declining only closes. The intel flag set on the way in keeps the root's steel echo
        // choice available until the quest is held or completed.
        cFinal.add(ArcQuestDialogueSupport.choice("midevo:peter_steel_echo_later", ArcQuestNativeSupport.dialogueText("midevo.dialogue.peter_nether.steel_echo.later"), null, List.of(), List.of(ArcQuestDialogueSupport.close())));
        // Builds its conditional map inline instead of through a named variable; the map is empty
        // like those of the other non-root nodes.
        nodes.put("steel_echo_3", ArcQuestDialogueSupport.node("steel_echo_3", ArcQuestNativeSupport.dialogueText("midevo.dialogue.peter_nether.steel_echo.3"), ArcQuestDialogueSupport.conditionalMap(), cFinal));

        // Wraps everything as tree id, display-name text, start node and node map. The start id
        // "root" must match the key used when the root node was put.
        return ArcQuestDialogueSupport.tree("midevo:peter_nether_dialogue", ArcQuestNativeSupport.dialogueText("midevo.dialogue.peter_nether.name"), "root", nodes);
    }
}
