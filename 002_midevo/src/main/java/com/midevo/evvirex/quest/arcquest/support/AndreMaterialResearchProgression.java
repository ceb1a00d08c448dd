/*
 * Keeps the Andre material research quest in step with research flags and with completion of other
 * mainline quests. It runs every 20 ticks per server player. First it may reopen an old completed
 * run of the quest. Then, while the quest is active, it: completes intro phases from legacy flags;
 * completes material phases already researched; opens the nether, sky and end research gates once
 * the overworld, nether and sky mainlines are respectively done; and syncs materials once more.
 * Each step re-reads the active quest, because a forced phase completion can advance or finish it.
 */
package com.midevo.evvirex.quest.arcquest.support;

import com.midevo.MidevoMod;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.arcadia.arc_quest.quest.api.QuestDefinition;
import org.arcadia.arc_quest.quest.data.QuestRuntimeData;
import org.arcadia.arc_quest.quest.logic.QuestProgressHandler;
import org.arcadia.arc_quest.quest.network.QuestRejectCodeDictionary;
import org.arcadia.arc_quest.quest.registry.QuestRegistry;
import org.arcadia.arc_quest.quest.tracking.QuestEventManager;
import org.arcadia.arc_quest.questplayer.ArcQuestPlayer;
import org.arcadia.arc_quest.questplayer.ArcQuestPlayerManager;

