// Stand-in for ArcQuest's ArcQuestPlayerManager: only what the modpack calls.
package org.arcadia.arc_quest.questplayer;

public class ArcQuestPlayerManager {
}
