// Stand-in for ArcQuest's DialogueChoice: only what the modpack calls.
package org.arcadia.arc_quest.dialogue.api;

import java.util.List;

public record DialogueChoice(
        String choiceId,
        DialogueText text,
        String nextNodeId,
        List<DialogueCondition> conditions,
        List<DialogueAction> actions,
        boolean repeatable,
        long cooldownTicks,
        CooldownType cooldownType,
        int maxUses,
        int sortOrder,
        String icon,
        String tooltip,
        List<String> tags) {
}
