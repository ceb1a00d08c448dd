/*
 * Sets up dialogue for the andre entity. There is an introduction during nightwatch phase
 * p4_andre_smithing, shown until a flag marks it seen, then one binding for each of two material
 * research phases, and a catch-all default. The numbers descend 200, 190, 180, 1.
 */
package com.midevo.evvirex.quest.arcquest.npc;

import com.midevo.evvirex.quest.arcquest.support.ArcQuestNpcSupport;

import org.arcadia.arc_quest.npc.spec.NpcSpec;

public final class AndreNpc {
    private AndreNpc() {
    }

    public static NpcSpec create() {
        return ArcQuestNpcSupport.npc("duel_dimension:andre",
                ArcQuestNpcSupport.binding("midevo:andre_intro_binding",
                        "midevo:andre_intro_dialogue", 200,
                        ArcQuestNpcSupport.and(
                                ArcQuestNpcSupport.questPhase(
                                        "midevo:rode_initial_nightwatch",
                                        "midevo:p4_andre_smithing"),
                                ArcQuestNpcSupport.not(
                                        ArcQuestNpcSupport.hasFlag(
                                                "midevo:andre_intro_seen")))),
                ArcQuestNpcSupport.binding(
                        "midevo:andre_material_steel_binding",
                        "midevo:andre_material_steel_dialogue", 190,
                        ArcQuestNpcSupport.questPhase(
                                "midevo:andre_material_research",
                                "midevo:p0_submit_steel")),
                ArcQuestNpcSupport.binding(
                        "midevo:andre_material_rules_binding",
                        "midevo:andre_material_rules_dialogue", 180,
                        ArcQuestNpcSupport.questPhase(
                                "midevo:andre_material_research",
                                "midevo:p1_learn_rules")),
                ArcQuestNpcSupport.binding("midevo:andre_default_binding",
                        "midevo:andre_default_dialogue", 1,
                        ArcQuestNpcSupport.always()));
    }
}
