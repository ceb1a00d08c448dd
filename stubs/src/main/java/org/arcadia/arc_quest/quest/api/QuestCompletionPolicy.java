// Stand-in for ArcQuest's QuestCompletionPolicy: only what the modpack calls.
package org.arcadia.arc_quest.quest.api;

public class QuestCompletionPolicy {
}
