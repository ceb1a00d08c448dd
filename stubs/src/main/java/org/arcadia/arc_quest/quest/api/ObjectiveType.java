// Stand-in for ArcQuest's ObjectiveType: only what the modpack calls.
package org.arcadia.arc_quest.quest.api;

public enum ObjectiveType {
    COLLECT,
    CUSTOM,
    INTERACT,
    KILL,
    REACH_LOCATION
}
