/*
 * Declares the duel_dimension:rode NPC, which serves as the report and offer point for four quest
 * lines: village_elder_overworld_mainline, nether_boss_mainline, sky_mainline and end_mainline.
 * create() hands ArcQuestNpcSupport.npc a long list of bindings. Each binding pairs a dialogue id
 * with an integer and a condition built from questPhase, questCompleted, hasQuest, hasFlag, and,
 * and not. The integers fall in bands by quest line: about 370 to 350 for sky and end, 280 to 220
 * for nether, 171 to 166 for after the overworld line, and 10 for the always() binding.
 */
package com.midevo.evvirex.quest.arcquest.npc;

import static com.midevo.evvirex.quest.arcquest.support.ArcQuestNpcSupport.and;
import static com.midevo.evvirex.quest.arcquest.support.ArcQuestNpcSupport.not;

import com.midevo.evvirex.quest.arcquest.support.ArcQuestNpcSupport;

import org.arcadia.arc_quest.npc.spec.NpcSpec;

/**
 * Several dialogue ids are shared across bindings. midevo:rode_dialogue serves every sky-final and
 * end binding, and midevo:rode_sky_clue_offer_dialogue serves the 244, 243 and 242 bindings.
 * Changing a dialogue id therefore affects every binding that names it.
 */
public final class RodeNpc {

    /**
     * Private, so the class is reached only through the static create().
     */
    private RodeNpc() {
    }

