/*
 * Declares the duel_dimension:peter NPC with a single binding whose always() condition pairs it
 * with midevo:peter_nether_dialogue at 100, whatever the player's quest state.
 */
package com.midevo.evvirex.quest.arcquest.npc;

import com.midevo.evvirex.quest.arcquest.support.ArcQuestNpcSupport;

import org.arcadia.arc_quest.npc.spec.NpcSpec;

public final class PeterNetherNpc {

    private PeterNetherNpc() {
    }

    public static NpcSpec create() {
        return ArcQuestNpcSupport.npc(
                "duel_dimension:peter",
                ArcQuestNpcSupport.binding(
                        "midevo:peter_nether_mainline_binding",
                        "midevo:peter_nether_dialogue",
                        100,
                        ArcQuestNpcSupport.always()));
    }
}
