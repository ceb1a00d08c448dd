/*
 * Builds a six-page Epic Fight danger guide in the BASICS category with sortOrder -896. Every page
 * goes through iconPage, which pairs one of five particle textures, given at their 16 x 16 source
 * size, with a description key that takes no arguments. The page keys run from page1 to page6 in
 * order, and the first two pages share ICON_DANGER.
 */
package com.midevo.evvirex.quest.arcquest.guide;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Items;

import org.arcadia.arc_quest.guide.api.GuideCategories;
import org.arcadia.arc_quest.guide.api.GuideDefinition;
import org.arcadia.arc_quest.guide.builder.GuideBuilder;
import org.arcadia.arc_quest.guide.builder.GuidePageBuilder;

public final class EpicFightDangerGuide {
    public static final ResourceLocation ID = new ResourceLocation("midevo", "epic_fight_danger");
    public static final ResourceLocation ICON_DANGER = particle("danger.png");
    public static final ResourceLocation ICON_FLASH = particle("danger_red.png");
    public static final ResourceLocation ICON_PARRY = particle("danger_blue.png");
    public static final ResourceLocation ICON_JUMP = particle("danger_purple.png");
    public static final ResourceLocation ICON_DEATH = particle("danger_black.png");
    /**
     * These are compile-time constants, so iconPage reads their values whenever it runs. They are
     * passed as the image size in place of the 1920 x 1080 used by most other guides here.
     */
    private static final int ICON_SOURCE_WIDTH = 16;
    private static final int ICON_SOURCE_HEIGHT = 16;

    private EpicFightDangerGuide() {
    }

    public static GuideDefinition create() {
        return GuideBuilder.create(ID)
            .category(GuideCategories.BASICS)
            .title(Component.m_237115_("guide.midevo.epic_fight.danger.title"))
            .icon(Items.f_42127_)
            .sortOrder(-896)
            .page(iconPage(ICON_DANGER, "guide.midevo.epic_fight.danger.page1"))
            .page(iconPage(ICON_DANGER, "guide.midevo.epic_fight.danger.page2"))
            .page(iconPage(ICON_FLASH, "guide.midevo.epic_fight.danger.page3"))
            .page(iconPage(ICON_PARRY, "guide.midevo.epic_fight.danger.page4"))
            .page(iconPage(ICON_JUMP, "guide.midevo.epic_fight.danger.page5"))
            .page(iconPage(ICON_DEATH, "guide.midevo.epic_fight.danger.page6"))
            .build();
    }

    /**
     * Returns the unbuilt page builder, which is the same type that create() hands to page() in
     * every guide here.
     */
    private static GuidePageBuilder iconPage(ResourceLocation icon, String descriptionKey) {
        return GuidePageBuilder.create()
            .image(icon, ICON_SOURCE_WIDTH, ICON_SOURCE_HEIGHT)
            .description(Component.m_237115_(descriptionKey));
    }

    /**
     * For example, "danger.png" becomes midevo:textures/particle/danger.png. The static field
     * initialisers above call this, which works because it reads no other static field.
     */
    private static ResourceLocation particle(String fileName) {
        return new ResourceLocation("midevo", "textures/particle/" + fileName);
    }
}
