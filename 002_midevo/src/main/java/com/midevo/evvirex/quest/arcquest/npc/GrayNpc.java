/*
 * Gives the gray entity a single binding that shows the intro dialogue under always(), numbered 10
 * rather than the 1 used by the other files' fallbacks.
 */
package com.midevo.evvirex.quest.arcquest.npc;

import com.midevo.evvirex.quest.arcquest.support.ArcQuestNpcSupport;

import org.arcadia.arc_quest.npc.spec.NpcSpec;

public final class GrayNpc {
    private GrayNpc() {
    }

    public static NpcSpec create() {
        return ArcQuestNpcSupport.npc("duel_dimension:gray",
                ArcQuestNpcSupport.binding("midevo:gray_default_binding",
                        "midevo:gray_intro_dialogue", 10,
                        ArcQuestNpcSupport.always()));
    }
}
