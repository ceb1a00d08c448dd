/*
 * Defines four guide groups and places each of the sixteen guides in exactly one of them. The four
 * ResourceLocation constants are the group IDs. Each one is used both when its group is registered
 * and when guides are assigned to it, so renaming a constant changes both sides at once.
 * MideVoGuides.register reaches this method after the guides themselves are registered. Within
 * this method, every group is registered before any assignment is made.
 */
package com.midevo.evvirex.quest.arcquest.registry;

import com.midevo.evvirex.quest.arcquest.guide.AdviceGuide;
import com.midevo.evvirex.quest.arcquest.guide.ArmourersWorkshopGuide;
import com.midevo.evvirex.quest.arcquest.guide.ElementalFlaskGuide;
import com.midevo.evvirex.quest.arcquest.guide.EpicFightAttackAndWeaponSkillGuide;
import com.midevo.evvirex.quest.arcquest.guide.EpicFightDangerGuide;
import com.midevo.evvirex.quest.arcquest.guide.EpicFightDefenseGuide;
import com.midevo.evvirex.quest.arcquest.guide.EpicFightDodgeGuide;
import com.midevo.evvirex.quest.arcquest.guide.EpicFightHighChargeCounterGuide;
import com.midevo.evvirex.quest.arcquest.guide.EpicFightModeSwitchGuide;
import com.midevo.evvirex.quest.arcquest.guide.EpicFightSkillTreeGuide;
import com.midevo.evvirex.quest.arcquest.guide.FoodBagGuide;
import com.midevo.evvirex.quest.arcquest.guide.HowToTrackQuestGuide;
import com.midevo.evvirex.quest.arcquest.guide.HowToViewNodeGuide;
import com.midevo.evvirex.quest.arcquest.guide.JournalAndGuidePanelGuide;
import com.midevo.evvirex.quest.arcquest.guide.VariantCompassGuide;
import com.midevo.evvirex.quest.arcquest.guide.WaystoneGuide;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

import org.arcadia.arc_quest.api.event.registry.ArcQuestRegistrationEvent;
import org.arcadia.arc_quest.guide.api.GuideGroupDefinition;

public final class MideVoGuideGroups {
    /**
     * Group IDs in the midevo namespace. Each path also appears in its group's key string, so
     * changing a path here without changing that key breaks the match that the comment in register
     * relies on.
     */
    public static final ResourceLocation STARTER_GUIDE = new ResourceLocation("midevo", "starter_guide");
    public static final ResourceLocation EPIC_FIGHT = new ResourceLocation("midevo", "epic_fight");
    public static final ResourceLocation SURVIVAL_AND_SUPPLY = new ResourceLocation("midevo", "survival_and_supply");
    public static final ResourceLocation AUXILIARY_FUNCTION = new ResourceLocation("midevo", "auxiliary_function");

    private MideVoGuideGroups() {
    }

    /**
     * Works on the same Guide event that MideVoGuides used. The guide IDs read here come from each
     * guide class's ID field, and they refer to guides that this event has already received from
     * the create() calls.
     */
    public static void register(ArcQuestRegistrationEvent.Guide event) {
        // The third argument rises by 100 per group, from -1000 to -700, so a new group can take a
        // value between two existing ones without renumbering. Each component key follows
        // guide.midevo.group.<path>, matching the group ID's path.
        event.registerGroup(new GuideGroupDefinition(
                STARTER_GUIDE,
                Component.m_237115_("guide.midevo.group.starter_guide"),
                -1000,
                0xFFD166
        ));
        // Same four-argument shape as the group above. Only the ID, the key, the third value and
        // the last value differ, and the third value sits 100 above the previous group's.
        event.registerGroup(new GuideGroupDefinition(
                EPIC_FIGHT,
                Component.m_237115_("guide.midevo.group.epic_fight"),
                -900,
                0xC84A3A
        ));
        event.registerGroup(new GuideGroupDefinition(
                SURVIVAL_AND_SUPPLY,
                Component.m_237115_("guide.midevo.group.survival_and_supply"),
                -800,
                0x7A9E5A
        ));
        event.registerGroup(new GuideGroupDefinition(
                AUXILIARY_FUNCTION,
                Component.m_237115_("guide.midevo.group.auxiliary_function"),
                -700,
                0x8C8C8C
        ));

        // Assignments come after all four groups are registered in this method. Every guide
        // registered in MideVoGuides is assigned once: 3 + 7 + 2 + 4 = 16. A guide added there
        // needs a line here too, or it gets no group from this class.
        event.assignGuideToGroup(JournalAndGuidePanelGuide.ID, STARTER_GUIDE);
        event.assignGuideToGroup(HowToViewNodeGuide.ID, STARTER_GUIDE);
        event.assignGuideToGroup(HowToTrackQuestGuide.ID, STARTER_GUIDE);

        // Seven guides share EPIC_FIGHT, the largest group. These assignment lines follow the same
        // order as the matching create() calls in MideVoGuides.
        event.assignGuideToGroup(EpicFightModeSwitchGuide.ID, EPIC_FIGHT);
        event.assignGuideToGroup(EpicFightSkillTreeGuide.ID, EPIC_FIGHT);
        event.assignGuideToGroup(EpicFightAttackAndWeaponSkillGuide.ID, EPIC_FIGHT);
        event.assignGuideToGroup(EpicFightDefenseGuide.ID, EPIC_FIGHT);
        event.assignGuideToGroup(EpicFightDodgeGuide.ID, EPIC_FIGHT);
        event.assignGuideToGroup(EpicFightDangerGuide.ID, EPIC_FIGHT);
        event.assignGuideToGroup(EpicFightHighChargeCounterGuide.ID, EPIC_FIGHT);

        // Only two guides go here. An ID listed under two groups would call assignGuideToGroup
        // twice, and the event decides which of those calls takes effect.
        event.assignGuideToGroup(FoodBagGuide.ID, SURVIVAL_AND_SUPPLY);
        event.assignGuideToGroup(ElementalFlaskGuide.ID, SURVIVAL_AND_SUPPLY);

        // AUXILIARY_FUNCTION takes the last four guides in the order MideVoGuides uses. Each ID is
        // read from a static field on the guide class. A guide whose create() builds a different
        // ID from that field would be registered but not matched by this assignment.
        event.assignGuideToGroup(AdviceGuide.ID, AUXILIARY_FUNCTION);
        event.assignGuideToGroup(WaystoneGuide.ID, AUXILIARY_FUNCTION);
        event.assignGuideToGroup(VariantCompassGuide.ID, AUXILIARY_FUNCTION);
        event.assignGuideToGroup(ArmourersWorkshopGuide.ID, AUXILIARY_FUNCTION);
    }
}
