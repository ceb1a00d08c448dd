/*
 * On login, grants tutorial guides to the player. Four are granted unconditionally. The rest are
 * restored when flags, completed quests or the active phase of a quest show the player has reached
 * the point where the guide applies. Every grant goes through grantIfMissing, which checks
 * isGuideUnlocked first, so repeated logins do not grant a guide twice.
 * restoreHighChargeCounterGuide also writes the land-golem flag when it infers the fight is past,
 * so later logins pass on that flag alone.
 */
package com.midevo.evvirex.quest.arcquest.support;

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

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.arcadia.arc_quest.guide.runtime.GuideUnlockService;
import org.arcadia.arc_quest.quest.data.QuestRuntimeData;
import org.arcadia.arc_quest.questplayer.ArcQuestPlayer;
import org.arcadia.arc_quest.questplayer.ArcQuestPlayerManager;

@Mod.EventBusSubscriber(modid = "midevo", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class MideVoStarterGuideGrant {

    /**
     * A single service instance is shared by all grants and created when the class loads.
     */
    private static final GuideUnlockService GUIDE_UNLOCK_SERVICE = new GuideUnlockService();
    private static final String OVERWORLD_MAINLINE = "midevo:village_elder_overworld_mainline";
    private static final String LAND_GOLEM_FLAG = "midevo:land_golem_defeated";
    /**
     * Phases of midevo:rode_initial_nightwatch that count as combat training or later; any one of
     * them being active is enough.
     */
    private static final String[] PROLOGUE_COMBAT_OR_LATER_PHASES = {
            "midevo:p2_aston_training",
            "midevo:p3_freya_magic",
            "midevo:p4_andre_smithing",
            "midevo:p3_go_overworld"
    };
    /**
     * Active phases of the overworld mainline that count as being past the land golem when the
     * flag itself is missing.
     */
    private static final String[] OVERWORLD_POST_LAND_GOLEM_PHASES = {
            "midevo:p4_return_land",
            "midevo:p5_investigate_desert_and_ocean",
            "midevo:p5_return_ocean",
            "midevo:p6_investigate_desert",
            "midevo:p6_return_sandsea",
            "midevo:p8_obtain_hope_shard",
            "midevo:p9_return_sunset",
            "midevo:p10_report_to_rode",
            "midevo:p11_complete_broken_seal_1",
            "midevo:p12_start_nether_mainline"
    };

    private MideVoStarterGuideGrant() {
    }

    /**
     * LOWEST priority means this runs after handlers of the same event registered at higher
     * priorities.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }

        // Order matters only for restoreHighChargeCounterGuide, which may set a flag; none of the
        // other checks read that flag.
        ArcQuestPlayer data = ArcQuestPlayerManager.getOrCreate(player);
        grantIfMissing(player, data, JournalAndGuidePanelGuide.ID);
        grantIfMissing(player, data, HowToViewNodeGuide.ID);
        grantIfMissing(player, data, HowToTrackQuestGuide.ID);
        grantIfMissing(player, data, ArmourersWorkshopGuide.ID);
        restoreFoodBagGuide(player, data);
        restoreCombatGuides(player, data);
        restoreVariantCompassGuide(player, data);
        restoreHighChargeCounterGuide(player, data);
        restoreElementalFlaskGuide(player, data);
    }

    private static void restoreFoodBagGuide(ServerPlayer player, ArcQuestPlayer data) {
        // Any one of the four Aston and Nightwatch flags, or completion of the initial Nightwatch
        // quest, restores the food bag guide.
        if (data.hasFlag("midevo:aston_food_bag_gift_received")
                || data.hasFlag("midevo:aston_greeting_complete")
                || data.hasFlag("midevo:aston_first_training_done")
                || data.hasFlag("midevo:nightwatch_combat_training_complete")
                || data.isQuestCompleted("midevo:rode_initial_nightwatch")) {
            grantIfMissing(player, data, FoodBagGuide.ID);
        }
    }

    private static void restoreCombatGuides(ServerPlayer player, ArcQuestPlayer data) {
        // Also true while the prologue quest is still active in any combat-or-later phase, which
        // covers a player who logged out partway through the prologue.
        boolean shouldHaveCombatGuides = data.hasFlag("midevo:nightwatch_combat_training_complete")
                || data.hasFlag("midevo:aston_first_training_done")
                || data.isQuestCompleted("midevo:rode_initial_nightwatch")
                || isActiveQuestInAnyPhase(data, "midevo:rode_initial_nightwatch", PROLOGUE_COMBAT_OR_LATER_PHASES);

        if (!shouldHaveCombatGuides) {
            return;
        }

        // All six combat guides are granted together, each skipped on its own if it is already
        // unlocked.
        grantIfMissing(player, data, EpicFightSkillTreeGuide.ID);
        grantIfMissing(player, data, EpicFightModeSwitchGuide.ID);
        grantIfMissing(player, data, EpicFightAttackAndWeaponSkillGuide.ID);
        grantIfMissing(player, data, EpicFightDefenseGuide.ID);
        grantIfMissing(player, data, EpicFightDodgeGuide.ID);
        grantIfMissing(player, data, EpicFightDangerGuide.ID);
    }

    private static void restoreVariantCompassGuide(ServerPlayer player, ArcQuestPlayer data) {
        boolean shouldHaveVariantCompass = data.hasFlag("midevo:nightwatch_allies_introduced")
                || data.hasFlag("midevo:overworld_unlocked")
                || data.isQuestCompleted("midevo:rode_initial_nightwatch")
                || isActiveQuestInAnyPhase(data, "midevo:rode_initial_nightwatch", new String[]{"midevo:p3_go_overworld"});

        if (shouldHaveVariantCompass) {
            grantIfMissing(player, data, VariantCompassGuide.ID);
        }
    }

    private static void restoreHighChargeCounterGuide(ServerPlayer player, ArcQuestPlayer data) {
        boolean passedLandGolem = data.hasFlag(LAND_GOLEM_FLAG)
                || data.isQuestCompleted(OVERWORLD_MAINLINE)
                || isActiveQuestInAnyPhase(data, OVERWORLD_MAINLINE, OVERWORLD_POST_LAND_GOLEM_PHASES);

        if (!passedLandGolem) {
            return;
        }

        // Backfills the flag, so the next login passes even once the quest has left the listed
        // phases or the player's data changes.
        if (!data.hasFlag(LAND_GOLEM_FLAG)) {
            data.setFlag(LAND_GOLEM_FLAG);
        }
        grantIfMissing(player, data, EpicFightHighChargeCounterGuide.ID);
    }

    private static void restoreElementalFlaskGuide(ServerPlayer player, ArcQuestPlayer data) {
        if (data.hasFlag("midevo:venom_flask_unlocked")
                || data.hasFlag("midevo:ice_flask_unlocked")
                || data.hasFlag("midevo:flame_flask_unlocked")
                || data.hasFlag("midevo:lightning_flask_unlocked")) {
            grantIfMissing(player, data, ElementalFlaskGuide.ID);
        }
    }

    /**
     * Returns false when the quest is not active, including when it is completed, and false for an
     * empty phase list. Returns true at the first listed phase that is active.
     */
    private static boolean isActiveQuestInAnyPhase(ArcQuestPlayer data, String questId, String[] phaseIds) {
        QuestRuntimeData quest = data.getActiveQuest(questId);
        if (quest == null) {
            return false;
        }

        for (String phaseId : phaseIds) {
            if (quest.isPhaseActive(phaseId)) {
                return true;
            }
        }
        return false;
    }

    private static void grantIfMissing(ServerPlayer player, ArcQuestPlayer data, ResourceLocation guideId) {
        // The unlock check guards the grant, so calling this for an already-unlocked guide does
        // nothing.
        if (!data.isGuideUnlocked(guideId)) {
            GUIDE_UNLOCK_SERVICE.grant(player, guideId);
        }
    }
}
