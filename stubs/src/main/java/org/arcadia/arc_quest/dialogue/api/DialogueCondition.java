// Stand-in for ArcQuest's DialogueCondition: only what the modpack calls.
package org.arcadia.arc_quest.dialogue.api;

public class DialogueCondition {
    public static class All {
    }
    public static class Any {
    }
    public static class HasFlag {
    }
    public static class HasQuest {
    }
    public static class HoldItem {
    }
    public static class Not {
    }
    public static class QuestCompleted {
    }
    public static class QuestPhase {
    }
}
