// Stand-in for ArcQuest's ArcQuestRegistrationEvent: only what the modpack calls.
package org.arcadia.arc_quest.api.event.registry;

public class ArcQuestRegistrationEvent {
    public static class Dialogue {
    }
    public static class Guide {
    }
    public static class Npc {
    }
    public static class Quest {
    }
    public static class Trade {
    }
}
