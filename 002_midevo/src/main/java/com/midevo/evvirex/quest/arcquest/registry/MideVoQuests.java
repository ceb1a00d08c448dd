/*
 * Builds the fourteen quests through their classes' create() methods and registers them on the
 * quest registration event. It then assigns them to groups through MideVoQuestGroups on the same
 * event. MideVoPrologueMarkers.registerResolvers runs first, before any quest is built. The
 * grouping step runs last, after all quests are on the event. Callers therefore need only this
 * register for the whole quest setup.
 */
package com.midevo.evvirex.quest.arcquest.registry;

import com.midevo.evvirex.quest.arcquest.quest.AbyssBeastQuest;
import com.midevo.evvirex.quest.arcquest.quest.AndreMaterialResearchQuest;
import com.midevo.evvirex.quest.arcquest.quest.ArtificePrinciplesQuest;
import com.midevo.evvirex.quest.arcquest.quest.ElementalFlaskSecretQuest;
import com.midevo.evvirex.quest.arcquest.quest.EndMainlineQuest;
import com.midevo.evvirex.quest.arcquest.quest.NetherBossMainlineQuest;
import com.midevo.evvirex.quest.arcquest.quest.ResonanceStoneQuest;
import com.midevo.evvirex.quest.arcquest.quest.RodeInitialNightwatchQuest;
import com.midevo.evvirex.quest.arcquest.quest.SaintDragonLegendQuest;
import com.midevo.evvirex.quest.arcquest.quest.SandSpearTrialQuest;
import com.midevo.evvirex.quest.arcquest.quest.SkyMainlineQuest;
import com.midevo.evvirex.quest.arcquest.quest.SteelEchoQuest;
import com.midevo.evvirex.quest.arcquest.quest.VillageElderOverworldMainlineQuest;
import com.midevo.evvirex.quest.arcquest.quest.XiaoFarmerDelightTutorialQuest;
import com.midevo.evvirex.quest.arcquest.support.MideVoPrologueMarkers;

import org.arcadia.arc_quest.api.event.registry.ArcQuestRegistrationEvent;

/**
 * Static-only registrar for the fourteen quests and, through MideVoQuestGroups, their grouping.
 */
public final class MideVoQuests {
    private MideVoQuests() {
    }

    public static void register(ArcQuestRegistrationEvent.Quest event) {
        // A static call with no event argument, made before every create() so that whatever it
        // sets up already exists while the quests are built. It runs again on every call to
        // register.
        MideVoPrologueMarkers.registerResolvers();
        // Alphabetical by class name, except that RodeInitialNightwatch comes before
        // ResonanceStone.
        event.register(AbyssBeastQuest.create());
        event.register(AndreMaterialResearchQuest.create());
        event.register(ArtificePrinciplesQuest.create());
        event.register(ElementalFlaskSecretQuest.create());
        event.register(EndMainlineQuest.create());
        event.register(NetherBossMainlineQuest.create());
        event.register(RodeInitialNightwatchQuest.create());
        event.register(ResonanceStoneQuest.create());
        event.register(SaintDragonLegendQuest.create());
        event.register(SandSpearTrialQuest.create());
        event.register(SkyMainlineQuest.create());
        event.register(SteelEchoQuest.create());
        event.register(VillageElderOverworldMainlineQuest.create());
        event.register(XiaoFarmerDelightTutorialQuest.create());
        // Called last so that the group lists refer to quests already registered above.
        MideVoQuestGroups.register(event);
    }
}
