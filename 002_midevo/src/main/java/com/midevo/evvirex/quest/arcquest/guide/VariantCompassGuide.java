/*
 * Defines a two-page guide entry for two compass items, with one page per compass. Each page pairs
 * its own 1920x1080 image with its own description key. The icon item is looked up through the
 * support class by its registry id string. Each create() call assembles a new GuideDefinition.
 */
package com.midevo.evvirex.quest.arcquest.guide;

import com.midevo.evvirex.quest.arcquest.support.ArcQuestNativeSupport;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

import org.arcadia.arc_quest.guide.api.GuideCategories;
import org.arcadia.arc_quest.guide.api.GuideDefinition;
import org.arcadia.arc_quest.guide.builder.GuideBuilder;
import org.arcadia.arc_quest.guide.builder.GuidePageBuilder;

public final class VariantCompassGuide {
    public static final ResourceLocation ID = new ResourceLocation("midevo",
            "variant_compass");
    public static final ResourceLocation EXPLORERS_COMPASS_IMAGE = new ResourceLocation(
            "midevo", "textures/gui/guide/variant_compass_explorers.png");
    public static final ResourceLocation NATURES_COMPASS_IMAGE = new ResourceLocation(
            "midevo", "textures/gui/guide/variant_compass_natures.png");

    /**
     * Holds only static members; the private constructor prevents instances.
     */
    private VariantCompassGuide() {
    }

    public static GuideDefinition create() {
        return GuideBuilder.create(ID)
                .category(GuideCategories.BASICS)
                .title(Component.m_237115_("guide.midevo.variant_compass.title"))
                .icon(ArcQuestNativeSupport.item(
                        "explorerscompass:explorerscompass"))
                .sortOrder(-996)
                .unlockPopup(true)
                .page(GuidePageBuilder.create()
                        .image(EXPLORERS_COMPASS_IMAGE, 1920, 1080)
                        .description(Component.m_237115_(
                                "guide.midevo.variant_compass.explorers_compass")))
                .page(GuidePageBuilder.create()
                        .image(NATURES_COMPASS_IMAGE, 1920, 1080)
                        .description(Component.m_237115_(
                                "guide.midevo.variant_compass.natures_compass")))
                .build();
    }
}
