/*
 * Builds each of the sixteen guides through its class's create() and hands it to the guide
 * registration event. It then lets MideVoGuideGroups sort those guides into groups on the same
 * event. The group step comes last, after every guide is registered, so a caller only needs to
 * invoke this register. Calling MideVoGuideGroups.register separately as well would register the
 * four groups a second time.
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

import org.arcadia.arc_quest.api.event.registry.ArcQuestRegistrationEvent;

public final class MideVoGuides {
    private MideVoGuides() {
    }

    /**
     * A new guide needs both a create() line here and an assignGuideToGroup line in
     * MideVoGuideGroups. The order of the create() lines sets the order in which the event
     * receives the guides.
     */
    public static void register(ArcQuestRegistrationEvent.Guide event) {
        event.register(JournalAndGuidePanelGuide.create());
        event.register(HowToViewNodeGuide.create());
        event.register(HowToTrackQuestGuide.create());
        event.register(EpicFightModeSwitchGuide.create());
        event.register(EpicFightSkillTreeGuide.create());
        event.register(EpicFightAttackAndWeaponSkillGuide.create());
        event.register(EpicFightDefenseGuide.create());
        event.register(EpicFightDodgeGuide.create());
        event.register(EpicFightDangerGuide.create());
        event.register(EpicFightHighChargeCounterGuide.create());
        event.register(FoodBagGuide.create());
        event.register(ElementalFlaskGuide.create());
        event.register(AdviceGuide.create());
        event.register(WaystoneGuide.create());
        event.register(VariantCompassGuide.create());
        event.register(ArmourersWorkshopGuide.create());
        // Kept as the final call so that every ID the group class assigns has already been
        // registered above.
        MideVoGuideGroups.register(event);
    }
}
