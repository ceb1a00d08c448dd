/*
 * Builds the guide entry that tells the player how to open the quest journal. It combines a
 * journal keybind component, an Escape key name passed YELLOW and BOLD formatting, and a single
 * 1920x1080 image page into one GuideDefinition. Each call to create() builds a new definition
 * from the two static resource locations.
 */
package com.midevo.evvirex.quest.arcquest.guide;

import com.midevo.evvirex.quest.arcquest.support.ArcQuestNativeSupport;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Items;

import org.arcadia.arc_quest.guide.api.GuideCategories;
import org.arcadia.arc_quest.guide.api.GuideDefinition;
import org.arcadia.arc_quest.guide.builder.GuideBuilder;
import org.arcadia.arc_quest.guide.builder.GuidePageBuilder;

public final class JournalAndGuidePanelGuide {
    public static final ResourceLocation ID = new ResourceLocation("midevo",
            "journal_and_guide_panel");
    public static final ResourceLocation PAGE_IMAGE = new ResourceLocation(
            "midevo", "textures/gui/guide/journal_and_guide_panel.png");

    /**
     * Only the static members are used; the private constructor prevents instances.
     */
    private JournalAndGuidePanelGuide() {
    }

    public static GuideDefinition create() {
        Component journalKey = ArcQuestNativeSupport.keybindComponent(
                "key.arc_quest.open_journal");
        Component escapeKey = Component.m_237115_("key.keyboard.escape")
                .m_130944_(ChatFormatting.YELLOW, ChatFormatting.BOLD);
        // The journal key goes in as the first argument and the Escape key as the second, so the
        // placeholders in the instruction entry must follow that order.
        Component instruction = Component.m_237110_(
                "guide.midevo.journal_and_guide_panel.instruction", journalKey,
                escapeKey);
        return GuideBuilder.create(ID)
                .category(GuideCategories.BASICS)
                .title(Component.m_237115_("guide.midevo.journal_and_guide_panel.title"))
                .icon(Items.f_42517_)
                .sortOrder(-1000)
                .unlockPopup(true)
                .page(GuidePageBuilder.create()
                        .image(PAGE_IMAGE, 1920, 1080)
                        .description(instruction))
                .build();
    }
}
