/*
 * Builds the dialogue specification for the duel_dimension:merlin NPC. create() passes the NPC id
 * and three bindings to ArcQuestNpcSupport.npc. Each binding pairs a binding id, a dialogue id, an
 * integer and a condition built from the same support helpers, and the integers fall from 300 to 1
 * in listing order.
 */
package com.midevo.evvirex.quest.arcquest.npc;

import com.midevo.evvirex.quest.arcquest.support.ArcQuestNpcSupport;

import org.arcadia.arc_quest.npc.spec.NpcSpec;

/**
 * Has no fields and keeps no state. All of its data is written inline in create(), so callers need
 * no setup or call order.
 */
public final class MerlinNpc {

    private MerlinNpc() {
    }

    /**
     * The first and last bindings both name midevo:merlin_wrong_time_dialogue, so the
     * p10_seek_merlin phase and the always() case lead to the same dialogue under different
     * binding ids. The middle binding's or() covers the truth flag, end_mainline phases p11
     * through p15, and completion of end_mainline. For example, a player at
     * p13_redeem_abyss_watcher matches the middle condition and always(), but not the p10 check. A
     * player at p10 without the flag matches only the 300 and 1 bindings.
     */
    public static NpcSpec create() {
        return ArcQuestNpcSupport.npc(
                "duel_dimension:merlin",
                ArcQuestNpcSupport.binding(
                        "midevo:merlin_end_active_binding",
                        "midevo:merlin_wrong_time_dialogue",
                        300,
                        ArcQuestNpcSupport.questPhase(
                                "midevo:end_mainline",
                                "midevo:p10_seek_merlin")),
                ArcQuestNpcSupport.binding(
                        "midevo:merlin_end_completed_binding",
                        "midevo:merlin_ideal_completed_dialogue",
                        250,
                        ArcQuestNpcSupport.or(
                                ArcQuestNpcSupport.hasFlag("midevo:merlin_truth_revealed"),
                                ArcQuestNpcSupport.questPhase(
                                        "midevo:end_mainline",
                                        "midevo:p11_report_ideal_to_rode"),
                                ArcQuestNpcSupport.questPhase(
                                        "midevo:end_mainline",
                                        "midevo:p12_defeat_abyss_watcher"),
                                ArcQuestNpcSupport.questPhase(
                                        "midevo:end_mainline",
                                        "midevo:p13_redeem_abyss_watcher"),
                                ArcQuestNpcSupport.questPhase(
                                        "midevo:end_mainline",
                                        "midevo:p14_restore_seal_of_the_end"),
                                ArcQuestNpcSupport.questPhase(
                                        "midevo:end_mainline",
                                        "midevo:p15_defeat_avatar_of_the_end"),
                                ArcQuestNpcSupport.questCompleted("midevo:end_mainline"))),
                ArcQuestNpcSupport.binding(
                        "midevo:merlin_wrong_time_binding",
                        "midevo:merlin_wrong_time_dialogue",
                        1,
                        ArcQuestNpcSupport.always()));
    }
}
