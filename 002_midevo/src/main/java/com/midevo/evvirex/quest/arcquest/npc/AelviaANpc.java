/*
 * Maps the aelvia_a entity to one binding for each sky mainline phase from p1 to p5, each with its
 * own dialogue, plus a catch-all. The numbers step down 310, 305, 304, 303, 302, and the always()
 * fallback gets 1. A player at, say, p3_restore_broken_seal_3 meets the seal3 hint condition and
 * the fallback condition.
 */
package com.midevo.evvirex.quest.arcquest.npc;

import com.midevo.evvirex.quest.arcquest.support.ArcQuestNpcSupport;

import org.arcadia.arc_quest.npc.spec.NpcSpec;

public final class AelviaANpc {
    private AelviaANpc() {
    }

    public static NpcSpec create() {
        return ArcQuestNpcSupport.npc("duel_dimension:aelvia_a",
                ArcQuestNpcSupport.binding("midevo:aelvia_a_guard_binding",
                        "midevo:aelvia_a_guard_dialogue", 310,
                        ArcQuestNpcSupport.questPhase("midevo:sky_mainline",
                                "midevo:p1_investigate_valkyrie_guard")),
                ArcQuestNpcSupport.binding(
                        "midevo:aelvia_a_dragon_hint_binding",
                        "midevo:aelvia_a_dragon_hint_dialogue", 305,
                        ArcQuestNpcSupport.questPhase("midevo:sky_mainline",
                                "midevo:p2_defeat_infernal_dragon")),
                ArcQuestNpcSupport.binding(
                        "midevo:aelvia_a_seal3_hint_binding",
                        "midevo:aelvia_a_seal3_hint_dialogue", 304,
                        ArcQuestNpcSupport.questPhase("midevo:sky_mainline",
                                "midevo:p3_restore_broken_seal_3")),
                ArcQuestNpcSupport.binding(
                        "midevo:aelvia_a_lance_pending_binding",
                        "midevo:aelvia_a_lance_pending_dialogue", 303,
                        ArcQuestNpcSupport.questPhase("midevo:sky_mainline",
                                "midevo:p4_recover_valkyrie_lance")),
                ArcQuestNpcSupport.binding(
                        "midevo:aelvia_a_lance_return_binding",
                        "midevo:aelvia_a_lance_return_dialogue", 302,
                        ArcQuestNpcSupport.questPhase("midevo:sky_mainline",
                                "midevo:p5_return_lance_to_aelvia_a")),
                ArcQuestNpcSupport.binding(
                        "midevo:aelvia_a_wrong_time_binding",
                        "midevo:aelvia_wrong_time_dialogue", 1,
                        ArcQuestNpcSupport.always()));
    }
}
