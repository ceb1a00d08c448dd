// Stand-in for ArcQuest's QuestMarkerType: only what the modpack calls.
package org.arcadia.arc_quest.questmarker.api;

public enum QuestMarkerType {
    INTERACT,
    LOCATION,
    NPC_INTERACT
}
