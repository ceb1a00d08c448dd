// Stand-in for ArcQuest's TrackedQuestService: only what the modpack calls.
package org.arcadia.arc_quest.quest.service;

public class TrackedQuestService {
}
