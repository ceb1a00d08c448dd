/*
 * Builds two linear monologue dialogue trees and submits them to the quest registration event: a
 * two-node guardian monologue and a three-node final monologue. Each tree is a LinkedHashMap from
 * node key to DialogueNode. Each choice names the key of the next node as its target. The last
 * node's single choice instead passes a null target and carries an action list that sets a
 * completion flag and then closes. The final monologue's last choice also runs a teleport command
 * before setting its flag. The dialogue IDs and flags are public constants, so code outside the
 * class can use the same strings.
 */
package com.midevo.evvirex.quest.arcquest.dialogue;

import com.midevo.evvirex.quest.arcquest.support.ArcQuestDialogueSupport;
import com.midevo.evvirex.quest.arcquest.support.ArcQuestNativeSupport;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.arcadia.arc_quest.api.event.registry.ArcQuestRegistrationEvent;
import org.arcadia.arc_quest.dialogue.api.DialogueNode;
import org.arcadia.arc_quest.dialogue.api.DialogueTree;

public final class EndMainlineMonologueDialogues {
    /**
     * ID passed to tree() in createGuardianMonologue; it pairs with GUARDIAN_COMPLETED_FLAG, which
     * only the closing choice of that same tree sets.
     */
    public static final String GUARDIAN_DIALOGUE_ID =
            "midevo:end_mainline_guardian_monologue";
    public static final String GUARDIAN_COMPLETED_FLAG =
            "midevo:end_guardian_monologue_completed";

    /**
     * ID of the final monologue tree; FINAL_COMPLETED_FLAG below is set only by the finish choice
     * of its found_by_end node, after the teleport command in that choice's action list.
     */
    public static final String FINAL_DIALOGUE_ID =
            "midevo:end_mainline_final_monologue";
    public static final String FINAL_COMPLETED_FLAG =
            "midevo:end_found_player_monologue_completed";

    /**
     * Private constructor keeps the class from being instantiated; every member is static.
     */
    private EndMainlineMonologueDialogues() {
    }

    /**
     * Registers both trees on the given event, guardian first. Each tree is built when this method
     * runs rather than cached, so each call hands the event newly built trees.
     */
    public static void register(
            ArcQuestRegistrationEvent.Dialogue event
    ) {
        event.register(createGuardianMonologue());
        event.register(createFinalMonologue());
    }

    private static DialogueTree createGuardianMonologue() {
        // Insertion order follows the dialogue path. Each map key repeats the key passed as the
        // first argument of node(). The start key given to tree() and every non-null choice target
        // must match one of these keys exactly.
        Map<String, DialogueNode> nodes = new LinkedHashMap<>();

        // Start node: its only choice targets "tower_hint" and passes empty lists for its last two
        // arguments, so it advances without running any action.
        nodes.put("after_guardian", ArcQuestDialogueSupport.node(
                "after_guardian",
                ArcQuestNativeSupport.dialogueText(
                        "midevo.dialogue.end_mainline_guardian_monologue.1"
                ),
                ArcQuestDialogueSupport.conditionalMap(),
                new ArrayList<>(List.of(
                        ArcQuestDialogueSupport.choice(
                                "midevo:end_guardian_monologue_continue",
                                ArcQuestNativeSupport.dialogueText(
                                        "midevo.dialogue.end_mainline_guardian_monologue.continue"
                                ),
                                "tower_hint",
                                List.of(),
                                List.of()
                        )
                ))
        ));

        // Last node of the guardian path: its choice passes null instead of a target key. Its
        // action list sets GUARDIAN_COMPLETED_FLAG before close(), so the flag depends on the
        // player picking this choice, not on the dialogue merely being opened.
        nodes.put("tower_hint", ArcQuestDialogueSupport.node(
                "tower_hint",
                ArcQuestNativeSupport.dialogueText(
                        "midevo.dialogue.end_mainline_guardian_monologue.2"
                ),
                ArcQuestDialogueSupport.conditionalMap(),
                new ArrayList<>(List.of(
                        ArcQuestDialogueSupport.choice(
                                "midevo:end_guardian_monologue_close",
                                ArcQuestNativeSupport.dialogueText(
                                        "midevo.dialogue.end_mainline_guardian_monologue.close"
                                ),
                                null,
                                List.of(),
                                List.of(
                                        ArcQuestDialogueSupport.setFlag(
                                                GUARDIAN_COMPLETED_FLAG
                                        ),
                                        ArcQuestDialogueSupport.close()
                                )
                        )
                ))
        ));

        // The title reuses the opening monologue's name key, which the final monologue also uses;
        // "after_guardian" is the start key and must match the first map entry above.
        return ArcQuestDialogueSupport.tree(
                GUARDIAN_DIALOGUE_ID,
                ArcQuestNativeSupport.dialogueText(
                        "midevo.dialogue.opening_monologue.name"
                ),
                "after_guardian",
                nodes
        );
    }

