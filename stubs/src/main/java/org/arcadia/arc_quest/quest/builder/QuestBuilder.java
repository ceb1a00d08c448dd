// Stand-in for ArcQuest's QuestBuilder: only what the modpack calls.
package org.arcadia.arc_quest.quest.builder;

public class QuestBuilder {
}
