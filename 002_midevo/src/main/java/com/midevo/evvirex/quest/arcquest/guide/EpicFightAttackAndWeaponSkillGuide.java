/*
 * Builds the Epic Fight attack and weapon skill guide in the BASICS category with sortOrder -899
 * and no unlock popup. Its single 1920 x 1080 page has one of the two descriptions in this package
 * that take two key components; the other is FoodBagGuide's setup page.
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

public final class EpicFightAttackAndWeaponSkillGuide {
    public static final ResourceLocation ID = new ResourceLocation("midevo", "epic_fight_attack_and_weapon_skill");
    public static final ResourceLocation PAGE_IMAGE = new ResourceLocation("midevo", "textures/gui/guide/epic_fight_attack_and_weapon_skill.png");

    private EpicFightAttackAndWeaponSkillGuide() {
    }

    public static GuideDefinition create() {
        Component attackKey = ArcQuestNativeSupport.keybindComponent("key.epicfight.attack");
        // Both key components are built before the chain. They reach m_237110_ as attackKey and
        // then weaponSkillKey, so swapping them swaps which key fills each argument position.
        // EpicFightHighChargeCounterGuide reads the same weapon skill mapping name.
        Component weaponSkillKey = ArcQuestNativeSupport.keybindComponent("key.epicfight.weapon_innate_skill");
        return GuideBuilder.create(ID)
            .category(GuideCategories.BASICS)
            .title(Component.m_237115_("guide.midevo.epic_fight.attack_and_weapon_skill.title"))
            .icon(Items.f_42383_)
            .sortOrder(-899)
            .page(GuidePageBuilder.create()
                .image(PAGE_IMAGE, 1920, 1080)
                .description(Component.m_237110_(
                    "guide.midevo.epic_fight.attack_and_weapon_skill.description",
                    attackKey,
                    weaponSkillKey)))
            .build();
    }
}
