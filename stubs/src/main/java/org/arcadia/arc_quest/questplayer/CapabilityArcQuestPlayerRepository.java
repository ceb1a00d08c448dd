// Stand-in for ArcQuest's CapabilityArcQuestPlayerRepository: only what the modpack calls.
package org.arcadia.arc_quest.questplayer;

public class CapabilityArcQuestPlayerRepository {
}
