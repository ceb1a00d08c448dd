/*
 * Builds the Epic Fight defense guide in the BASICS category with sortOrder -898 and no unlock
 * popup. It has one 1920 x 1080 page whose description receives the guard key. Its structure
 * matches EpicFightDodgeGuide except for the key, icon, texts and sortOrder.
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

public final class EpicFightDefenseGuide {
    public static final ResourceLocation ID = new ResourceLocation("midevo", "epic_fight_defense");
    public static final ResourceLocation PAGE_IMAGE = new ResourceLocation("midevo", "textures/gui/guide/epic_fight_defense.png");

    private EpicFightDefenseGuide() {
    }

    public static GuideDefinition create() {
        // The guard key component is created on each create() call and is the only argument passed
        // to m_237110_.
        Component guardKey = ArcQuestNativeSupport.keybindComponent("key.epicfight.guard");
        return GuideBuilder.create(ID)
            .category(GuideCategories.BASICS)
            .title(Component.m_237115_("guide.midevo.epic_fight.defense.title"))
            .icon(Items.f_42740_)
            .sortOrder(-898)
            .page(GuidePageBuilder.create()
                .image(PAGE_IMAGE, 1920, 1080)
                .description(Component.m_237110_("guide.midevo.epic_fight.defense.description", guardKey)))
            .build();
    }
}
