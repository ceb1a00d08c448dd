// Stand-in for ArcQuest's QuestState: only what the modpack calls.
package org.arcadia.arc_quest.quest.api;

public enum QuestState {
    ACTIVE,
    COMPLETED,
    FAILED
}
