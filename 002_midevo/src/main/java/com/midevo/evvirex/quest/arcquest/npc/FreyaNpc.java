/*
 * Gives freya two bindings for nightwatch phase p3_freya_magic, split by the
 * "midevo:freya_intro_broom_received" flag, plus a hub dialogue under always() with 1. The intro
 * condition needs the flag to be absent and the revisit condition needs it present. During p3,
 * exactly one of the two holds alongside the hub binding.
 */
package com.midevo.evvirex.quest.arcquest.npc;

import com.midevo.evvirex.quest.arcquest.support.ArcQuestNpcSupport;

import org.arcadia.arc_quest.npc.spec.NpcSpec;

public final class FreyaNpc {
    private FreyaNpc() {
    }

    public static NpcSpec create() {
        return ArcQuestNpcSupport.npc("duel_dimension:freya",
                ArcQuestNpcSupport.binding("midevo:freya_intro_binding",
                        "midevo:freya_intro_dialogue", 300,
                        ArcQuestNpcSupport.and(
                                ArcQuestNpcSupport.questPhase(
                                        "midevo:rode_initial_nightwatch",
                                        "midevo:p3_freya_magic"),
                                ArcQuestNpcSupport.not(
                                        ArcQuestNpcSupport.hasFlag(
                                                "midevo:freya_intro_broom_received")))),
                ArcQuestNpcSupport.binding(
                        "midevo:freya_prologue_revisit_binding",
                        "midevo:freya_prologue_revisit_dialogue", 290,
                        ArcQuestNpcSupport.and(
                                ArcQuestNpcSupport.questPhase(
                                        "midevo:rode_initial_nightwatch",
                                        "midevo:p3_freya_magic"),
                                ArcQuestNpcSupport.hasFlag(
                                        "midevo:freya_intro_broom_received"))),
                ArcQuestNpcSupport.binding("midevo:freya_hub_binding",
                        "midevo:freya_hub_dialogue", 1,
                        ArcQuestNpcSupport.always()));
    }
}
