// Stand-in for ArcQuest's ArcQuestPlayerRepository: only what the modpack calls.
package org.arcadia.arc_quest.questplayer;

public interface ArcQuestPlayerRepository {
}
