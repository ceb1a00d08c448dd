// Stand-in for ArcQuest's ConditionBridge: only what the modpack calls.
package org.arcadia.arc_quest.condition;

import org.arcadia.arc_quest.dialogue.api.DialogueCondition;

public final class ConditionBridge {
    private ConditionBridge() {
    }

    /** A stable text key for a condition: the record form of the condition. */
    public static String serializeConditionKey(DialogueCondition condition) {
        return String.valueOf(condition);
    }
}
