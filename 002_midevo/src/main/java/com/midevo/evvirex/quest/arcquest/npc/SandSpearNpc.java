/*
 * Declares the duel_dimension:sand_spear NPC, passing only its id with no bindings.
 */
package com.midevo.evvirex.quest.arcquest.npc;

import com.midevo.evvirex.quest.arcquest.support.ArcQuestNpcSupport;

import org.arcadia.arc_quest.npc.spec.NpcSpec;

public final class SandSpearNpc {

    private SandSpearNpc() {
    }

    public static NpcSpec create() {
        return ArcQuestNpcSupport.npc("duel_dimension:sand_spear");
    }
}
