// Stand-in for ArcQuest's QuestCategory: only what the modpack calls.
package org.arcadia.arc_quest.quest.api;

public enum QuestCategory {
    ARCHON
}
