// Stand-in for ArcQuest's QuestRuntimeData: only what the modpack calls.
package org.arcadia.arc_quest.quest.data;

public class QuestRuntimeData {
}
