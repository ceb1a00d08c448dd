// Stand-in for ArcQuest's ArcQuestAPI: only what the modpack calls.
package org.arcadia.arc_quest.api;

public class ArcQuestAPI {
}
