// Stand-in for ArcQuest's DialogueAction: only what the modpack calls.
package org.arcadia.arc_quest.dialogue.api;

public class DialogueAction {
    public static class Close {
    }
    public static class GiveItem {
    }
    public static class NotifyInteract {
    }
    public static class OpenTrade {
    }
    public static class RunCommand {
    }
    public static class SetFlag {
    }
    public static class StartQuest {
    }
    public static class UnlockGuide {
    }
}
