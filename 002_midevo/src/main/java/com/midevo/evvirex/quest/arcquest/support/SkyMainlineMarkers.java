/*
 * Builds the quest marker spec that points at the nearest duel_dimension:aelvia_a entity found
 * within a search radius of 64. It passes MarkActivations.always() and MarkActivations.never() in
 * the two activation slots, marks the spec as an NPC interaction, and uses the radius constant a
 * second time further on.
 */
package com.midevo.evvirex.quest.arcquest.support;

import java.util.Map;

import org.arcadia.arc_quest.questmarker.api.MarkActivations;
import org.arcadia.arc_quest.questmarker.api.MarkSpec;
import org.arcadia.arc_quest.questmarker.api.MarkableObject;
import org.arcadia.arc_quest.questmarker.api.QuestMarkerType;

public final class SkyMainlineMarkers {
    /**
     * Passed twice, as the nearest-entity search radius and as the seventh MarkSpec argument, so
     * changing it changes both.
     */
    private static final int AELVIA_A_SEARCH_RADIUS = 64;

    private SkyMainlineMarkers() {
    }

    public static MarkSpec aelviaA() {
        return new MarkSpec(
                "midevo:sky_mainline_find_aelvia_a",
                new MarkableObject.EntityByTypeNearest(
                        ArcQuestNativeSupport.entityType("duel_dimension:aelvia_a"),
                        AELVIA_A_SEARCH_RADIUS),
                MarkActivations.always(),
                MarkActivations.never(),
                QuestMarkerType.NPC_INTERACT,
                110,
                AELVIA_A_SEARCH_RADIUS,
                20,
                true,
                false,
                Map.of("label", ""));
    }
}