    private static DialogueTree createFinalMonologue() {
        // Three nodes chained seal_restored, sense_presence, found_by_end. The two continue
        // choices share one text key but keep distinct choice IDs ending in _1 and _2.
        Map<String, DialogueNode> nodes = new LinkedHashMap<>();

        nodes.put("seal_restored", ArcQuestDialogueSupport.node(
                "seal_restored",
                ArcQuestNativeSupport.dialogueText(
                        "midevo.dialogue.end_mainline_final_monologue.1"
                ),
                ArcQuestDialogueSupport.conditionalMap(),
                new ArrayList<>(List.of(
                        ArcQuestDialogueSupport.choice(
                                "midevo:end_final_monologue_continue_1",
                                ArcQuestNativeSupport.dialogueText(
                                        "midevo.dialogue.end_mainline_final_monologue.continue"
                                ),
                                "sense_presence",
                                List.of(),
                                List.of()
                        )
                ))
        ));

        nodes.put("sense_presence", ArcQuestDialogueSupport.node(
                "sense_presence",
                ArcQuestNativeSupport.dialogueText(
                        "midevo.dialogue.end_mainline_final_monologue.2"
                ),
                ArcQuestDialogueSupport.conditionalMap(),
                new ArrayList<>(List.of(
                        ArcQuestDialogueSupport.choice(
                                "midevo:end_final_monologue_continue_2",
                                ArcQuestNativeSupport.dialogueText(
                                        "midevo.dialogue.end_mainline_final_monologue.continue"
                                ),
                                "found_by_end",
                                List.of(),
                                List.of()
                        )
                ))
        ));

        // The finish command is joined into "execute in duel_dimension:arena_of_the_end as @s run
        // tp 261 196 -63"; the trailing space in each fragment is what keeps the tokens apart. In
        // vanilla execute syntax it switches to that dimension and teleports whatever entity @s
        // resolves to for the command source. The same action list then sets FINAL_COMPLETED_FLAG
        // and closes.
        nodes.put("found_by_end", ArcQuestDialogueSupport.node(
                "found_by_end",
                ArcQuestNativeSupport.dialogueText(
                        "midevo.dialogue.end_mainline_final_monologue.3"
                ),
                ArcQuestDialogueSupport.conditionalMap(),
                new ArrayList<>(List.of(
                        ArcQuestDialogueSupport.choice(
                                "midevo:end_final_monologue_finish",
                                ArcQuestNativeSupport.dialogueText(
                                        "midevo.dialogue.end_mainline_final_monologue.finish"
                                ),
                                null,
                                List.of(),
                                List.of(
                                        ArcQuestDialogueSupport.runCommand(
                                                "execute in duel_dimension:"
                                                        + "arena_of_the_end "
                                                        + "as @s run "
                                                        + "tp 261 196 -63"
                                        ),
                                        ArcQuestDialogueSupport.setFlag(
                                                FINAL_COMPLETED_FLAG
                                        ),
                                        ArcQuestDialogueSupport.close()
                                )
                        )
                ))
        ));

        // Starts at "seal_restored" and uses the same title key as the guardian tree.
        return ArcQuestDialogueSupport.tree(
                FINAL_DIALOGUE_ID,
                ArcQuestNativeSupport.dialogueText(
                        "midevo.dialogue.opening_monologue.name"
                ),
                "seal_restored",
                nodes
        );
    }
}
