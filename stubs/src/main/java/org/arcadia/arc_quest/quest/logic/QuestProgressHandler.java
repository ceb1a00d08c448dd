// Stand-in for ArcQuest's QuestProgressHandler: only what the modpack calls.
package org.arcadia.arc_quest.quest.logic;

public class QuestProgressHandler {
}
