// Stand-in for ArcQuest's QuestCompletionPolicy: only what the modpack calls.
package org.arcadia.arc_quest.quest.api;

/** ALL: the quest ends when a phase with no way onward completes; SPECIFIC_PHASE: when the target phase completes. */
public enum QuestCompletionPolicy {
    ALL,
    SPECIFIC_PHASE
}
