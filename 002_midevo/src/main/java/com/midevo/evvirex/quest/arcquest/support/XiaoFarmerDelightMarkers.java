/*
 * Builds the quest marker spec that points at the nearest duel_dimension:xiao entity within a
 * search radius of 256. It is an NPC interaction marker that uses MarkActivations.always() and
 * MarkActivations.never() for its activation slots and passes the radius constant twice.
 */
package com.midevo.evvirex.quest.arcquest.support;

import java.util.Map;

import org.arcadia.arc_quest.questmarker.api.MarkActivations;
import org.arcadia.arc_quest.questmarker.api.MarkSpec;
import org.arcadia.arc_quest.questmarker.api.MarkableObject;
import org.arcadia.arc_quest.questmarker.api.QuestMarkerType;

public final class XiaoFarmerDelightMarkers {
    /**
     * Used both as the nearest-entity search radius and as the seventh MarkSpec argument, so a
     * change affects both.
     */
    private static final int XIAO_SEARCH_RADIUS = 256;

    private XiaoFarmerDelightMarkers() {
    }

    public static MarkSpec xiao() {
        return new MarkSpec(
                "midevo:xiao_farmer_delight_find_chef",
                new MarkableObject.EntityByTypeNearest(
                        ArcQuestNativeSupport.entityType("duel_dimension:xiao"),
                        XIAO_SEARCH_RADIUS),
                MarkActivations.always(),
                MarkActivations.never(),
                QuestMarkerType.NPC_INTERACT,
                110,
                XIAO_SEARCH_RADIUS,
                20,
                true,
                false,
                Map.of("label", ""));
    }
}
