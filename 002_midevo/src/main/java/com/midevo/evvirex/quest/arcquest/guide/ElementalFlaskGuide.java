/*
 * Builds a five-page guide to the elemental flask in the BASICS category, with the unlock popup
 * turned on. Its sortOrder of -750 is the highest value of all the guides in this package. Pages
 * are added in a fixed order: a usage page first, then one page each for venom, ice, flame and
 * lightning. Each page pairs its own 1920 x 1080 image with one description key.
 */
package com.midevo.evvirex.quest.arcquest.guide;

import com.midevo.evvirex.quest.arcquest.support.ArcQuestNativeSupport;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

import org.arcadia.arc_quest.guide.api.GuideCategories;
import org.arcadia.arc_quest.guide.api.GuideDefinition;
import org.arcadia.arc_quest.guide.builder.GuideBuilder;
import org.arcadia.arc_quest.guide.builder.GuidePageBuilder;

public final class ElementalFlaskGuide {
    public static final ResourceLocation ID = new ResourceLocation("midevo", "elemental_flask");
    /**
     * There is one texture per page, and each constant is used by exactly one page in create().
     * Adding an element therefore needs both a new image constant and a new page call.
     */
    public static final ResourceLocation USE_IMAGE = new ResourceLocation("midevo", "textures/gui/guide/elemental_flask_use.png");
    public static final ResourceLocation VENOM_IMAGE = new ResourceLocation("midevo", "textures/gui/guide/elemental_flask_venom.png");
    public static final ResourceLocation ICE_IMAGE = new ResourceLocation("midevo", "textures/gui/guide/elemental_flask_ice.png");
    public static final ResourceLocation FLAME_IMAGE = new ResourceLocation("midevo", "textures/gui/guide/elemental_flask_flame.png");
    public static final ResourceLocation LIGHTNING_IMAGE = new ResourceLocation("midevo", "textures/gui/guide/elemental_flask_lightning.png");

    private ElementalFlaskGuide() {
    }

    public static GuideDefinition create() {
        // Only the first page's description takes an argument, the flask key. The four element
        // pages pass a key alone to m_237115_.
        Component useFlaskKey = ArcQuestNativeSupport.keybindComponent("key.midevo.use_flask");
        // The icon comes from a string item id looked up through ArcQuestNativeSupport.item, not
        // from a static item field.
        return GuideBuilder.create(ID)
            .category(GuideCategories.BASICS)
            .title(Component.m_237115_("guide.midevo.elemental_flask.title"))
            .icon(ArcQuestNativeSupport.item("tactical_imbuements:flask_of_venom"))
            .sortOrder(-750)
            .unlockPopup(true)
            .page(GuidePageBuilder.create()
                .image(USE_IMAGE, 1920, 1080)
                .description(Component.m_237110_("guide.midevo.elemental_flask.use", useFlaskKey)))
            .page(GuidePageBuilder.create()
                .image(VENOM_IMAGE, 1920, 1080)
                .description(Component.m_237115_("guide.midevo.elemental_flask.venom")))
            .page(GuidePageBuilder.create()
                .image(ICE_IMAGE, 1920, 1080)
                .description(Component.m_237115_("guide.midevo.elemental_flask.ice")))
            .page(GuidePageBuilder.create()
                .image(FLAME_IMAGE, 1920, 1080)
                .description(Component.m_237115_("guide.midevo.elemental_flask.flame")))
            .page(GuidePageBuilder.create()
                .image(LIGHTNING_IMAGE, 1920, 1080)
                .description(Component.m_237115_("guide.midevo.elemental_flask.lightning")))
            .build();
    }
}
