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
 * Dialogue trees for the NPC Rode in the nether mainline. Every tree is built from node ids held
 * in strings, so a renamed node must be renamed everywhere that targets it.
 */
public final class RodeDialogues {

    /**
     * Builds the Rode tree for the p12_report_broken_seal_3_to_rode phase. A new tree and new node
     * map are built on every call.
     */
    private static DialogueTree createNetherDialogueP12ReportBrokenSeal3ToRode() {
        // LinkedHashMap keeps nodes in the order they are put. Each key must equal the id passed
        // to node() for that entry.
        Map<String, org.arcadia.arc_quest.dialogue.api.DialogueNode> nodes = new LinkedHashMap<>();
        Map<String, ConditionalSay> c0t = ArcQuestDialogueSupport.conditionalMap();
        // Offer gate: the seal flag is set and the mainline is neither held nor completed. Line 40
        // repeats this exact condition, so the offer text and the start choice appear together;
        // change both or neither.
        ArcQuestDialogueSupport.putConditional(c0t, 100, "midevo:rode_nether_offer", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.offer"), ArcQuestDialogueSupport.all(ArcQuestDialogueSupport.hasFlag("midevo:broken_seal_1_created"), ArcQuestDialogueSupport.not(ArcQuestDialogueSupport.hasQuest("midevo:nether_boss_mainline")), ArcQuestDialogueSupport.not(ArcQuestDialogueSupport.questCompleted("midevo:nether_boss_mainline"))));
        // Active text requires the quest held and not completed. It does not exclude any phase, so
        // it can hold together with the phase entries below.
        ArcQuestDialogueSupport.putConditional(c0t, 90, "midevo:rode_nether_active", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.active"), ArcQuestDialogueSupport.all(ArcQuestDialogueSupport.hasQuest("midevo:nether_boss_mainline"), ArcQuestDialogueSupport.not(ArcQuestDialogueSupport.questCompleted("midevo:nether_boss_mainline"))));
        // Completed text tests completion alone. The offer and active entries both exclude
        // completion, so neither can hold alongside this one.
        ArcQuestDialogueSupport.putConditional(c0t, 80, "midevo:rode_nether_completed", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.completed"), ArcQuestDialogueSupport.questCompleted("midevo:nether_boss_mainline"));
        // This entry's id is the same string the report_golden_flame_1 choice sends through
        // notifyInteract.
        ArcQuestDialogueSupport.putConditional(c0t, 95, "midevo:rode_golden_flame_report", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.golden_flame_report"), ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p10_report_golden_flame_to_rode"));
        ArcQuestDialogueSupport.putConditional(c0t, 96, "midevo:rode_seal3_report", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.seal3_report"), ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p12_report_broken_seal_3_to_rode"));
        // The plain phase texts all use 94. The entries with 95 and 96 are the phases that have a
        // report choice on this node.
        ArcQuestDialogueSupport.putConditional(c0t, 94, "midevo:rode_nether_p1_find_peter", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p1_find_peter"), ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p1_find_peter"));
        ArcQuestDialogueSupport.putConditional(c0t, 94, "midevo:rode_nether_p2_find_notes", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p2_find_notes"), ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p2_find_notes"));
        ArcQuestDialogueSupport.putConditional(c0t, 94, "midevo:rode_nether_p3_defeat_nether_golem", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p3_defeat_nether_golem"), ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p3_defeat_nether_golem"));
        ArcQuestDialogueSupport.putConditional(c0t, 94, "midevo:rode_nether_p4_report_notes", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p4_report_notes"), ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p4_report_notes"));
        ArcQuestDialogueSupport.putConditional(c0t, 94, "midevo:rode_nether_p5_dual_investigation", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p5_dual_investigation"), ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p5_dual_investigation"));
        ArcQuestDialogueSupport.putConditional(c0t, 94, "midevo:rode_nether_p6_ember_pursuit", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p6_ember_pursuit"), ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p6_ember_pursuit"));
        ArcQuestDialogueSupport.putConditional(c0t, 94, "midevo:rode_nether_p7_defeat_ignis", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p7_defeat_ignis"), ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p7_defeat_ignis"));
        ArcQuestDialogueSupport.putConditional(c0t, 94, "midevo:rode_nether_p7_report_ignis_to_peter", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p7_report_ignis_to_peter"), ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p7_report_ignis_to_peter"));
        ArcQuestDialogueSupport.putConditional(c0t, 94, "midevo:rode_nether_p8_restore_broken_seal_2", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p8_restore_broken_seal_2"), ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p8_restore_broken_seal_2"));
        ArcQuestDialogueSupport.putConditional(c0t, 95, "midevo:rode_nether_p9_report_strife_to_rode", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p9_report_strife_to_rode"), ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p9_report_strife_to_rode"));
        ArcQuestDialogueSupport.putConditional(c0t, 94, "midevo:rode_nether_p10_defeat_golden_flame", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p10_defeat_golden_flame"), ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p10_defeat_golden_flame"));
        ArcQuestDialogueSupport.putConditional(c0t, 94, "midevo:rode_nether_p11_defeat_infernal_dragon", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p11_defeat_infernal_dragon"), ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p11_defeat_infernal_dragon"));
        ArcQuestDialogueSupport.putConditional(c0t, 94, "midevo:rode_nether_p12_restore_broken_seal_3", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p12_restore_broken_seal_3"), ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p12_restore_broken_seal_3"));
        // Each choice takes an id, a label, a target node id or null, a condition list and an
        // action list.
        List<DialogueChoice> c0c = new ArrayList<>();
        // Leads into the two-step start conversation. The quest itself starts only when
        // start_nether_2 is accepted.
        c0c.add(ArcQuestDialogueSupport.choice("midevo:rode_nether_start_mainline", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.choice_start_core"), "start_nether_1", List.of(ArcQuestDialogueSupport.all(ArcQuestDialogueSupport.hasFlag("midevo:broken_seal_1_created"), ArcQuestDialogueSupport.not(ArcQuestDialogueSupport.hasQuest("midevo:nether_boss_mainline")), ArcQuestDialogueSupport.not(ArcQuestDialogueSupport.questCompleted("midevo:nether_boss_mainline")))), List.of()));
        // p0_return_to_rode has a choice here but no phase text entry in c0t.
        c0c.add(ArcQuestDialogueSupport.choice("midevo:rode_nether_turnin_core", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.choice_turnin_core"), "turnin_core_1", List.of(ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p0_return_to_rode")), List.of()));
        c0c.add(ArcQuestDialogueSupport.choice("midevo:rode_nether_turnin_strife", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.choice_report_strife"), "report_strife_1", List.of(ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p9_report_strife_to_rode")), List.of()));
        c0c.add(ArcQuestDialogueSupport.choice("midevo:rode_nether_report_golden_flame", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.choice_report_golden_flame"), "report_golden_flame_1", List.of(ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p10_report_golden_flame_to_rode")), List.of()));
        // Gated on p11_defeat_infernal_dragon. Its follow-up node goes straight to close and sends
        // no notification.
        c0c.add(ArcQuestDialogueSupport.choice("midevo:rode_nether_open_dragon_castle", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.choice_open_dragon_castle"), "open_dragon_castle_1", List.of(ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p11_defeat_infernal_dragon")), List.of()));
        c0c.add(ArcQuestDialogueSupport.choice("midevo:rode_nether_report_seal3", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.choice_report_seal3"), "report_seal3_1", List.of(ArcQuestDialogueSupport.questPhase("midevo:nether_boss_mainline", "midevo:p12_report_broken_seal_3_to_rode")), List.of()));
        // Empty condition list, so this choice is listed in every state.
        c0c.add(ArcQuestDialogueSupport.choice("midevo:rode_nether_close", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.choice_close"), "close", List.of(), List.of()));
        // The root's base text is the p12 report phase key, the phase this tree is named for. The
        // conditional texts c0t are passed alongside it.
        nodes.put("root", ArcQuestDialogueSupport.node("root", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.root.phase.p12_report_broken_seal_3_to_rode"), c0t, c0c));
        Map<String, ConditionalSay> c1t = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> c1c = new ArrayList<>();
        c1c.add(ArcQuestDialogueSupport.choice("midevo:rode_nether_start_continue", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.start.1.continue"), "start_nether_2", List.of(), List.of()));
        nodes.put("start_nether_1", ArcQuestDialogueSupport.node("start_nether_1", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.start.1"), c1t, c1c));
        Map<String, ConditionalSay> c2t = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> c2c = new ArrayList<>();
        // The target is null, so the action list must end the dialogue. The report is sent through
        // notifyInteract before close() runs.
        c2c.add(ArcQuestDialogueSupport.choice("midevo:rode_nether_report_strife_continue", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.report_strife.choice"), null, List.of(), List.of(ArcQuestDialogueSupport.notifyInteract("midevo:rode_nether_strife_report"), ArcQuestDialogueSupport.close())));
        nodes.put("report_strife_1", ArcQuestDialogueSupport.node("report_strife_1", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.report_strife.text"), c2t, c2c));
        Map<String, ConditionalSay> c3t = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> c3c = new ArrayList<>();
        // Targets the close node rather than calling close(). The player sees the closing text
        // before the dialogue ends.
        c3c.add(ArcQuestDialogueSupport.choice("midevo:rode_nether_open_dragon_castle_accept", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.open_dragon_castle.choice_accept"), "close", List.of(), List.of()));
        nodes.put("open_dragon_castle_1", ArcQuestDialogueSupport.node("open_dragon_castle_1", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.open_dragon_castle.text"), c3t, c3c));
        Map<String, ConditionalSay> c4t = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> c4c = new ArrayList<>();
        c4c.add(ArcQuestDialogueSupport.choice("midevo:rode_nether_report_golden_flame_continue", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.report_golden_flame.choice"), null, List.of(), List.of(ArcQuestDialogueSupport.notifyInteract("midevo:rode_golden_flame_report"), ArcQuestDialogueSupport.close())));
        nodes.put("report_golden_flame_1", ArcQuestDialogueSupport.node("report_golden_flame_1", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.report_golden_flame.text"), c4t, c4c));
        Map<String, ConditionalSay> c5t = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> c5c = new ArrayList<>();
        // The notify id uses broken_seal_3 in full, which differs from the seal3 spelling in the
        // node and choice ids.
        c5c.add(ArcQuestDialogueSupport.choice("midevo:rode_nether_report_seal3_continue", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.report_seal3.choice"), null, List.of(), List.of(ArcQuestDialogueSupport.notifyInteract("midevo:rode_broken_seal_3_report"), ArcQuestDialogueSupport.close())));
        nodes.put("report_seal3_1", ArcQuestDialogueSupport.node("report_seal3_1", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.report_seal3.text"), c5t, c5c));
        Map<String, ConditionalSay> c6t = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> c6c = new ArrayList<>();
        // This node has no choices and is reached only by target. Nodes that end through the
        // close() action skip its text.
        nodes.put("close", ArcQuestDialogueSupport.node("close", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.close.text"), c6t, c6c));
        Map<String, ConditionalSay> c7t = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> c7c = new ArrayList<>();
        // This is the only place in this tree that calls startQuest. The notification is listed
        // before the quest start and close() comes last.
        c7c.add(ArcQuestDialogueSupport.choice("midevo:rode_nether_start_accept", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.start.choice_accept"), null, List.of(), List.of(ArcQuestDialogueSupport.notifyInteract("midevo:rode_start_nether_mainline"), ArcQuestDialogueSupport.startQuest("midevo:nether_boss_mainline"), ArcQuestDialogueSupport.close())));
        nodes.put("start_nether_2", ArcQuestDialogueSupport.node("start_nether_2", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.start.2"), c7t, c7c));
        Map<String, ConditionalSay> c8t = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> c8c = new ArrayList<>();
        c8c.add(ArcQuestDialogueSupport.choice("midevo:rode_nether_turnin_core_continue", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.turnin_core.1.continue"), "turnin_core_2", List.of(), List.of()));
        nodes.put("turnin_core_1", ArcQuestDialogueSupport.node("turnin_core_1", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.turnin_core.1"), c8t, c8c));
        Map<String, ConditionalSay> c9t = ArcQuestDialogueSupport.conditionalMap();
        List<DialogueChoice> c9c = new ArrayList<>();
        // The core turn-in sends only a notification. Any change to quest state comes from
        // whatever handles that interaction id.
        c9c.add(ArcQuestDialogueSupport.choice("midevo:rode_nether_turnin_core_finish", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.turnin_core.finish"), null, List.of(), List.of(ArcQuestDialogueSupport.notifyInteract("midevo:rode_underworld_core_turn_in"), ArcQuestDialogueSupport.close())));
        nodes.put("turnin_core_2", ArcQuestDialogueSupport.node("turnin_core_2", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.turnin_core.2"), c9t, c9c));
        // "root" must be a key in nodes, because it is the entry node of the tree.
        return ArcQuestDialogueSupport.tree("midevo:rode_nether_dialogue_p12_report_broken_seal_3_to_rode", ArcQuestNativeSupport.dialogueText("midevo.dialogue.rode_nether.name"), "root", nodes);
    }

}
