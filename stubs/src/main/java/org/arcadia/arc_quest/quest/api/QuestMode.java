// Stand-in for ArcQuest's QuestMode: only what the modpack calls.
package org.arcadia.arc_quest.quest.api;

public enum QuestMode {
    PROGRESSION
}
