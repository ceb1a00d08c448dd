// Stand-in for ArcQuest's QuestGroupDefinition: only what the modpack calls.
package org.arcadia.arc_quest.quest.api;

public class QuestGroupDefinition {
}
