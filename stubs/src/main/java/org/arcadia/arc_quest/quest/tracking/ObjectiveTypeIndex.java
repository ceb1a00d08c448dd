// Stand-in for ArcQuest's ObjectiveTypeIndex: only what the modpack calls.
package org.arcadia.arc_quest.quest.tracking;

public class ObjectiveTypeIndex {
    public static class ObjectiveRef {
    }
}
