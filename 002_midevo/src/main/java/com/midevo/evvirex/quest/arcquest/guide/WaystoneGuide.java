/*
 * Defines a one-page guide entry for waystones. It holds a 1920x1080 image and a description key,
 * with the icon taken from the "waystones:waystone" id through the support class. Each create()
 * call builds a new GuideDefinition.
 */
package com.midevo.evvirex.quest.arcquest.guide;

import com.midevo.evvirex.quest.arcquest.support.ArcQuestNativeSupport;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

import org.arcadia.arc_quest.guide.api.GuideCategories;
import org.arcadia.arc_quest.guide.api.GuideDefinition;
import org.arcadia.arc_quest.guide.builder.GuideBuilder;
import org.arcadia.arc_quest.guide.builder.GuidePageBuilder;

public final class WaystoneGuide {
    public static final ResourceLocation ID = new ResourceLocation("midevo",
            "waystone");
    public static final ResourceLocation WAYSTONE_IMAGE = new ResourceLocation(
            "midevo", "textures/gui/guide/waystone.png");

    /**
     * Static access only; the private constructor blocks instances.
     */
    private WaystoneGuide() {
    }

    public static GuideDefinition create() {
        return GuideBuilder.create(ID)
                .category(GuideCategories.BASICS)
                .title(Component.m_237115_("guide.midevo.waystone.title"))
                .icon(ArcQuestNativeSupport.item("waystones:waystone"))
                .sortOrder(-999)
                .unlockPopup(true)
                .page(GuidePageBuilder.create()
                        .image(WAYSTONE_IMAGE, 1920, 1080)
                        .description(Component.m_237115_(
                                "guide.midevo.waystone.description")))
                .build();
    }
}
