/*
 * Builds the quest tracking guide in the BASICS category with sortOrder -998. It has one 1920 x
 * 1080 page whose description has no arguments, so unlike most guides here it creates no key
 * component.
 */
package com.midevo.evvirex.quest.arcquest.guide;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Items;

import org.arcadia.arc_quest.guide.api.GuideCategories;
import org.arcadia.arc_quest.guide.api.GuideDefinition;
import org.arcadia.arc_quest.guide.builder.GuideBuilder;
import org.arcadia.arc_quest.guide.builder.GuidePageBuilder;

public final class HowToTrackQuestGuide {
    public static final ResourceLocation ID = new ResourceLocation("midevo", "how_to_track_quest");
    public static final ResourceLocation PAGE_IMAGE = new ResourceLocation("midevo", "textures/gui/guide/how_to_track_quest.png");

    private HowToTrackQuestGuide() {
    }

    public static GuideDefinition create() {
        // Uses the same vanilla icon field as HowToViewNodeGuide. The two guides differ in id,
        // texts, image and sortOrder, which are one apart.
        return GuideBuilder.create(ID)
            .category(GuideCategories.BASICS)
            .title(Component.m_237115_("guide.midevo.how_to_track_quest.title"))
            .icon(Items.f_42517_)
            .sortOrder(-998)
            .page(GuidePageBuilder.create()
                .image(PAGE_IMAGE, 1920, 1080)
                .description(Component.m_237115_("guide.midevo.how_to_track_quest.description")))
            .build();
    }
}
