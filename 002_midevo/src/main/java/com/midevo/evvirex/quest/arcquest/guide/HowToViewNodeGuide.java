/*
 * Builds the node viewing guide in the BASICS category with one 1920 x 1080 page. Its description
 * key takes no arguments, so no key component is needed, and no unlock popup is set.
 */
package com.midevo.evvirex.quest.arcquest.guide;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Items;

import org.arcadia.arc_quest.guide.api.GuideCategories;
import org.arcadia.arc_quest.guide.api.GuideDefinition;
import org.arcadia.arc_quest.guide.builder.GuideBuilder;
import org.arcadia.arc_quest.guide.builder.GuidePageBuilder;

public final class HowToViewNodeGuide {
    public static final ResourceLocation ID = new ResourceLocation("midevo", "how_to_view_node");
    public static final ResourceLocation PAGE_IMAGE = new ResourceLocation("midevo", "textures/gui/guide/how_to_view_node.png");

    private HowToViewNodeGuide() {
    }

    public static GuideDefinition create() {
        // Its sortOrder of -999 sits just above AdviceGuide's -1000 and just below
        // HowToTrackQuestGuide's -998; HowToTrackQuestGuide also shares this guide's icon.
        return GuideBuilder.create(ID)
            .category(GuideCategories.BASICS)
            .title(Component.m_237115_("guide.midevo.how_to_view_node.title"))
            .icon(Items.f_42517_)
            .sortOrder(-999)
            .page(GuidePageBuilder.create()
                .image(PAGE_IMAGE, 1920, 1080)
                .description(Component.m_237115_("guide.midevo.how_to_view_node.description")))
            .build();
    }
}