@Mod.EventBusSubscriber(modid = "midevo", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class AndreMaterialResearchProgression {
    /**
     * These three mainline quests are the prerequisites for the nether, sky and end research gates
     * respectively.
     */
    private static final String OVERWORLD_MAINLINE = "midevo:village_elder_overworld_mainline";
    private static final String NETHER_MAINLINE = "midevo:nether_boss_mainline";
    private static final String SKY_MAINLINE = "midevo:sky_mainline";

    /**
     * Custom objectives notified for each gate phase before a forced completion is considered.
     */
    private static final ResourceLocation CUSTOM_NETHER = new ResourceLocation(
        "midevo",
        "andre_unlock_nether_research"
    );
    private static final ResourceLocation CUSTOM_SKY = new ResourceLocation(
        "midevo",
        "andre_unlock_sky_research"
    );
    private static final ResourceLocation CUSTOM_END = new ResourceLocation(
        "midevo",
        "andre_unlock_end_research"
    );

    /**
     * Maps each material phase id to the research flag that marks it as done. The LinkedHashMap
     * keeps the declared order, so phases are checked overworld first, then nether, sky and end.
     */
    private static final Map<String, String> MATERIAL_PHASE_FLAGS = createMaterialPhaseFlags();

    private AndreMaterialResearchProgression() {
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer player)) {
            return;
        }
        if (player.f_19797_ % 20 != 0) {
            return;
        }

        ArcQuestPlayer data = ArcQuestPlayerManager.getOrCreate(player);
        // Migration runs before the active-quest lookup, so a run reopened here is processed in
        // the same tick.
        migrateOldCompletedQuest(player, data);

        QuestRuntimeData quest = data.getActiveQuest("midevo:andre_material_research");
        if (quest == null) {
            return;
        }

        // The legacy intro phases come first, since material and gate phases only become active
        // after them.
        syncLegacyIntroPhases(player, data);
        syncAlreadyResearchedMaterials(player, data);
        // For example, with the overworld mainline completed and p3_unlock_nether_research active,
        // the nether gate is notified, and it is forced complete if still active.
        completeGateIfEligible(
            player,
            data,
            "midevo:p3_unlock_nether_research",
            CUSTOM_NETHER,
            data.isQuestCompleted(OVERWORLD_MAINLINE)
        );
        completeGateIfEligible(
            player,
            data,
            "midevo:p4_unlock_sky_research",
            CUSTOM_SKY,
            data.isQuestCompleted(NETHER_MAINLINE)
        );
        completeGateIfEligible(
            player,
            data,
            "midevo:p5_unlock_end_research",
            CUSTOM_END,
            data.isQuestCompleted(SKY_MAINLINE)
        );
        // This second pass catches material phases that a gate just activated and whose flags are
        // already set, so they finish this tick instead of on the next scan.
        syncAlreadyResearchedMaterials(player, data);
    }

    private static void migrateOldCompletedQuest(ServerPlayer player, ArcQuestPlayer data) {
        // Migration needs three conditions: the quest completed, the unlocked flag present, and
        // the v2_migrated flag absent. If any condition fails, nothing happens.
        if (!data.isQuestCompleted("midevo:andre_material_research")
            || !data.hasFlag("midevo:andre_material_research_unlocked")
            || data.hasFlag("midevo:andre_material_research_v2_migrated")) {
            return;
        }
        QuestDefinition definition = QuestRegistry.get(
            ArcQuestNativeSupport.id("midevo:andre_material_research")
        );
        // When the definition is missing or cannot unlock with the player's completed quests,
        // flags and variables, the method returns. The same conditions are re-checked on the next
        // scan.
        if (definition == null || !definition.canUnlock(
            player,
            data.getCompletedQuestLocations(),
            data.getAllFlags(),
            data.getAllVariables()
        )) {
            return;
        }

        // The quest is reset before being accepted again, so acceptance sees it as a fresh quest.
        data.resetQuest("midevo:andre_material_research");
        QuestRejectCodeDictionary.Code acceptCode = QuestProgressHandler.acceptQuestWithCode(
            player,
            "midevo:andre_material_research"
        );
        // On any code other than OK the completed mark is restored. The entry conditions above
        // then still hold, and the reopen is retried every 20 ticks.
        if (acceptCode != QuestRejectCodeDictionary.Code.OK) {
            data.markCompleted("midevo:andre_material_research");
            MidevoMod.LOGGER.warn(
                "[MideVo] Andre Material Research re-open deferred for {}: accept rejected with {}. "
                    + "The completed state has been restored and the migration will retry.",
                player.m_36316_().getName(),
                acceptCode
            );
        }
    }

    private static void syncLegacyIntroPhases(ServerPlayer player, ArcQuestPlayer data) {
        QuestRuntimeData quest = data.getActiveQuest("midevo:andre_material_research");
        if (quest == null) {
            return;
        }
        // A player who already submitted steel under the old flow has the steel phase completed
        // without resubmitting.
        if (data.hasFlag("midevo:andre_research_steel") && quest.isPhaseActive("midevo:p0_submit_steel")) {
            forceCompletePhase(player, "midevo:andre_material_research", "midevo:p0_submit_steel");
        }
        // The quest is re-read because the forced completion above may have moved to another phase
        // or ended the quest.
        quest = data.getActiveQuest("midevo:andre_material_research");
        if (quest != null
            && data.hasFlag("midevo:andre_material_research_unlocked")
            && quest.isPhaseActive("midevo:p1_learn_rules")) {
            forceCompletePhase(player, "midevo:andre_material_research", "midevo:p1_learn_rules");
        }
    }

    /**
     * Failures are only logged. Callers do not use the result and instead re-read quest state
     * afterwards.
     */
    private static void forceCompletePhase(ServerPlayer player, String questId, String phaseId) {
        QuestRejectCodeDictionary.Code code =
            QuestProgressHandler.forceCompletePhaseResult(player, questId, phaseId);
        if (code != QuestRejectCodeDictionary.Code.OK) {
            MidevoMod.LOGGER.warn(
                "[MideVo] forceCompletePhase({}, {}) for {} returned {}",
                questId,
                phaseId,
                player.m_36316_().getName(),
                code
            );
        }
    }

    /**
     * Several material phases can be completed in one call. After each forced completion the quest
     * is reloaded, and the loop stops if the quest is no longer active.
     */
    private static void syncAlreadyResearchedMaterials(ServerPlayer player, ArcQuestPlayer data) {
        QuestRuntimeData quest = data.getActiveQuest("midevo:andre_material_research");
        if (quest == null) {
            return;
        }
        for (Map.Entry<String, String> entry : MATERIAL_PHASE_FLAGS.entrySet()) {
            // For example, if the netherrot research flag is set and p3_nether_netherrot is the
            // active phase, that phase is forced complete.
            if (data.hasFlag(entry.getValue()) && quest.isPhaseActive(entry.getKey())) {
                forceCompletePhase(player, "midevo:andre_material_research", entry.getKey());
                quest = data.getActiveQuest("midevo:andre_material_research");
                if (quest == null) {
                    return;
                }
            }
        }
    }

    /**
     * An eligible gate is first offered to the normal objective path through a custom
     * notification. If the phase is still active afterwards, it is forced complete, so an eligible
     * gate always ends up finished once the forced completion succeeds.
     */
    private static void completeGateIfEligible(
        ServerPlayer player,
        ArcQuestPlayer data,
        String phaseId,
        ResourceLocation customObjective,
        boolean eligible
    ) {
        if (!eligible) {
            return;
        }
        QuestRuntimeData before = data.getActiveQuest("midevo:andre_material_research");
        // A gate that is not the active phase is left alone, even when its prerequisite quest is
        // complete.
        if (before == null || !before.isPhaseActive(phaseId)) {
            return;
        }

        QuestEventManager.notifyCustom(player, customObjective);
        // The quest is re-read after the notification, because that notification may already have
        // completed the phase or the quest.
        QuestRuntimeData after = data.getActiveQuest("midevo:andre_material_research");
        if (after != null && after.isPhaseActive(phaseId)) {
            forceCompletePhase(player, "midevo:andre_material_research", phaseId);
        }
    }

    private static Map<String, String> createMaterialPhaseFlags() {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("midevo:p2_overworld_smithing_stone", "midevo:andre_research_smithing_stone");
        map.put("midevo:p2_overworld_somber_stone", "midevo:andre_research_somber_stone");
        map.put("midevo:p2_overworld_flask_venom", "midevo:andre_research_flask_venom");
        map.put("midevo:p2_overworld_flask_ice", "midevo:andre_research_flask_ice");
        map.put("midevo:p2_overworld_netherite", "midevo:andre_research_netherite");
        map.put("midevo:p3_nether_netherrot", "midevo:andre_research_netherrot");
        map.put("midevo:p3_nether_duskfire", "midevo:andre_research_duskfire");
        map.put("midevo:p3_nether_ignitium", "midevo:andre_research_ignitium");
        map.put("midevo:p3_nether_dead", "midevo:andre_research_dead");
        map.put("midevo:p3_nether_flask_flame", "midevo:andre_research_flask_flame");
        map.put("midevo:p4_sky_black_steel", "midevo:andre_research_black_steel");
        map.put("midevo:p4_sky_qinglong", "midevo:andre_research_qinglong");
        map.put("midevo:p4_sky_cursium", "midevo:andre_research_cursium");
        map.put("midevo:p4_sky_storm_essence", "midevo:andre_research_storm_essence");
        map.put("midevo:p4_sky_flask_sparks", "midevo:andre_research_flask_sparks");
        map.put("midevo:p4_sky_whiteknight", "midevo:andre_research_whiteknight");
        map.put("midevo:p5_end_divine_dragon", "midevo:andre_research_divine_dragon");
        map.put("midevo:p5_end_enderite", "midevo:andre_research_enderite");
        return map;
    }
}
