// Stand-in for ArcQuest's MarkableObject: only what the modpack calls.
package org.arcadia.arc_quest.questmarker.api;

public class MarkableObject {
    public static class CustomResolver {
    }
    public static class DimensionPos {
    }
    public static class EntityByTypeNearest {
    }
}
