/*
 * Builds the dialogue spec for "duel_dimension:xiao" from four bindings numbered 300, 250, 200 and
 * 1. The first three share the farmer's delight dialogue and differ only in the condition that
 * admits the player, while the last pairs always() with the locked dialogue.
 */
package com.midevo.evvirex.quest.arcquest.npc;

import com.midevo.evvirex.quest.arcquest.support.ArcQuestNpcSupport;

import org.arcadia.arc_quest.npc.spec.NpcSpec;

public final class XiaoNpc {
    private XiaoNpc() {
    }

    public static NpcSpec create() {
        // One player can meet several conditions at once: for example, holding the unlock flag and
        // the active tutorial quest matches both 250 and 200. Only the numbers separate those
        // bindings, so a new binding needs a number placed within this order.
        return ArcQuestNpcSupport.npc(
                "duel_dimension:xiao",
                ArcQuestNpcSupport.binding(
                        "midevo:xiao_farmer_delight_completed_binding",
                        "midevo:xiao_farmer_delight_dialogue",
                        300,
                        ArcQuestNpcSupport.questCompleted("midevo:xiao_farmer_delight_tutorial")
                ),
                ArcQuestNpcSupport.binding(
                        "midevo:xiao_farmer_delight_active_binding",
                        "midevo:xiao_farmer_delight_dialogue",
                        250,
                        ArcQuestNpcSupport.hasQuest("midevo:xiao_farmer_delight_tutorial")
                ),
                ArcQuestNpcSupport.binding(
                        "midevo:xiao_farmer_delight_unlocked_binding",
                        "midevo:xiao_farmer_delight_dialogue",
                        200,
                        ArcQuestNpcSupport.hasFlag("midevo:chef_xiao_farmer_delight_unlocked")
                ),
                ArcQuestNpcSupport.binding(
                        "midevo:xiao_locked_before_clear_binding",
                        "midevo:xiao_locked_dialogue",
                        1,
                        ArcQuestNpcSupport.always()
                )
        );
    }
}
