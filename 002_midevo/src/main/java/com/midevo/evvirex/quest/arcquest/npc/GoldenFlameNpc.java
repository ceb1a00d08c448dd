/*
 * Declares golden_flame's bindings around the nether boss mainline. There is a trial at phase
 * p10_defeat_golden_flame and two bindings at phase p10_report_golden_flame_to_rode, split by the
 * win flag. There is also a fight state read from entity NBT, a rematch once a defeat flag is set,
 * and a wrong-time fallback under always(). The numbers descend 720, 700, 650, 600, 400, 1.
 */
package com.midevo.evvirex.quest.arcquest.npc;

import com.midevo.evvirex.quest.arcquest.support.ArcQuestNpcSupport;

import org.arcadia.arc_quest.npc.spec.NpcSpec;

public final class GoldenFlameNpc {
    /**
     * Only the story-win condition checks this flag.
     */
    private static final String DUEL_WIN = "midevo:duel_golden_flame_win";

    private GoldenFlameNpc() {
    }

    public static NpcSpec create() {
        return ArcQuestNpcSupport.npc("duel_dimension:golden_flame",
                ArcQuestNpcSupport.binding("midevo:golden_flame_story_win",
                        "midevo:golden_flame_defeated_dialogue", 720,
                        ArcQuestNpcSupport.and(
                                ArcQuestNpcSupport.questPhase(
                                        "midevo:nether_boss_mainline",
                                        "midevo:p10_report_golden_flame_to_rode"),
                                ArcQuestNpcSupport.hasFlag(DUEL_WIN))),
                ArcQuestNpcSupport.binding(
                        "midevo:golden_flame_fighting",
                        "midevo:golden_flame_fighting_dialogue", 700,
                        ArcQuestNpcSupport.entityNbt("DDNpcDuelState",
                                "FIGHTING")),
                ArcQuestNpcSupport.binding(
                        "midevo:golden_flame_post_battle",
                        "midevo:golden_flame_post_battle_dialogue", 650,
                        ArcQuestNpcSupport.questPhase(
                                "midevo:nether_boss_mainline",
                                "midevo:p10_report_golden_flame_to_rode")),
                ArcQuestNpcSupport.binding(
                        "midevo:golden_flame_mainline_trial",
                        "midevo:golden_flame_mainline_dialogue", 600,
                        ArcQuestNpcSupport.questPhase(
                                "midevo:nether_boss_mainline",
                                "midevo:p10_defeat_golden_flame")),
                ArcQuestNpcSupport.binding(
                        "midevo:golden_flame_story_rematch",
                        "midevo:golden_flame_rematch_dialogue", 400,
                        ArcQuestNpcSupport.hasFlag(
                                "midevo:golden_flame_defeated")),
                ArcQuestNpcSupport.binding("midevo:golden_flame_fallback",
                        "midevo:golden_flame_wrong_time_dialogue", 1,
                        ArcQuestNpcSupport.always()));
    }
}
