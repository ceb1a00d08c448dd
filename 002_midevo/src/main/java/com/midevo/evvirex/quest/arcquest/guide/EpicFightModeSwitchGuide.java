/*
 * Builds the Epic Fight mode switch guide in the BASICS category with sortOrder -901, the lowest
 * of the Epic Fight guides here. Its one page calls none() in place of image(...). As a result,
 * the class defines no image constant, and the page carries only the description with the switch
 * mode key.
 */
package com.midevo.evvirex.quest.arcquest.guide;

import com.midevo.evvirex.quest.arcquest.support.ArcQuestNativeSupport;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Items;

import org.arcadia.arc_quest.guide.api.GuideCategories;
import org.arcadia.arc_quest.guide.api.GuideDefinition;
import org.arcadia.arc_quest.guide.builder.GuideBuilder;
import org.arcadia.arc_quest.guide.builder.GuidePageBuilder;

public final class EpicFightModeSwitchGuide {
    /**
     * fromNamespaceAndPath gives the same namespace:path form as the constructor used in the other
     * guides: midevo:epic_fight_mode_switch.
     */
    public static final ResourceLocation ID = ResourceLocation.fromNamespaceAndPath("midevo", "epic_fight_mode_switch");

    private EpicFightModeSwitchGuide() {
    }

    public static GuideDefinition create() {
        // The switch mode key component is the only argument passed to the page description.
        Component switchModeKey = ArcQuestNativeSupport.keybindComponent("key.epicfight.switch_mode");
        return GuideBuilder.create(ID)
            .category(GuideCategories.BASICS)
            .title(Component.m_237115_("guide.midevo.epic_fight.mode_switch.title"))
            .icon(Items.f_42385_)
            .sortOrder(-901)
            .page(GuidePageBuilder.create()
                .none()
                .description(Component.m_237110_("guide.midevo.epic_fight.mode_switch.description", switchModeKey)))
            .build();
    }
}
