/*
 * Declares the duel_dimension:valkyrie_queen NPC for ArcQuestNpcSupport.npc. Its conditions draw
 * on three sources: quest phases and completion, the DUEL_WIN flag, and entity NBT read through
 * entityNbt with the DDNpcDuelState key. The integers run from 800 for an end_mainline phase check
 * down to 1 for an always() binding. Two dialogues are reused: valkyrie_queen_completed_dialogue
 * serves both the 800 binding and the 250 completion binding.
 */
package com.midevo.evvirex.quest.arcquest.npc;

import static com.midevo.evvirex.quest.arcquest.support.ArcQuestNpcSupport.always;
import static com.midevo.evvirex.quest.arcquest.support.ArcQuestNpcSupport.and;
import static com.midevo.evvirex.quest.arcquest.support.ArcQuestNpcSupport.not;
import static com.midevo.evvirex.quest.arcquest.support.ArcQuestNpcSupport.questCompleted;
import static com.midevo.evvirex.quest.arcquest.support.ArcQuestNpcSupport.questPhase;

import com.midevo.evvirex.quest.arcquest.support.ArcQuestNpcSupport;

import org.arcadia.arc_quest.npc.spec.NpcSpec;

/**
 * Has no instance state; its only field is the constant flag id shared by the defeated bindings.
 */
public final class ValkyrieQueenNpc {

    /**
     * Flag id that the defeated bindings check with hasFlag. Each of those bindings requires both
     * this flag and sky_mainline at phase p16_redeem_valkyrie_queen, so the flag alone matches
     * none of them.
     */
    private static final String DUEL_WIN = "midevo:duel_valkyrie_queen_win";

    /**
     * Private, so the class is reached only through the static create().
     */
    private ValkyrieQueenNpc() {
    }

