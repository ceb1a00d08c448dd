// Stand-in for ArcQuest's QuestMarkerType: only what the modpack calls.
package org.arcadia.arc_quest.questmarker.api;

public class QuestMarkerType {
}
