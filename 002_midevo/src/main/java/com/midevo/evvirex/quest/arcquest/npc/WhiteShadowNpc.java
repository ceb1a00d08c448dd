/*
 * Builds the dialogue spec for the entity id "duel_dimension:white_shadow" by passing
 * ArcQuestNpcSupport.npc a fixed list of seventeen bindings, each given as a binding id, a
 * dialogue id, a number and a condition. The list runs in descending number order: twelve
 * post-duel bindings (720 to 712, then 650 to 648), two duel-state bindings (500, 499), one
 * sky_mainline binding (300), one rematch binding (250) and one always() fallback (1). The class
 * keeps no state, and each call to create repeats the same construction from the same constants.
 */
package com.midevo.evvirex.quest.arcquest.npc;

import com.midevo.evvirex.quest.arcquest.support.ArcQuestNpcSupport;

import org.arcadia.arc_quest.npc.spec.NpcSpec;

/**
 * The class has no instances: the private constructor and the single static factory leave create
 * as its only entry point.
 */
public final class WhiteShadowNpc {
    /**
     * All twelve defeated bindings test this flag. It is a different flag from
     * "midevo:white_shadow_defeated", which the rematch binding tests.
     */
    private static final String DUEL_WIN = "midevo:duel_white_shadow_win";

    private WhiteShadowNpc() {
    }