    /**
     * The 800 binding reuses the completed dialogue for end_mainline phase p7_ask_valkyrie_queen,
     * independent of any sky_mainline state. The 500 binding checks entityNbt with two arguments,
     * and the 499 binding checks it with three, adding "full". Neither of these uses quest data.
     */
    public static NpcSpec create() {
        // The 300 and 250 sky conditions cannot both hold, because one wraps
        // questCompleted("midevo:sky_mainline") in not() and the other requires it. Worked trace:
        // a player holding sky_mainline at p16_redeem_valkyrie_queen who has the DUEL_WIN flag
        // matches the nine defeated bindings from 720 to 712, the 300 active binding and the
        // always() binding at 1. Without the flag, only 300 and 1 hold. After sky_mainline is
        // completed, 250 and 1 hold.
        return ArcQuestNpcSupport.npc(
                "duel_dimension:valkyrie_queen",
                ArcQuestNpcSupport.binding(
                        "midevo:valkyrie_queen_end_ideal_binding",
                        "midevo:valkyrie_queen_completed_dialogue",
                        800,
                        questPhase(
                                "midevo:end_mainline",
                                "midevo:p7_ask_valkyrie_queen")),
                ArcQuestNpcSupport.binding(
                        "midevo:valkyrie_queen_defeated_0",
                        "midevo:valkyrie_queen_defeated_dialogue",
                        720,
                        and(
                                questPhase(
                                        "midevo:sky_mainline",
                                        "midevo:p16_redeem_valkyrie_queen"),
                                ArcQuestNpcSupport.hasFlag(DUEL_WIN))),
                ArcQuestNpcSupport.binding(
                        "midevo:valkyrie_queen_defeated_1",
                        "midevo:valkyrie_queen_defeated_dialogue",
                        719,
                        and(
                                questPhase(
                                        "midevo:sky_mainline",
                                        "midevo:p16_redeem_valkyrie_queen"),
                                ArcQuestNpcSupport.hasFlag(DUEL_WIN))),
                ArcQuestNpcSupport.binding(
                        "midevo:valkyrie_queen_defeated_2",
                        "midevo:valkyrie_queen_defeated_dialogue",
                        718,
                        and(
                                questPhase(
                                        "midevo:sky_mainline",
                                        "midevo:p16_redeem_valkyrie_queen"),
                                ArcQuestNpcSupport.hasFlag(DUEL_WIN))),
                ArcQuestNpcSupport.binding(
                        "midevo:valkyrie_queen_defeated_3",
                        "midevo:valkyrie_queen_defeated_dialogue",
                        717,
                        and(
                                questPhase(
                                        "midevo:sky_mainline",
                                        "midevo:p16_redeem_valkyrie_queen"),
                                ArcQuestNpcSupport.hasFlag(DUEL_WIN))),
                ArcQuestNpcSupport.binding(
                        "midevo:valkyrie_queen_defeated_4",
                        "midevo:valkyrie_queen_defeated_dialogue",
                        716,
                        and(
                                questPhase(
                                        "midevo:sky_mainline",
                                        "midevo:p16_redeem_valkyrie_queen"),
                                ArcQuestNpcSupport.hasFlag(DUEL_WIN))),
                ArcQuestNpcSupport.binding(
                        "midevo:valkyrie_queen_defeated_5",
                        "midevo:valkyrie_queen_defeated_dialogue",
                        715,
                        and(
                                questPhase(
                                        "midevo:sky_mainline",
                                        "midevo:p16_redeem_valkyrie_queen"),
                                ArcQuestNpcSupport.hasFlag(DUEL_WIN))),
                ArcQuestNpcSupport.binding(
                        "midevo:valkyrie_queen_defeated_6",
                        "midevo:valkyrie_queen_defeated_dialogue",
                        714,
                        and(
                                questPhase(
                                        "midevo:sky_mainline",
                                        "midevo:p16_redeem_valkyrie_queen"),
                                ArcQuestNpcSupport.hasFlag(DUEL_WIN))),
                ArcQuestNpcSupport.binding(
                        "midevo:valkyrie_queen_defeated_7",
                        "midevo:valkyrie_queen_defeated_dialogue",
                        713,
                        and(
                                questPhase(
                                        "midevo:sky_mainline",
                                        "midevo:p16_redeem_valkyrie_queen"),
                                ArcQuestNpcSupport.hasFlag(DUEL_WIN))),
                ArcQuestNpcSupport.binding(
                        "midevo:valkyrie_queen_defeated_8",
                        "midevo:valkyrie_queen_defeated_dialogue",
                        712,
                        and(
                                questPhase(
                                        "midevo:sky_mainline",
                                        "midevo:p16_redeem_valkyrie_queen"),
                                ArcQuestNpcSupport.hasFlag(DUEL_WIN))),
                ArcQuestNpcSupport.binding(
                        "midevo:valkyrie_queen_fighting_root",
                        "midevo:valkyrie_queen_fighting_dialogue",
                        500,
                        ArcQuestNpcSupport.entityNbt("DDNpcDuelState", "FIGHTING")),
                ArcQuestNpcSupport.binding(
                        "midevo:valkyrie_queen_fighting_full",
                        "midevo:valkyrie_queen_fighting_dialogue",
                        499,
                        ArcQuestNpcSupport.entityNbt("DDNpcDuelState", "FIGHTING", "full")),
                ArcQuestNpcSupport.binding(
                        "midevo:valkyrie_queen_sky_active_binding",
                        "midevo:valkyrie_queen_sky_dialogue",
                        300,
                        and(
                                ArcQuestNpcSupport.hasQuest("midevo:sky_mainline"),
                                not(questCompleted("midevo:sky_mainline")))),
                ArcQuestNpcSupport.binding(
                        "midevo:valkyrie_queen_sky_completed_binding",
                        "midevo:valkyrie_queen_completed_dialogue",
                        250,
                        questCompleted("midevo:sky_mainline")),
                ArcQuestNpcSupport.binding(
                        "midevo:valkyrie_queen_wrong_time_binding",
                        "midevo:valkyrie_queen_wrong_time_dialogue",
                        1,
                        always()));
    }
}
