// Stand-in for ArcQuest's DialogueAction: only what the modpack calls.
package org.arcadia.arc_quest.dialogue.api;

/** What a dialogue choice does when it is picked. */
public interface DialogueAction {
    record Close() implements DialogueAction {
    }

    record GiveItem(String itemId, int count) implements DialogueAction {
    }

    record NotifyInteract(String targetId) implements DialogueAction {
    }

    record OpenTrade(String shopId, String categoryId) implements DialogueAction {
    }

    record RunCommand(String command) implements DialogueAction {
    }

    record SetFlag(String flag) implements DialogueAction {
    }

    record StartQuest(String questId) implements DialogueAction {
    }

    record UnlockGuide(String guideId) implements DialogueAction {
    }
}
