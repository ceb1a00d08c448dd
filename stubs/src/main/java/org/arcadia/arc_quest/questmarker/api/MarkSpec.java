// Stand-in for ArcQuest's MarkSpec: only what the modpack calls.
package org.arcadia.arc_quest.questmarker.api;

import java.util.Map;

public record MarkSpec(
        String id,
        MarkableObject target,
        MarkActivations showWhen,
        MarkActivations hideWhen,
        QuestMarkerType type,
        int priority,
        int maxDistance,
        int refreshTicks,
        boolean showDistance,
        boolean pulse,
        Map<String, String> extra) {
}
