/*
 * Builds a three-page food bag guide in the BASICS category with the unlock popup turned on and
 * sortOrder -800. The pages run in the order setup, use, then upgrade, and each has its own 1920 x
 * 1080 image. The setup description takes the sneak and use keys, the use description takes the
 * food bag key, and the upgrade description takes none.
 */
package com.midevo.evvirex.quest.arcquest.guide;

import com.midevo.evvirex.init.MideVoModItems;
import com.midevo.evvirex.quest.arcquest.support.ArcQuestNativeSupport;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

import org.arcadia.arc_quest.guide.api.GuideCategories;
import org.arcadia.arc_quest.guide.api.GuideDefinition;
import org.arcadia.arc_quest.guide.builder.GuideBuilder;
import org.arcadia.arc_quest.guide.builder.GuidePageBuilder;

public final class FoodBagGuide {
    public static final ResourceLocation ID = new ResourceLocation("midevo", "food_bag");
    public static final ResourceLocation SETUP_IMAGE = new ResourceLocation("midevo", "textures/gui/guide/food_bag_setup.png");
    public static final ResourceLocation USE_IMAGE = new ResourceLocation("midevo", "textures/gui/guide/food_bag_use.png");
    public static final ResourceLocation UPGRADE_HINT_IMAGE = new ResourceLocation("midevo", "textures/gui/guide/food_bag_upgrade_hint.png");

    private FoodBagGuide() {
    }

    public static GuideDefinition create() {
        // All three key components are built up front, even though each page takes a different
        // subset of them. useKey reads the same mapping that AdviceGuide passes.
        Component useFoodBagKey = ArcQuestNativeSupport.keybindComponent("key.midevo.use_food_bag");
        Component sneakKey = ArcQuestNativeSupport.keybindComponent("key.sneak");
        Component useKey = ArcQuestNativeSupport.keybindComponent("key.use");
        // The setup arguments are given as sneakKey and then useKey; reordering them changes which
        // key fills each argument position in that description. The icon comes from
        // MideVoModItems.FOOD_BAG.get() at build time.
        return GuideBuilder.create(ID)
            .category(GuideCategories.BASICS)
            .title(Component.m_237115_("guide.midevo.food_bag.title"))
            .icon(MideVoModItems.FOOD_BAG.get())
            .sortOrder(-800)
            .unlockPopup(true)
            .page(GuidePageBuilder.create()
                .image(SETUP_IMAGE, 1920, 1080)
                .description(Component.m_237110_("guide.midevo.food_bag.setup", sneakKey, useKey)))
            .page(GuidePageBuilder.create()
                .image(USE_IMAGE, 1920, 1080)
                .description(Component.m_237110_("guide.midevo.food_bag.use", useFoodBagKey)))
            .page(GuidePageBuilder.create()
                .image(UPGRADE_HINT_IMAGE, 1920, 1080)
                .description(Component.m_237115_("guide.midevo.food_bag.upgrade")))
            .build();
    }
}
