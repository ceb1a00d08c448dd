// Stand-in for ArcQuest's QuestText: only what the modpack calls.
package org.arcadia.arc_quest.quest.api;

public record QuestText(String translationKey) {
    public static QuestText translatable(String key) {
        return new QuestText(key);
    }
}
