/*
 * Builds the Epic Fight high-charge counter guide in the BASICS category with sortOrder -895, the
 * highest of the Epic Fight guides here. Both of its pages show COUNTERATTACK_ICON at 16 x 16.
 * Only the first description receives the weapon skill key; the second is a plain key ending in
 * .variant.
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
import org.arcadia.arc_quest.quest.api.ICondition;

public final class EpicFightHighChargeCounterGuide {
    public static final ResourceLocation ID = new ResourceLocation("midevo", "epic_fight_high_charge_counter");
    /**
     * This skill icon texture sits under textures/gui/skills rather than the guide image folder,
     * and both pages pass it with a 16 x 16 size.
     */
    public static final ResourceLocation COUNTERATTACK_ICON = new ResourceLocation("midevo", "textures/gui/skills/counterattack/counterattack.png");

    private EpicFightHighChargeCounterGuide() {
    }

    public static GuideDefinition create() {
        // Reads the same weapon skill mapping name as EpicFightAttackAndWeaponSkillGuide.
        Component weaponSkillKey = ArcQuestNativeSupport.keybindComponent("key.epicfight.weapon_innate_skill");
        // This is the only guide here with an unlock condition, gated on the flag
        // midevo:land_golem_defeated. It is also the only Epic Fight guide that sets
        // unlockPopup.
        return GuideBuilder.create(ID)
            .category(GuideCategories.BASICS)
            .title(Component.m_237115_("guide.midevo.epic_fight.high_charge_counter.title"))
            .icon(Items.f_42393_)
            .sortOrder(-895)
            .unlockPopup(true)
            .unlockCondition(ICondition.flagSet("midevo:land_golem_defeated"))
            .page(GuidePageBuilder.create()
                .image(COUNTERATTACK_ICON, 16, 16)
                .description(Component.m_237110_("guide.midevo.epic_fight.high_charge_counter.description", weaponSkillKey)))
            .page(GuidePageBuilder.create()
                .image(COUNTERATTACK_ICON, 16, 16)
                .description(Component.m_237115_("guide.midevo.epic_fight.high_charge_counter.variant")))
            .build();
    }
}
