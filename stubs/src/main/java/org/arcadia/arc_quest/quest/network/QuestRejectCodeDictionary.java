// Stand-in for ArcQuest's QuestRejectCodeDictionary: only what the modpack calls.
package org.arcadia.arc_quest.quest.network;

public class QuestRejectCodeDictionary {
    public static class Code {
    }
}
