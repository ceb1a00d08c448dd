// Stand-in for ArcQuest's QuestDefinition: only what the modpack calls.
package org.arcadia.arc_quest.quest.api;

public class QuestDefinition {
}
