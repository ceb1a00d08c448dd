/*
 * Defines a mainline group and a side quest group, and assigns each of the fourteen quest IDs to
 * one of them. Group IDs are ResourceLocation constants, while quests are named by plain strings
 * held in two immutable List.of lists. register turns each group ID into a string with toString(),
 * so both arguments to assignQuestToGroup are strings. MideVoQuests.register calls this method
 * after registering the quests themselves.
 */
package com.midevo.evvirex.quest.arcquest.registry;

import com.midevo.evvirex.quest.arcquest.support.ArcQuestNativeSupport;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

import org.arcadia.arc_quest.api.event.registry.ArcQuestRegistrationEvent;
import org.arcadia.arc_quest.quest.api.QuestGroupDefinition;

public final class MideVoQuestGroups {
    /**
     * Both IDs are built by ArcQuestNativeSupport.id from a full namespace:path string, not by the
     * ResourceLocation constructor used for the guide groups.
     */
    public static final ResourceLocation MAINLINE = ArcQuestNativeSupport.id("midevo:mainline");
    public static final ResourceLocation SIDE_QUESTS = ArcQuestNativeSupport.id("midevo:side_quests");

    /**
     * Quest IDs are plain strings and must match the IDs of the quests registered in
     * MideVoQuests exactly. The five mainline and nine side entries cover all fourteen quests
     * there.
     */
    private static final List<String> MAINLINE_QUESTS = List.of(
            "midevo:rode_initial_nightwatch",
            "midevo:village_elder_overworld_mainline",
            "midevo:nether_boss_mainline",
            "midevo:sky_mainline",
            "midevo:end_mainline"
    );

    private static final List<String> SIDE_QUESTS_LIST = List.of(
            "midevo:sand_spear_trial",
            "midevo:abyss_beast",
            "midevo:steel_echo",
            "midevo:saint_dragon_legend",
            "midevo:xiao_farmer_delight_tutorial",
            "midevo:elemental_flask_secret",
            "midevo:resonance_stone",
            "midevo:andre_material_research",
            "midevo:artifice_principles"
    );

    private MideVoQuestGroups() {
    }

    /**
     * Both groups are registered before the loops, so every assignment names a group the event
     * already holds.
     */
    public static void register(ArcQuestRegistrationEvent.Quest event) {
        event.registerGroup(new QuestGroupDefinition(
                MAINLINE,
                Component.m_237115_("midevo.quest_group.mainline"),
                0,
                0xFFD700
        ));
        event.registerGroup(new QuestGroupDefinition(
                SIDE_QUESTS,
                Component.m_237115_("midevo.quest_group.side_quests"),
                10,
                0x55BFFF
        ));

        // Each list is walked in order. An empty list assigns nothing, and a quest ID present in
        // both lists would be assigned twice, once to each group.
        for (String questId : MAINLINE_QUESTS) {
            event.assignQuestToGroup(questId, MAINLINE.toString());
        }
        for (String questId : SIDE_QUESTS_LIST) {
            event.assignQuestToGroup(questId, SIDE_QUESTS.toString());
        }
    }
}
