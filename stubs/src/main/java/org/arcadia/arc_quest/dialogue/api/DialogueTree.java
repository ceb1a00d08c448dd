// Stand-in for ArcQuest's DialogueTree: only what the modpack calls.
package org.arcadia.arc_quest.dialogue.api;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public record DialogueTree(
        String dialogueId,
        DialogueText defaultNpc,
        String startNodeId,
        Map<String, DialogueNode> nodes,
        DialogueCondition openCondition,
        boolean repeatable,
        long cooldownTicks,
        CooldownType cooldownType,
        int maxOpens,
        List<DialogueAction> onOpen) {

    /** Library-side checks: an id, and every choice pointing at a node of this tree. */
    public List<String> validate() {
        List<String> problems = new ArrayList<>();
        if (dialogueId == null || dialogueId.isBlank()) {
            problems.add("dialogue id is blank");
        }
        for (DialogueNode node : nodes.values()) {
            if (node == null) {
                continue;
            }
            for (DialogueChoice choice : node.choices()) {
                if (choice.nextNodeId() != null && !nodes.containsKey(choice.nextNodeId())) {
                    problems.add("choice '" + choice.choiceId() + "' of node '" + node.nodeId()
                            + "' leads to unknown node '" + choice.nextNodeId() + "'");
                }
            }
        }
        return problems;
    }
}
