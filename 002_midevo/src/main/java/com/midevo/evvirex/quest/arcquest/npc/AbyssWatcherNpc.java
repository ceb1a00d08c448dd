/*
 * Declares the dialogue bindings for the abyss watcher entity. Each binding pairs a binding id and
 * a dialogue id with a number and a condition. Conditions test an end mainline phase, player
 * flags, or the entity's own DDNpcDuelState NBT. The numbers run from 720 down to 1, and the last
 * binding uses always(), so it is the one condition that holds in every state.
 */
package com.midevo.evvirex.quest.arcquest.npc;

import com.midevo.evvirex.quest.arcquest.support.ArcQuestNpcSupport;

import org.arcadia.arc_quest.npc.spec.NpcSpec;

public final class AbyssWatcherNpc {
    private AbyssWatcherNpc() {
    }

    public static NpcSpec create() {
        // 720 is the largest number here and is tied to phase p13_redeem_abyss_watcher; the two
        // duel-state bindings sit below it at 500 and 499.
        return ArcQuestNpcSupport.npc("duel_dimension:abyss_watcher",
                ArcQuestNpcSupport.binding(
                        "midevo:abyss_watcher_defeated_binding",
                        "midevo:abyss_watcher_defeated_dialogue", 720,
                        ArcQuestNpcSupport.questPhase(
                                "midevo:end_mainline",
                                "midevo:p13_redeem_abyss_watcher")),
                ArcQuestNpcSupport.binding(
                        "midevo:abyss_watcher_fighting_binding",
                        "midevo:abyss_watcher_fighting_dialogue", 500,
                        ArcQuestNpcSupport.entityNbt("DDNpcDuelState",
                                "FIGHTING")),
                ArcQuestNpcSupport.binding(
                        "midevo:abyss_watcher_fighting_binding_full",
                        "midevo:abyss_watcher_fighting_dialogue", 499,
                        ArcQuestNpcSupport.entityNbt("DDNpcDuelState",
                                "FIGHTING", "full")),
                ArcQuestNpcSupport.binding(
                        "midevo:abyss_watcher_end_active_binding",
                        "midevo:abyss_watcher_end_dialogue", 300,
                        ArcQuestNpcSupport.questPhase(
                                "midevo:end_mainline",
                                "midevo:p12_defeat_abyss_watcher")),
                ArcQuestNpcSupport.binding(
                        "midevo:abyss_watcher_completed_binding",
                        "midevo:abyss_watcher_completed_dialogue", 250,
                        ArcQuestNpcSupport.or(
                                ArcQuestNpcSupport.hasFlag(
                                        "midevo:abyss_watcher_last_words_heard"),
                                ArcQuestNpcSupport.hasFlag(
                                        "midevo:chaos_shard_obtained"),
                                ArcQuestNpcSupport.hasFlag(
                                        "midevo:abyss_watcher_defeated"),
                                ArcQuestNpcSupport.questPhase(
                                        "midevo:end_mainline",
                                        "midevo:p14_restore_seal_of_the_end"),
                                ArcQuestNpcSupport.questCompleted(
                                        "midevo:end_mainline"))),
                ArcQuestNpcSupport.binding(
                        "midevo:abyss_watcher_wrong_time_binding",
                        "midevo:abyss_watcher_wrong_time_dialogue", 1,
                        ArcQuestNpcSupport.always()));
    }
}
