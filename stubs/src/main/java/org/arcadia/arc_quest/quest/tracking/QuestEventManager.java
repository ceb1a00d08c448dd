// Stand-in for ArcQuest's QuestEventManager: only what the modpack calls.
package org.arcadia.arc_quest.quest.tracking;

public class QuestEventManager {
}
