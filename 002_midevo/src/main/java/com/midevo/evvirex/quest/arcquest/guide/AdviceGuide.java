/*
 * Builds the midevo:advice guide in the BASICS category. The guide has a title, a vanilla item
 * icon, the unlock popup turned on and one page whose description receives the use key as its only
 * argument. Its sortOrder of -1000 is the lowest value of any guide in this package, one below
 * HowToViewNodeGuide at -999.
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

/**
 * Guide definition with id midevo:advice. Each call to create() starts a new builder and builds
 * one definition with a single 16:9 page of 1920 x 1080.
 */
public final class AdviceGuide {
    public static final ResourceLocation ID = new ResourceLocation("midevo", "advice");
    public static final ResourceLocation PAGE_IMAGE = new ResourceLocation("midevo", "textures/gui/guide/advice.png");

    private AdviceGuide() {
    }

    public static GuideDefinition create() {
        // The use key component is requested again on each create() call and is handed to
        // m_237110_ as the description's first argument.
        Component useKey = ArcQuestNativeSupport.keybindComponent("key.use");
        return GuideBuilder.create(ID)
            .category(GuideCategories.BASICS)
            .title(Component.m_237115_("guide.midevo.advice.title"))
            .icon(Items.f_42516_)
            .sortOrder(-1000)
            .unlockPopup(true)
            .page(GuidePageBuilder.create()
                .image(PAGE_IMAGE, 1920, 1080)
                .description(Component.m_237110_("guide.midevo.advice.description", useKey)))
            .build();
    }
}
