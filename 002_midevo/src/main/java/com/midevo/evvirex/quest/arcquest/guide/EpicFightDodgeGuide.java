/*
 * Builds the Epic Fight dodge guide in the BASICS category with a title, a vanilla item icon and
 * sortOrder -897. It has one 1920 x 1080 page whose description takes the dodge key. No unlock
 * popup or unlock condition is set.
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

public final class EpicFightDodgeGuide {
    public static final ResourceLocation ID = new ResourceLocation("midevo", "epic_fight_dodge");
    public static final ResourceLocation PAGE_IMAGE = new ResourceLocation("midevo", "textures/gui/guide/epic_fight_dodge.png");

    private EpicFightDodgeGuide() {
    }

    public static GuideDefinition create() {
        // The dodge key component is built before the chain because it must already exist when the
        // page description is put together. It is the only argument to m_237110_.
        Component dodgeKey = ArcQuestNativeSupport.keybindComponent("key.epicfight.dodge");
        return GuideBuilder.create(ID)
            .category(GuideCategories.BASICS)
            .title(Component.m_237115_("guide.midevo.epic_fight.dodge.title"))
            .icon(Items.f_42402_)
            .sortOrder(-897)
            .page(GuidePageBuilder.create()
                .image(PAGE_IMAGE, 1920, 1080)
                .description(Component.m_237110_("guide.midevo.epic_fight.dodge.description", dodgeKey)))
            .build();
    }
}
