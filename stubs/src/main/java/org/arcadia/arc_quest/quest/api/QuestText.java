// Stand-in for ArcQuest's QuestText: only what the modpack calls.
package org.arcadia.arc_quest.quest.api;

public class QuestText {
}
