// Stand-in for ArcQuest's ArcQuestPlayer: only what the modpack calls.
package org.arcadia.arc_quest.questplayer;

public class ArcQuestPlayer {
}