    /**
     * The bindings are not listed in order of their integer. The always() binding at 10 sits
     * between the 243 and 171 entries, and the nether phase bindings from 259 down to 246 come
     * after the 166 one. Each offer condition excludes its quest twice, through not(hasQuest) and
     * not(questCompleted). For example, the 350 end offer needs sky_mainline completed and the
     * end_realm_route_unlocked flag, and then holds only while end_mainline is neither held nor
     * completed. The 279 and 166 bindings use the same five-part condition but name different
     * dialogues.
     */
    public static NpcSpec create() {
        // Worked trace: a player who has completed village_elder_overworld_mainline, holds no
        // nether quest and has neither the core_golem_defeated nor the evidence_nether_obtained
        // flag satisfies the 279, 260, 169, 166 and 10 conditions at once. Once that player holds
        // nether_boss_mainline at p4_report_notes, the 279, 260 and 166 conditions fail, and 254,
        // 220, 169 and 10 hold. After sky_mainline is completed without the
        // rode_sky_final_reported flag and with no end quest, 365 holds. If
        // end_realm_route_unlocked is also set, 350 holds too.
        return ArcQuestNpcSupport.npc(
                "duel_dimension:rode",
                ArcQuestNpcSupport.binding("midevo:rode_sky_final_report_binding", "midevo:rode_dialogue", 370,
                        ArcQuestNpcSupport.questPhase("midevo:sky_mainline", "midevo:p19_report_to_rode")),
                ArcQuestNpcSupport.binding(
                        "midevo:rode_sky_final_report_legacy_binding",
                        "midevo:rode_dialogue",
                        365,
                        and(
                                ArcQuestNpcSupport.questCompleted("midevo:sky_mainline"),
                                not(ArcQuestNpcSupport.hasFlag("midevo:rode_sky_final_reported")),
                                not(ArcQuestNpcSupport.hasQuest("midevo:end_mainline")),
                                not(ArcQuestNpcSupport.questCompleted("midevo:end_mainline")))),
                ArcQuestNpcSupport.binding(
                        "midevo:rode_end_active_p0_binding",
                        "midevo:rode_dialogue",
                        360,
                        ArcQuestNpcSupport.questPhase(
                                "midevo:end_mainline",
                                "midevo:p0_end_report_to_rode")),
                ArcQuestNpcSupport.binding(
                        "midevo:rode_end_scabbard_report_binding",
                        "midevo:rode_dialogue",
                        359,
                        ArcQuestNpcSupport.questPhase(
                                "midevo:end_mainline",
                                "midevo:p6_report_faded_avalon_to_rode")),
                ArcQuestNpcSupport.binding(
                        "midevo:rode_end_ideal_report_binding",
                        "midevo:rode_dialogue",
                        358,
                        ArcQuestNpcSupport.questPhase(
                                "midevo:end_mainline",
                                "midevo:p11_report_ideal_to_rode")),
                ArcQuestNpcSupport.binding(
                        "midevo:rode_end_offer_binding",
                        "midevo:rode_dialogue",
                        350,
                        and(
                                ArcQuestNpcSupport.questCompleted("midevo:sky_mainline"),
                                ArcQuestNpcSupport.hasFlag("midevo:end_realm_route_unlocked"),
                                not(ArcQuestNpcSupport.hasQuest("midevo:end_mainline")),
                                not(ArcQuestNpcSupport.questCompleted("midevo:end_mainline")))),
                ArcQuestNpcSupport.binding(
                        "midevo:rode_nether_p11_enter_dragon_castle_binding",
                        "midevo:rode_nether_dialogue_p11_enter_dragon_castle",
                        245,
                        ArcQuestNpcSupport.questPhase(
                                "midevo:nether_boss_mainline",
                                "midevo:p11_confirm_dragon_castle_to_rode")),
                ArcQuestNpcSupport.binding(
                        "midevo:rode_sky_clue_offer_completed_bridge_binding",
                        "midevo:rode_sky_clue_offer_dialogue",
                        244,
                        and(
                                ArcQuestNpcSupport.questCompleted("midevo:nether_boss_mainline"),
                                not(ArcQuestNpcSupport.hasQuest("midevo:sky_mainline")),
                                not(ArcQuestNpcSupport.questCompleted("midevo:sky_mainline")))),
                ArcQuestNpcSupport.binding(
                        "midevo:rode_sky_clue_offer_arrived_bridge_binding",
                        "midevo:rode_sky_clue_offer_dialogue",
                        243,
                        and(
                                ArcQuestNpcSupport.hasFlag("midevo:nether_arrived_dragon_castle"),
                                not(ArcQuestNpcSupport.hasQuest("midevo:sky_mainline")),
                                not(ArcQuestNpcSupport.questCompleted("midevo:sky_mainline")))),
                ArcQuestNpcSupport.binding("midevo:rode_main_dialogue", "midevo:rode_dialogue", 10, ArcQuestNpcSupport.always()),
                ArcQuestNpcSupport.binding("midevo:rode_after_overworld_binding_mainline_shard", "midevo:rode_after_overworld_dialogue", 171,
                        ArcQuestNpcSupport.questPhase("midevo:village_elder_overworld_mainline", "midevo:p11_complete_broken_seal_1")),
                ArcQuestNpcSupport.binding("midevo:rode_after_overworld_binding_0", "midevo:rode_after_overworld_dialogue", 170,
                        ArcQuestNpcSupport.questPhase("midevo:village_elder_overworld_mainline", "midevo:p10_report_to_rode")),
                ArcQuestNpcSupport.binding("midevo:rode_after_overworld_binding_1", "midevo:rode_after_overworld_dialogue", 169,
                        ArcQuestNpcSupport.questCompleted("midevo:village_elder_overworld_mainline")),
                ArcQuestNpcSupport.binding("midevo:rode_after_overworld_binding_4", "midevo:rode_after_overworld_dialogue", 166,
                        and(
                                ArcQuestNpcSupport.questCompleted("midevo:village_elder_overworld_mainline"),
                                not(ArcQuestNpcSupport.hasQuest("midevo:nether_boss_mainline")),
                                not(ArcQuestNpcSupport.questCompleted("midevo:nether_boss_mainline")),
                                not(ArcQuestNpcSupport.hasFlag("midevo:core_golem_defeated")),
                                not(ArcQuestNpcSupport.hasFlag("midevo:evidence_nether_obtained")))),
                ArcQuestNpcSupport.binding("midevo:rode_nether_bridge_after_seal1_binding", "midevo:rode_nether_bridge_dialogue", 280,
                        ArcQuestNpcSupport.questPhase("midevo:village_elder_overworld_mainline", "midevo:p12_start_nether_mainline")),
                ArcQuestNpcSupport.binding("midevo:rode_nether_bridge_legacy_binding", "midevo:rode_nether_bridge_dialogue", 279,
                        and(
                                ArcQuestNpcSupport.questCompleted("midevo:village_elder_overworld_mainline"),
                                not(ArcQuestNpcSupport.hasQuest("midevo:nether_boss_mainline")),
                                not(ArcQuestNpcSupport.questCompleted("midevo:nether_boss_mainline")),
                                not(ArcQuestNpcSupport.hasFlag("midevo:core_golem_defeated")),
                                not(ArcQuestNpcSupport.hasFlag("midevo:evidence_nether_obtained")))),
                ArcQuestNpcSupport.binding("midevo:rode_nether_offer_binding", "midevo:rode_nether_dialogue_offer", 260,
                        and(
                                ArcQuestNpcSupport.questCompleted("midevo:village_elder_overworld_mainline"),
                                not(ArcQuestNpcSupport.hasQuest("midevo:nether_boss_mainline")),
                                not(ArcQuestNpcSupport.questCompleted("midevo:nether_boss_mainline")))),
                ArcQuestNpcSupport.binding("midevo:rode_nether_p0_defeat_core_golem_binding", "midevo:rode_nether_dialogue_p0_defeat_core_golem", 259,
                        ArcQuestNpcSupport.questPhase("midevo:nether_boss_mainline", "midevo:p0_defeat_core_golem")),
                ArcQuestNpcSupport.binding("midevo:rode_nether_p0_return_to_rode_binding", "midevo:rode_nether_dialogue_p0_return_to_rode", 258,
                        ArcQuestNpcSupport.questPhase("midevo:nether_boss_mainline", "midevo:p0_return_to_rode")),
                ArcQuestNpcSupport.binding("midevo:rode_nether_p1_piglin_kill_order_binding", "midevo:rode_nether_dialogue_p1_piglin_kill_order", 257,
                        ArcQuestNpcSupport.questPhase("midevo:nether_boss_mainline", "midevo:p1_piglin_kill_order")),
                ArcQuestNpcSupport.binding("midevo:rode_nether_p1_find_peter_binding", "midevo:rode_nether_dialogue_p1_find_peter", 257,
                        ArcQuestNpcSupport.questPhase("midevo:nether_boss_mainline", "midevo:p1_find_peter")),
                ArcQuestNpcSupport.binding("midevo:rode_nether_p2_find_notes_binding", "midevo:rode_nether_dialogue_p2_find_notes", 256,
                        ArcQuestNpcSupport.questPhase("midevo:nether_boss_mainline", "midevo:p2_find_notes")),
                ArcQuestNpcSupport.binding("midevo:rode_nether_p3_defeat_nether_golem_binding", "midevo:rode_nether_dialogue_p3_defeat_nether_golem", 255,
                        ArcQuestNpcSupport.questPhase("midevo:nether_boss_mainline", "midevo:p3_defeat_nether_golem")),
                ArcQuestNpcSupport.binding("midevo:rode_nether_p4_report_notes_binding", "midevo:rode_nether_dialogue_p4_report_notes", 254,
                        ArcQuestNpcSupport.questPhase("midevo:nether_boss_mainline", "midevo:p4_report_notes")),
                ArcQuestNpcSupport.binding("midevo:rode_nether_p5_dual_investigation_binding", "midevo:rode_nether_dialogue_p5_dual_investigation", 253,
                        ArcQuestNpcSupport.questPhase("midevo:nether_boss_mainline", "midevo:p5_dual_investigation")),
                ArcQuestNpcSupport.binding("midevo:rode_nether_p7_defeat_ignis_binding", "midevo:rode_nether_dialogue_p7_defeat_ignis", 251,
                        ArcQuestNpcSupport.questPhase("midevo:nether_boss_mainline", "midevo:p7_defeat_ignis")),
                ArcQuestNpcSupport.binding("midevo:rode_nether_p7_report_ignis_to_peter_binding", "midevo:rode_nether_dialogue_p7_report_ignis_to_peter", 250,
                        ArcQuestNpcSupport.questPhase("midevo:nether_boss_mainline", "midevo:p7_report_ignis_to_peter")),
                ArcQuestNpcSupport.binding("midevo:rode_nether_p8_restore_broken_seal_2_binding", "midevo:rode_nether_dialogue_p8_restore_broken_seal_2", 249,
                        ArcQuestNpcSupport.questPhase("midevo:nether_boss_mainline", "midevo:p8_restore_broken_seal_2")),
                ArcQuestNpcSupport.binding("midevo:rode_nether_p9_report_strife_to_rode_binding", "midevo:rode_nether_dialogue_p9_report_strife_to_rode", 248,
                        ArcQuestNpcSupport.questPhase("midevo:nether_boss_mainline", "midevo:p9_report_strife_to_rode")),
                ArcQuestNpcSupport.binding("midevo:rode_nether_p10_defeat_golden_flame_binding", "midevo:rode_nether_dialogue_p10_defeat_golden_flame", 247,
                        ArcQuestNpcSupport.questPhase("midevo:nether_boss_mainline", "midevo:p10_defeat_golden_flame")),
                ArcQuestNpcSupport.binding("midevo:rode_nether_p10_report_golden_flame_to_rode_binding", "midevo:rode_nether_dialogue_p10_report_golden_flame_to_rode", 246,
                        ArcQuestNpcSupport.questPhase("midevo:nether_boss_mainline", "midevo:p10_report_golden_flame_to_rode")),
                ArcQuestNpcSupport.binding("midevo:rode_sky_clue_offer_binding", "midevo:rode_sky_clue_offer_dialogue", 242,
                        and(
                                ArcQuestNpcSupport.questCompleted("midevo:nether_boss_mainline"),
                                ArcQuestNpcSupport.hasFlag("midevo:dragon_castle_route_unlocked"),
                                not(ArcQuestNpcSupport.hasQuest("midevo:sky_mainline")),
                                not(ArcQuestNpcSupport.questCompleted("midevo:sky_mainline")))),
                ArcQuestNpcSupport.binding("midevo:rode_nether_completed_binding", "midevo:rode_nether_dialogue_completed", 230,
                        ArcQuestNpcSupport.questCompleted("midevo:nether_boss_mainline")),
                ArcQuestNpcSupport.binding("midevo:rode_nether_active_fallback", "midevo:rode_nether_dialogue", 220,
                        and(
                                ArcQuestNpcSupport.hasQuest("midevo:nether_boss_mainline"),
                                not(ArcQuestNpcSupport.questCompleted("midevo:nether_boss_mainline")))));
    }
}
