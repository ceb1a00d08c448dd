/*
 * Gives the aelvia_b entity three bindings keyed only on the sky mainline's overall state. One
 * covers the quest while it is held and unfinished, one covers it once completed, and an always()
 * catch-all with 1 covers everything else.
 */
package com.midevo.evvirex.quest.arcquest.npc;

import com.midevo.evvirex.quest.arcquest.support.ArcQuestNpcSupport;

import org.arcadia.arc_quest.npc.spec.NpcSpec;

public final class AelviaBNpc {
    private AelviaBNpc() {
    }

    public static NpcSpec create() {
        return ArcQuestNpcSupport.npc("duel_dimension:aelvia_b",
                ArcQuestNpcSupport.binding(
                        "midevo:aelvia_b_sky_active_binding",
                        "midevo:aelvia_b_sky_dialogue", 300,
                        ArcQuestNpcSupport.and(
                                ArcQuestNpcSupport.hasQuest(
                                        "midevo:sky_mainline"),
                                ArcQuestNpcSupport.not(
                                        ArcQuestNpcSupport.questCompleted(
                                                "midevo:sky_mainline")))),
                ArcQuestNpcSupport.binding(
                        "midevo:aelvia_b_sky_completed_binding",
                        "midevo:aelvia_b_sky_completed_dialogue", 250,
                        ArcQuestNpcSupport.questCompleted(
                                "midevo:sky_mainline")),
                ArcQuestNpcSupport.binding(
                        "midevo:aelvia_b_wrong_time_binding",
                        "midevo:aelvia_wrong_time_dialogue", 1,
                        ArcQuestNpcSupport.always()));
    }
}
