/*
 * Builds six dialogue trees for the golden_flame speaker and registers them all on the quest
 * registration event. Each tree uses the same name key as its title and the node key "root" as its
 * start. Most trees are a single node whose choices either just close or run a midevo_duel console
 * command and then close. The mainline tree adds a second node, and the post-battle tree is an
 * eight-node linear chain that ends by setting two flags and sending an interact notification.
 * Tree IDs, flags and commands are inline string literals. Renaming the duel id "golden_flame"
 * therefore means editing five start commands and one clear command by hand.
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

public final class GoldenFlameDialogues {
    /**
     * Private constructor; the class exposes only the static register method, and every builder is
     * private.
     */
    private GoldenFlameDialogues() {
    }

    /**
     * Registers the six trees in the order their builders are listed below. No tree here refers to
     * another tree's ID, so this order carries no dependency visible in this class.
     */
    public static void register(ArcQuestRegistrationEvent.Dialogue event) {
        event.register(createDefeated());
        event.register(createFighting());
        event.register(createMainline());
        event.register(createPostBattle());
        event.register(createRematch());
        event.register(createWrongTime());
    }

    /**
     * Offered after a lost duel. "Confirm" runs "midevo_duel clear golden_flame". "Rematch"
     * runs "midevo_duel start golden_flame". Both then close.
     */
    private static DialogueTree createDefeated() {
        // Only a root node exists, and both choices pass null as their target, so this tree never
        // moves past its first text. The rematch button reuses the golden_flame.rematch.start text
        // key from the rematch tree instead of having a key of its own.
        Map<String, DialogueNode> nodes = new LinkedHashMap<>();
        nodes.put("root", ArcQuestDialogueSupport.node("root",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.golden_flame.defeated"),
                ArcQuestDialogueSupport.conditionalMap(),
                new ArrayList<>(List.of(
                        ArcQuestDialogueSupport.choice(
                                "midevo:golden_flame_defeated_confirm",
                                ArcQuestNativeSupport.dialogueText("midevo.dialogue.golden_flame.defeated.confirm"),
                                null,
                                List.of(),
                                List.of(
                                        ArcQuestDialogueSupport.runCommand("midevo_duel clear golden_flame"),
                                        ArcQuestDialogueSupport.close()
                                )
                        ),
                        ArcQuestDialogueSupport.choice(
                                "midevo:golden_flame_defeated_rematch",
                                ArcQuestNativeSupport.dialogueText("midevo.dialogue.golden_flame.rematch.start"),
                                null,
                                List.of(),
                                List.of(
                                        ArcQuestDialogueSupport.runCommand("midevo_duel start golden_flame"),
                                        ArcQuestDialogueSupport.close()
                                )
                        )
                ))
        ));
        // Tree ID literal; like the other five, it follows the pattern
        // midevo:golden_flame_<kind>_dialogue.
        return ArcQuestDialogueSupport.tree(
                "midevo:golden_flame_defeated_dialogue",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.golden_flame.name"),
                "root",
                nodes
        );
    }

    private static DialogueTree createFighting() {
        // One choice only: a leave button whose action list holds just close(), so nothing
        // duel-related runs from this tree.
        Map<String, DialogueNode> nodes = new LinkedHashMap<>();
        nodes.put("root", ArcQuestDialogueSupport.node("root",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.golden_flame.fighting"),
                ArcQuestDialogueSupport.conditionalMap(),
                new ArrayList<>(List.of(
                        ArcQuestDialogueSupport.choice(
                                "midevo:golden_flame_fighting_close",
                                ArcQuestNativeSupport.dialogueText("midevo.dialogue.common.leave"),
                                null,
                                List.of(),
                                List.of(ArcQuestDialogueSupport.close())
                        )
                ))
        ));
        // Same title key and start key as every other tree in this class; only the ID and body
        // text set it apart.
        return ArcQuestDialogueSupport.tree(
                "midevo:golden_flame_fighting_dialogue",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.golden_flame.name"),
                "root",
                nodes
        );
    }

    private static DialogueTree createMainline() {
        // Two steps: root offers to continue or to postpone with the common.later text, and only
        // trial_2 can start the duel. A player must therefore pass through both texts before the
        // duel command runs.
        Map<String, DialogueNode> nodes = new LinkedHashMap<>();
        nodes.put("root", ArcQuestDialogueSupport.node("root",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.golden_flame.trial.root"),
                ArcQuestDialogueSupport.conditionalMap(),
                new ArrayList<>(List.of(
                        ArcQuestDialogueSupport.choice(
                                "midevo:golden_flame_trial_continue",
                                ArcQuestNativeSupport.dialogueText("midevo.dialogue.golden_flame.trial.root.continue"),
                                "trial_2",
                                List.of(),
                                List.of()
                        ),
                        ArcQuestDialogueSupport.choice(
                                "midevo:golden_flame_trial_leave",
                                ArcQuestNativeSupport.dialogueText("midevo.dialogue.common.later"),
                                null,
                                List.of(),
                                List.of(ArcQuestDialogueSupport.close())
                        )
                ))
        ));
        // Reachable only through root's continue choice. Its single choice runs "midevo_duel start
        // golden_flame" and then closes. Its button text key, golden_flame.trial.start, is also
        // used by the wrong-time tree's challenge choice.
        nodes.put("trial_2", ArcQuestDialogueSupport.node("trial_2",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.golden_flame.trial.2"),
                ArcQuestDialogueSupport.conditionalMap(),
                new ArrayList<>(List.of(
                        ArcQuestDialogueSupport.choice(
                                "midevo:golden_flame_trial_start",
                                ArcQuestNativeSupport.dialogueText("midevo.dialogue.golden_flame.trial.start"),
                                null,
                                List.of(),
                                List.of(
                                        ArcQuestDialogueSupport.runCommand("midevo_duel start golden_flame"),
                                        ArcQuestDialogueSupport.close()
                                )
                        )
                ))
        ));
        // The start key "root" must match the first node inserted above; trial_2 is entered only
        // by following a choice target.
        return ArcQuestDialogueSupport.tree(
                "midevo:golden_flame_mainline_dialogue",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.golden_flame.name"),
                "root",
                nodes
        );
    }

    private static DialogueTree createPostBattle() {
        // Eight nodes form a single path: root, intro_2, a_shard, a_ignis, a_ember, a_dragonkin,
        // a_trust, finish. Reaching the final choices therefore takes seven clicks of continue.
        // Every continue button shares the common.continue text key. Each choice ID ends with the
        // key of the node it leaves, which keeps the IDs unique within the tree.
        Map<String, DialogueNode> nodes = new LinkedHashMap<>();
        nodes.put("root", ArcQuestDialogueSupport.node("root",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.golden_flame.post.root"),
                ArcQuestDialogueSupport.conditionalMap(),
                new ArrayList<>(List.of(
                        ArcQuestDialogueSupport.choice(
                                "midevo:golden_flame_post_continue_root",
                                ArcQuestNativeSupport.dialogueText("midevo.dialogue.common.continue"),
                                "intro_2",
                                List.of(),
                                List.of()
                        )
                ))
        ));
        // Each link in the chain has exactly one choice with an empty action list, so nothing
        // happens until the finish node; inserting a node means retargeting the previous node's
        // choice to the new key.
        nodes.put("intro_2", ArcQuestDialogueSupport.node("intro_2",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.golden_flame.post.intro_2"),
                ArcQuestDialogueSupport.conditionalMap(),
                new ArrayList<>(List.of(
                        ArcQuestDialogueSupport.choice(
                                "midevo:golden_flame_post_continue_intro_2",
                                ArcQuestNativeSupport.dialogueText("midevo.dialogue.common.continue"),
                                "a_shard",
                                List.of(),
                                List.of()
                        )
                ))
        ));
        nodes.put("a_shard", ArcQuestDialogueSupport.node("a_shard",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.golden_flame.post.a.shard"),
                ArcQuestDialogueSupport.conditionalMap(),
                new ArrayList<>(List.of(
                        ArcQuestDialogueSupport.choice(
                                "midevo:golden_flame_post_continue_a_shard",
                                ArcQuestNativeSupport.dialogueText("midevo.dialogue.common.continue"),
                                "a_ignis",
                                List.of(),
                                List.of()
                        )
                ))
        ));
        nodes.put("a_ignis", ArcQuestDialogueSupport.node("a_ignis",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.golden_flame.post.a.ignis"),
                ArcQuestDialogueSupport.conditionalMap(),
                new ArrayList<>(List.of(
                        ArcQuestDialogueSupport.choice(
                                "midevo:golden_flame_post_continue_a_ignis",
                                ArcQuestNativeSupport.dialogueText("midevo.dialogue.common.continue"),
                                "a_ember",
                                List.of(),
                                List.of()
                        )
                ))
        ));
        nodes.put("a_ember", ArcQuestDialogueSupport.node("a_ember",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.golden_flame.post.a.ember"),
                ArcQuestDialogueSupport.conditionalMap(),
                new ArrayList<>(List.of(
                        ArcQuestDialogueSupport.choice(
                                "midevo:golden_flame_post_continue_a_ember",
                                ArcQuestNativeSupport.dialogueText("midevo.dialogue.common.continue"),
                                "a_dragonkin",
                                List.of(),
                                List.of()
                        )
                ))
        ));
        nodes.put("a_dragonkin", ArcQuestDialogueSupport.node("a_dragonkin",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.golden_flame.post.a.dragonkin"),
                ArcQuestDialogueSupport.conditionalMap(),
                new ArrayList<>(List.of(
                        ArcQuestDialogueSupport.choice(
                                "midevo:golden_flame_post_continue_a_dragonkin",
                                ArcQuestNativeSupport.dialogueText("midevo.dialogue.common.continue"),
                                "a_trust",
                                List.of(),
                                List.of()
                        )
                ))
        ));
        // a_trust is the last continue link; its target "finish" must match the key inserted next
        // for the chain to reach the final choices.
        nodes.put("a_trust", ArcQuestDialogueSupport.node("a_trust",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.golden_flame.post.a.trust"),
                ArcQuestDialogueSupport.conditionalMap(),
                new ArrayList<>(List.of(
                        ArcQuestDialogueSupport.choice(
                                "midevo:golden_flame_post_continue_a_trust",
                                ArcQuestNativeSupport.dialogueText("midevo.dialogue.common.continue"),
                                "finish",
                                List.of(),
                                List.of()
                        )
                ))
        ));
        // Both final choices run the same three actions in the same order: they set
        // golden_flame_truth_revealed and golden_flame_blockade_lifted and send notifyInteract for
        // "midevo:golden_flame_post_battle". The flags and notification therefore do not depend on
        // which choice is picked. The rematch choice only inserts the duel start command before
        // close(). These two flags are set nowhere else in this class. The final choice IDs use
        // the shorter gf_post_ prefix.
        nodes.put("finish", ArcQuestDialogueSupport.node("finish",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.golden_flame.post.finish"),
                ArcQuestDialogueSupport.conditionalMap(),
                new ArrayList<>(List.of(
                        ArcQuestDialogueSupport.choice(
                                "midevo:gf_post_finish",
                                ArcQuestNativeSupport.dialogueText("midevo.dialogue.golden_flame.post.finish.choice"),
                                null,
                                List.of(),
                                List.of(
                                        ArcQuestDialogueSupport.setFlag("midevo:golden_flame_truth_revealed"),
                                        ArcQuestDialogueSupport.setFlag("midevo:golden_flame_blockade_lifted"),
                                        ArcQuestDialogueSupport.notifyInteract("midevo:golden_flame_post_battle"),
                                        ArcQuestDialogueSupport.close()
                                )
                        ),
                        ArcQuestDialogueSupport.choice(
                                "midevo:gf_post_rematch",
                                ArcQuestNativeSupport.dialogueText("midevo.dialogue.golden_flame.rematch.start"),
                                null,
                                List.of(),
                                List.of(
                                        ArcQuestDialogueSupport.setFlag("midevo:golden_flame_truth_revealed"),
                                        ArcQuestDialogueSupport.setFlag("midevo:golden_flame_blockade_lifted"),
                                        ArcQuestDialogueSupport.notifyInteract("midevo:golden_flame_post_battle"),
                                        ArcQuestDialogueSupport.runCommand("midevo_duel start golden_flame"),
                                        ArcQuestDialogueSupport.close()
                                )
                        )
                ))
        ));
        // Starts at root. Each tree builds its own map, so the "root" key reused across all six
        // trees does not collide between them.
        return ArcQuestDialogueSupport.tree(
                "midevo:golden_flame_post_battle_dialogue",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.golden_flame.name"),
                "root",
                nodes
        );
    }

    private static DialogueTree createRematch() {
        // Rematch offer: start runs "midevo_duel start golden_flame" and closes, while leave only
        // closes. The start button's text key is shared with the rematch choices of the defeated
        // and post-battle trees, so changing that text changes all three buttons.
        Map<String, DialogueNode> nodes = new LinkedHashMap<>();
        nodes.put("root", ArcQuestDialogueSupport.node("root",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.golden_flame.rematch"),
                ArcQuestDialogueSupport.conditionalMap(),
                new ArrayList<>(List.of(
                        ArcQuestDialogueSupport.choice(
                                "midevo:golden_flame_rematch_start",
                                ArcQuestNativeSupport.dialogueText("midevo.dialogue.golden_flame.rematch.start"),
                                null,
                                List.of(),
                                List.of(
                                        ArcQuestDialogueSupport.runCommand("midevo_duel start golden_flame"),
                                        ArcQuestDialogueSupport.close()
                                )
                        ),
                        ArcQuestDialogueSupport.choice(
                                "midevo:golden_flame_rematch_leave",
                                ArcQuestNativeSupport.dialogueText("midevo.dialogue.common.leave"),
                                null,
                                List.of(),
                                List.of(ArcQuestDialogueSupport.close())
                        )
                ))
        ));
        // Tree ID literal; the rematch tree sets no flags and sends no notification, unlike the
        // post-battle rematch choice.
        return ArcQuestDialogueSupport.tree(
                "midevo:golden_flame_rematch_dialogue",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.golden_flame.name"),
                "root",
                nodes
        );
    }

    private static DialogueTree createWrongTime() {
        // Same shape as the rematch tree: a challenge choice that runs the duel start command and
        // a leave choice that only closes. Only the body text, button text and IDs differ, so this
        // tree still offers the duel. The challenge button takes its text from the mainline
        // trial.start key.
        Map<String, DialogueNode> nodes = new LinkedHashMap<>();
        nodes.put("root", ArcQuestDialogueSupport.node("root",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.golden_flame.wrong_time"),
                ArcQuestDialogueSupport.conditionalMap(),
                new ArrayList<>(List.of(
                        ArcQuestDialogueSupport.choice(
                                "midevo:golden_flame_wrong_time_challenge",
                                ArcQuestNativeSupport.dialogueText("midevo.dialogue.golden_flame.trial.start"),
                                null,
                                List.of(),
                                List.of(
                                        ArcQuestDialogueSupport.runCommand("midevo_duel start golden_flame"),
                                        ArcQuestDialogueSupport.close()
                                )
                        ),
                        ArcQuestDialogueSupport.choice(
                                "midevo:golden_flame_wrong_time_close",
                                ArcQuestNativeSupport.dialogueText("midevo.dialogue.common.leave"),
                                null,
                                List.of(),
                                List.of(ArcQuestDialogueSupport.close())
                        )
                ))
        ));
        // Last registered tree; like the others, its title uses golden_flame.name and it starts at
        // root.
        return ArcQuestDialogueSupport.tree(
                "midevo:golden_flame_wrong_time_dialogue",
                ArcQuestNativeSupport.dialogueText("midevo.dialogue.golden_flame.name"),
                "root",
                nodes
        );
    }
}
