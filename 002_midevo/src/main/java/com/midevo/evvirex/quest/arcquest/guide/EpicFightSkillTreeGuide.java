/*
 * Builds the Epic Fight skill tree guide in the BASICS category with sortOrder -900 and no unlock
 * popup. It has one 1920 x 1080 page whose description takes the skill tree key.
 */
package com.midevo.evvirex.quest.arcquest.guide;

import com.midevo.evvirex.quest.arcquest.support.ArcQuestNativeSupport;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

import org.arcadia.arc_quest.guide.api.GuideCategories;
import org.arcadia.arc_quest.guide.api.GuideDefinition;
import org.arcadia.arc_quest.guide.builder.GuideBuilder;
import org.arcadia.arc_quest.guide.builder.GuidePageBuilder;

import yesman.epicfight.world.item.EpicFightItems;

public final class EpicFightSkillTreeGuide {
    public static final ResourceLocation ID = new ResourceLocation("midevo", "epic_fight_skill_tree");
    public static final ResourceLocation PAGE_IMAGE = new ResourceLocation("midevo", "textures/gui/guide/epic_fight_skill_tree.png");

    private EpicFightSkillTreeGuide() {
    }

    public static GuideDefinition create() {
        // The mapping name uses the key.epicskills prefix, unlike the key.epicfight names in the
        // other Epic Fight guides.
        Component skillTreeKey = ArcQuestNativeSupport.keybindComponent("key.epicskills.open_skill_tree");
        // The icon is EpicFightItems.SKILLBOOK.get(), which is read when create() runs rather than
        // when the class loads.
        return GuideBuilder.create(ID)
            .category(GuideCategories.BASICS)
            .title(Component.m_237115_("guide.midevo.epic_fight.skill_tree.title"))
            .icon(EpicFightItems.SKILLBOOK.get())
            .sortOrder(-900)
            .page(GuidePageBuilder.create()
                .image(PAGE_IMAGE, 1920, 1080)
                .description(Component.m_237110_("guide.midevo.epic_fight.skill_tree.description", skillTreeKey)))
            .build();
    }
}
