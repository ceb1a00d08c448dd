/*
 * Declares aston's dialogue bindings around the initial nightwatch quest's training duel and later
 * play. Many conditions turn on the "midevo:aston_first_training_done" flag. Others turn on the
 * duel result flags held in DUEL_WIN and DUEL_LOSE, and one on the entity's DDNpcDuelState NBT
 * being FIGHTING. The numbers run from 300 down to 1, where an always() fallback reuses the locked
 * dialogue.
 */
package com.midevo.evvirex.quest.arcquest.npc;

import com.midevo.evvirex.quest.arcquest.support.ArcQuestNpcSupport;

import org.arcadia.arc_quest.npc.spec.NpcSpec;

public final class AstonNpc {
    /**
     * The win and lose flag ids are shared by the win, lose and start conditions, so all three
     * test exactly the same flags.
     */
    private static final String DUEL_WIN = "midevo:duel_aston_win";
    private static final String DUEL_LOSE = "midevo:duel_aston_lose";

    private AstonNpc() {
    }

    public static NpcSpec create() {
        return ArcQuestNpcSupport.npc("duel_dimension:aston",
                ArcQuestNpcSupport.binding(
                        "midevo:aston_locked_before_rode_binding",
                        "midevo:aston_locked_dialogue", 300,
                        ArcQuestNpcSupport.and(
                                ArcQuestNpcSupport.not(ArcQuestNpcSupport.hasFlag(
                                        "midevo:aston_first_training_done")),
                                ArcQuestNpcSupport.or(
                                        ArcQuestNpcSupport.and(
                                                ArcQuestNpcSupport.not(
                                                        ArcQuestNpcSupport.hasQuest(
                                                                "midevo:rode_initial_nightwatch")),
                                                ArcQuestNpcSupport.not(
                                                        ArcQuestNpcSupport.questCompleted(
                                                                "midevo:rode_initial_nightwatch"))),
                                        ArcQuestNpcSupport.questPhase(
                                                "midevo:rode_initial_nightwatch",
                                                "midevo:p1_rode_talk")))),
                ArcQuestNpcSupport.binding(
                        "midevo:aston_training_done_recovery_binding",
                        "midevo:aston_training_done_recovery_dialogue", 280,
                        ArcQuestNpcSupport.and(
                                ArcQuestNpcSupport.questPhase(
                                        "midevo:rode_initial_nightwatch",
                                        "midevo:p2_meet_allies"),
                                ArcQuestNpcSupport.hasFlag(
                                        "midevo:aston_first_training_done"))),
                ArcQuestNpcSupport.binding(
                        "midevo:aston_prologue_greeting_binding",
                        "midevo:aston_prologue_greeting_dialogue", 270,
                        ArcQuestNpcSupport.and(
                                ArcQuestNpcSupport.questPhase(
                                        "midevo:rode_initial_nightwatch",
                                        "midevo:p2_meet_allies"),
                                ArcQuestNpcSupport.not(ArcQuestNpcSupport.hasFlag(
                                        "midevo:aston_first_training_done")))),
                ArcQuestNpcSupport.binding(
                        "midevo:aston_training_win_binding",
                        "midevo:aston_training_win_dialogue", 260,
                        ArcQuestNpcSupport.and(
                                ArcQuestNpcSupport.questPhase(
                                        "midevo:rode_initial_nightwatch",
                                        "midevo:p2_aston_training"),
                                ArcQuestNpcSupport.hasFlag(DUEL_WIN),
                                ArcQuestNpcSupport.not(ArcQuestNpcSupport.hasFlag(
                                        "midevo:aston_first_training_done")))),
                ArcQuestNpcSupport.binding(
                        "midevo:aston_training_lose_binding",
                        "midevo:aston_training_lose_dialogue", 250,
                        ArcQuestNpcSupport.and(
                                ArcQuestNpcSupport.questPhase(
                                        "midevo:rode_initial_nightwatch",
                                        "midevo:p2_aston_training"),
                                ArcQuestNpcSupport.hasFlag(DUEL_LOSE),
                                ArcQuestNpcSupport.not(ArcQuestNpcSupport.hasFlag(
                                        "midevo:aston_first_training_done")))),
                ArcQuestNpcSupport.binding(
                        "midevo:aston_training_fighting_binding",
                        "midevo:aston_training_fighting_dialogue", 240,
                        ArcQuestNpcSupport.and(
                                ArcQuestNpcSupport.questPhase(
                                        "midevo:rode_initial_nightwatch",
                                        "midevo:p2_aston_training"),
                                ArcQuestNpcSupport.entityNbt("DDNpcDuelState",
                                        "FIGHTING"))),
                ArcQuestNpcSupport.binding(
                        "midevo:aston_training_start_binding",
                        "midevo:aston_training_start_dialogue", 160,
                        ArcQuestNpcSupport.and(
                                ArcQuestNpcSupport.questPhase(
                                        "midevo:rode_initial_nightwatch",
                                        "midevo:p2_aston_training"),
                                ArcQuestNpcSupport.not(ArcQuestNpcSupport.hasFlag(
                                        "midevo:aston_first_training_done")),
                                ArcQuestNpcSupport.not(ArcQuestNpcSupport.hasFlag(
                                        DUEL_WIN)),
                                ArcQuestNpcSupport.not(ArcQuestNpcSupport.hasFlag(
                                        DUEL_LOSE)),
                                ArcQuestNpcSupport.not(ArcQuestNpcSupport.entityNbt(
                                        "DDNpcDuelState", "FIGHTING")))),
                ArcQuestNpcSupport.binding(
                        "midevo:aston_elemental_flask_binding",
                        "midevo:aston_elemental_flask_dialogue", 150,
                        ArcQuestNpcSupport.or(
                                ArcQuestNpcSupport.hasQuest(
                                        "midevo:elemental_flask_secret"),
                                ArcQuestNpcSupport.questCompleted(
                                        "midevo:elemental_flask_secret"))),
                ArcQuestNpcSupport.binding(
                        "midevo:aston_default_after_training_done",
                        "midevo:aston_default_dialogue", 120,
                        ArcQuestNpcSupport.hasFlag(
                                "midevo:aston_first_training_done")),
                ArcQuestNpcSupport.binding(
                        "midevo:aston_default_progress_fallback",
                        "midevo:aston_default_dialogue", 40,
                        ArcQuestNpcSupport.or(
                                ArcQuestNpcSupport.hasFlag(
                                        "midevo:nightwatch_allies_introduced"),
                                ArcQuestNpcSupport.hasFlag(
                                        "midevo:rode_initial_nightwatch_complete"),
                                ArcQuestNpcSupport.hasFlag(
                                        "midevo:overworld_unlocked"),
                                ArcQuestNpcSupport.questCompleted(
                                        "midevo:rode_initial_nightwatch"),
                                ArcQuestNpcSupport.hasQuest(
                                        "midevo:nether_boss_mainline"),
                                ArcQuestNpcSupport.questCompleted(
                                        "midevo:nether_boss_mainline"))),
                ArcQuestNpcSupport.binding(
                        "midevo:aston_locked_fallback",
                        "midevo:aston_locked_dialogue", 1,
                        ArcQuestNpcSupport.always()));
    }
}
