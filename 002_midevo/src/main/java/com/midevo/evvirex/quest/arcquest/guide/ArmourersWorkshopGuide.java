/*
 * Builds the Armourers Workshop guide in the BASICS category with the unlock popup turned on. Its
 * sortOrder of -995 lies between the quest tracking guide at -998 and the Epic Fight guides, which
 * start at -901.
 */
package com.midevo.evvirex.quest.arcquest.guide;

import com.midevo.evvirex.quest.arcquest.support.ArcQuestNativeSupport;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

import org.arcadia.arc_quest.guide.api.GuideCategories;
import org.arcadia.arc_quest.guide.api.GuideDefinition;
import org.arcadia.arc_quest.guide.builder.GuideBuilder;
import org.arcadia.arc_quest.guide.builder.GuidePageBuilder;

/**
 * Single-page guide with id midevo:armourers_workshop. The page is a 1920 x 1080 image with one
 * description that receives the wardrobe key.
 */
public final class ArmourersWorkshopGuide {
    public static final ResourceLocation ID = new ResourceLocation("midevo", "armourers_workshop");
    public static final ResourceLocation PAGE_IMAGE = new ResourceLocation("midevo", "textures/gui/guide/armourers_workshop.png");

    private ArmourersWorkshopGuide() {
    }

    public static GuideDefinition create() {
        // The wardrobe key is looked up by its mapping name string, and the resulting component is
        // the only argument given to the description.
        Component wardrobeKey = ArcQuestNativeSupport.keybindComponent("keys.armourers_workshop.open-wardrobe");
        // Unlike the vanilla item icons in the other guides, this icon is looked up by the string
        // id armourers_workshop:mannequin through ArcQuestNativeSupport.item, and the lookup runs
        // each time create() is called.
        return GuideBuilder.create(ID)
            .category(GuideCategories.BASICS)
            .title(Component.m_237115_("guide.midevo.armourers_workshop.title"))
            .icon(ArcQuestNativeSupport.item("armourers_workshop:mannequin"))
            .sortOrder(-995)
            .unlockPopup(true)
            .page(GuidePageBuilder.create()
                .image(PAGE_IMAGE, 1920, 1080)
                .description(Component.m_237110_("guide.midevo.armourers_workshop.description", wardrobeKey)))
            .build();
    }
}
