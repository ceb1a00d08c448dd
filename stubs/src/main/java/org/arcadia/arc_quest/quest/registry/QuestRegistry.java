// Stand-in for ArcQuest's QuestRegistry: only what the modpack calls.
package org.arcadia.arc_quest.quest.registry;

public class QuestRegistry {
}
