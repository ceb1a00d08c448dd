// Stand-in for ArcQuest's DialogueNode: only what the modpack calls.
package org.arcadia.arc_quest.dialogue.api;

import java.util.List;
import java.util.Map;

public record DialogueNode(
        String nodeId,
        DialogueText speaker,
        DialogueText text,
        Map<String, ConditionalSay> conditionalTexts,
        List<DialogueChoice> choices,
        String autoNextNodeId,
        int autoNextDelay,
        boolean repeatable,
        long cooldownTicks,
        CooldownType cooldownType,
        int maxVisits,
        String sound,
        String portrait) {
}
