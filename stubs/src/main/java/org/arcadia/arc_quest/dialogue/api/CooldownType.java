// Stand-in for ArcQuest's CooldownType: only what the modpack calls.
package org.arcadia.arc_quest.dialogue.api;

public enum CooldownType {
    NONE
}