    /**
     * The conditions overlap, so which binding applies depends on how NpcSpec uses the numbers.
     * For example, a player at phase p12_report_white_shadow of sky_mainline who has DUEL_WIN
     * meets all twelve post-duel conditions, numbered 648 to 720. The same player also meets the
     * sky_mainline condition at 300, because the quest is held and not yet completed. A new
     * binding needs a number chosen against these bands, for example between 500 and 650 to sit
     * between the duel-state and post-duel groups.
     */
    public static NpcSpec create() {
        // The twelve post-duel bindings differ only in binding id and number, and all of them
        // point at the one defeated dialogue, so a change to that condition has to be made in all
        // twelve. The two fighting bindings test the entity NBT key DDNpcDuelState for FIGHTING
        // instead of quest phase or flags, so they can hold at the same time as any player-side
        // condition. The second fighting binding adds a "full" argument and is otherwise the same
        // as the first. The rematch binding shares the sky dialogue but tests only
        // midevo:white_shadow_defeated, and the fallback pairs always() with the wrong-time
        // dialogue at the lowest number.
        return ArcQuestNpcSupport.npc(
                "duel_dimension:white_shadow",
                ArcQuestNpcSupport.binding(
                        "midevo:white_shadow_defeated_story_root",
                        "midevo:white_shadow_defeated_dialogue",
                        720,
                        ArcQuestNpcSupport.and(
                                ArcQuestNpcSupport.questPhase("midevo:sky_mainline", "midevo:p12_report_white_shadow"),
                                ArcQuestNpcSupport.hasFlag(DUEL_WIN)
                        )
                ),
                ArcQuestNpcSupport.binding(
                        "midevo:white_shadow_defeated_story_full",
                        "midevo:white_shadow_defeated_dialogue",
                        719,
                        ArcQuestNpcSupport.and(
                                ArcQuestNpcSupport.questPhase("midevo:sky_mainline", "midevo:p12_report_white_shadow"),
                                ArcQuestNpcSupport.hasFlag(DUEL_WIN)
                        )
                ),
                ArcQuestNpcSupport.binding(
                        "midevo:white_shadow_defeated_story_forgedata",
                        "midevo:white_shadow_defeated_dialogue",
                        718,
                        ArcQuestNpcSupport.and(
                                ArcQuestNpcSupport.questPhase("midevo:sky_mainline", "midevo:p12_report_white_shadow"),
                                ArcQuestNpcSupport.hasFlag(DUEL_WIN)
                        )
                ),
                ArcQuestNpcSupport.binding(
                        "midevo:white_shadow_defeated_ws_result_root",
                        "midevo:white_shadow_defeated_dialogue",
                        717,
                        ArcQuestNpcSupport.and(
                                ArcQuestNpcSupport.questPhase("midevo:sky_mainline", "midevo:p12_report_white_shadow"),
                                ArcQuestNpcSupport.hasFlag(DUEL_WIN)
                        )
                ),
                ArcQuestNpcSupport.binding(
                        "midevo:white_shadow_defeated_ws_result_full",
                        "midevo:white_shadow_defeated_dialogue",
                        716,
                        ArcQuestNpcSupport.and(
                                ArcQuestNpcSupport.questPhase("midevo:sky_mainline", "midevo:p12_report_white_shadow"),
                                ArcQuestNpcSupport.hasFlag(DUEL_WIN)
                        )
                ),
                ArcQuestNpcSupport.binding(
                        "midevo:white_shadow_defeated_ws_result_forge",
                        "midevo:white_shadow_defeated_dialogue",
                        715,
                        ArcQuestNpcSupport.and(
                                ArcQuestNpcSupport.questPhase("midevo:sky_mainline", "midevo:p12_report_white_shadow"),
                                ArcQuestNpcSupport.hasFlag(DUEL_WIN)
                        )
                ),
                ArcQuestNpcSupport.binding(
                        "midevo:white_shadow_defeated_result_root",
                        "midevo:white_shadow_defeated_dialogue",
                        714,
                        ArcQuestNpcSupport.and(
                                ArcQuestNpcSupport.questPhase("midevo:sky_mainline", "midevo:p12_report_white_shadow"),
                                ArcQuestNpcSupport.hasFlag(DUEL_WIN)
                        )
                ),
                ArcQuestNpcSupport.binding(
                        "midevo:white_shadow_defeated_result_full",
                        "midevo:white_shadow_defeated_dialogue",
                        713,
                        ArcQuestNpcSupport.and(
                                ArcQuestNpcSupport.questPhase("midevo:sky_mainline", "midevo:p12_report_white_shadow"),
                                ArcQuestNpcSupport.hasFlag(DUEL_WIN)
                        )
                ),
                ArcQuestNpcSupport.binding(
                        "midevo:white_shadow_defeated_result_forge",
                        "midevo:white_shadow_defeated_dialogue",
                        712,
                        ArcQuestNpcSupport.and(
                                ArcQuestNpcSupport.questPhase("midevo:sky_mainline", "midevo:p12_report_white_shadow"),
                                ArcQuestNpcSupport.hasFlag(DUEL_WIN)
                        )
                ),
                ArcQuestNpcSupport.binding(
                        "midevo:white_shadow_defeated_binding",
                        "midevo:white_shadow_defeated_dialogue",
                        650,
                        ArcQuestNpcSupport.and(
                                ArcQuestNpcSupport.questPhase("midevo:sky_mainline", "midevo:p12_report_white_shadow"),
                                ArcQuestNpcSupport.hasFlag(DUEL_WIN)
                        )
                ),
                ArcQuestNpcSupport.binding(
                        "midevo:white_shadow_defeated_binding_full",
                        "midevo:white_shadow_defeated_dialogue",
                        649,
                        ArcQuestNpcSupport.and(
                                ArcQuestNpcSupport.questPhase("midevo:sky_mainline", "midevo:p12_report_white_shadow"),
                                ArcQuestNpcSupport.hasFlag(DUEL_WIN)
                        )
                ),
                ArcQuestNpcSupport.binding(
                        "midevo:white_shadow_defeated_binding_forgedata_full",
                        "midevo:white_shadow_defeated_dialogue",
                        648,
                        ArcQuestNpcSupport.and(
                                ArcQuestNpcSupport.questPhase("midevo:sky_mainline", "midevo:p12_report_white_shadow"),
                                ArcQuestNpcSupport.hasFlag(DUEL_WIN)
                        )
                ),
                ArcQuestNpcSupport.binding(
                        "midevo:white_shadow_fighting_binding",
                        "midevo:white_shadow_fighting_dialogue",
                        500,
                        ArcQuestNpcSupport.entityNbt("DDNpcDuelState", "FIGHTING")
                ),
                ArcQuestNpcSupport.binding(
                        "midevo:white_shadow_fighting_binding_full",
                        "midevo:white_shadow_fighting_dialogue",
                        499,
                        ArcQuestNpcSupport.entityNbt("DDNpcDuelState", "FIGHTING", "full")
                ),
                ArcQuestNpcSupport.binding(
                        "midevo:white_shadow_sky_active_binding",
                        "midevo:white_shadow_sky_dialogue",
                        300,
                        ArcQuestNpcSupport.and(
                                ArcQuestNpcSupport.hasQuest("midevo:sky_mainline"),
                                ArcQuestNpcSupport.not(ArcQuestNpcSupport.questCompleted("midevo:sky_mainline"))
                        )
                ),
                ArcQuestNpcSupport.binding(
                        "midevo:white_shadow_story_rematch_binding",
                        "midevo:white_shadow_sky_dialogue",
                        250,
                        ArcQuestNpcSupport.hasFlag("midevo:white_shadow_defeated")
                ),
                ArcQuestNpcSupport.binding(
                        "midevo:white_shadow_fallback_binding",
                        "midevo:white_shadow_wrong_time_dialogue",
                        1,
                        ArcQuestNpcSupport.always()
                )
        );
    }
}
