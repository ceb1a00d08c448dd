/*
 * Builds the marker that points to the nearest entity of type duel_dimension:merlin within a
 * radius of 128, as an NPC_INTERACT marker with activation always and deactivation never.
 */
package com.midevo.evvirex.quest.arcquest.support;

import java.util.Map;

import org.arcadia.arc_quest.questmarker.api.MarkActivations;
import org.arcadia.arc_quest.questmarker.api.MarkSpec;
import org.arcadia.arc_quest.questmarker.api.MarkableObject;
import org.arcadia.arc_quest.questmarker.api.QuestMarkerType;

public final class EndMainlineMarkers {

    /**
     * Passed both as the entity search radius and as the spec's distance argument, so the two stay
     * equal.
     */
    private static final int MERLIN_SEARCH_RADIUS = 128;

    private EndMainlineMarkers() {
    }

    public static MarkSpec merlin() {
        return new MarkSpec(
                "midevo:end_mainline_seek_merlin",
                new MarkableObject.EntityByTypeNearest(ArcQuestNativeSupport.entityType("duel_dimension:merlin"), MERLIN_SEARCH_RADIUS),
                MarkActivations.always(),
                MarkActivations.never(),
                QuestMarkerType.NPC_INTERACT,
                110,
                MERLIN_SEARCH_RADIUS,
                20,
                true,
                false,
                Map.of("label", "")
        );
    }
}
