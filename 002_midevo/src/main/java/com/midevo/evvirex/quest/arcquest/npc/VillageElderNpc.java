/*
 * Declares the duel_dimension:village_elder NPC with a single always() binding that shows
 * midevo:village_elder_overworld_dialogue at 80, regardless of quest state.
 */
package com.midevo.evvirex.quest.arcquest.npc;

import com.midevo.evvirex.quest.arcquest.support.ArcQuestNpcSupport;

import org.arcadia.arc_quest.npc.spec.NpcSpec;

public final class VillageElderNpc {

    private VillageElderNpc() {
    }

    public static NpcSpec create() {
        return ArcQuestNpcSupport.npc(
                "duel_dimension:village_elder",
                ArcQuestNpcSupport.binding(
                        "midevo:village_elder_overworld_binding",
                        "midevo:village_elder_overworld_dialogue",
                        80,
                        ArcQuestNpcSupport.always()));
    }
}
