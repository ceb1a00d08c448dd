// Stand-in for ArcQuest's QuestRejectCodeDictionary: only what the modpack calls.
package org.arcadia.arc_quest.quest.network;

public final class QuestRejectCodeDictionary {
    private QuestRejectCodeDictionary() {
    }

    public enum Code {
        OK,
        UNKNOWN_QUEST,
        UNKNOWN_PHASE,
        ALREADY_ACTIVE,
        ALREADY_COMPLETED,
        NOT_ACTIVE,
        LOCKED
    }
}
