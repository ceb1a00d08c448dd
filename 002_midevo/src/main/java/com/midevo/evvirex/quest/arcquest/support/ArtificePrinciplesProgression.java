/*
 * Migrates a player's active quest "midevo:artifice_principles" from older phase layouts to the
 * current one. The migration is checked from server player ticks, and the version flags the player
 * carries decide which path runs. Each path first records the old completed phases, active phases
 * and objective progress. It then calls resetQuest and acceptQuestWithCode to get a fresh runtime,
 * replays the completions, reactivates the phases that still exist with their copied progress, and
 * sends removed phases on to a successor. If the accept is rejected or no runtime appears, the old
 * runtime is re-added and no flags are set, so a later check tries again. On success, every
 * version flag through v6 is set, the tracking index is rebuilt and the quest is synced to the
 * client.
 */
package com.midevo.evvirex.quest.arcquest.support;

import com.midevo.MidevoMod;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.arcadia.arc_quest.quest.api.PhaseDefinition;
import org.arcadia.arc_quest.quest.api.QuestDefinition;
import org.arcadia.arc_quest.quest.data.QuestRuntimeData;
import org.arcadia.arc_quest.quest.logic.QuestProgressHandler;
import org.arcadia.arc_quest.quest.network.QuestRejectCodeDictionary;
import org.arcadia.arc_quest.quest.registry.QuestRegistry;
import org.arcadia.arc_quest.questplayer.ArcQuestPlayer;
import org.arcadia.arc_quest.questplayer.ArcQuestPlayerManager;

/**
 * Migrates an active Artifice Principles quest from older phase layouts to
 * the current one, keeping completed phases and objective progress.
 */
@Mod.EventBusSubscriber(modid = "midevo", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class ArtificePrinciplesProgression {

    /**
     * Phase ids that exist in both the old layouts and the current one. Every migration path walks
     * this list to replay completions and to reactivate phases, so the walk follows this order and
     * not the phase numbers. For example, p20a_tome is handled after p24b_sightshelf.
     */
    private static final List<String> RETAINED_PHASES = List.of(
            "midevo:p0_seek_freya",
            "midevo:p1_reforge_practice",
            "midevo:p2_salvaging",
            "midevo:p3_gem_dust",
            "midevo:p4_gem_cutting",
            "midevo:p5_fused_slate",
            "midevo:p7c_luminous_material",
            "midevo:p9_socket_and_gem",
            "midevo:p10_withdrawal",
            "midevo:p11_unnaming",
            "midevo:p14_seashelf_intro",
            "midevo:p15_infused_seashelf",
            "midevo:p18_rectifier",
            "midevo:p22c_arcane_material",
            "midevo:p23b_hellshelf",
            "midevo:p24b_sightshelf",
            "midevo:p20a_tome",
            "midevo:p21a_library",
            "midevo:p27c_godforged_material",
            "midevo:p30_ascension");

    /**
     * Maps each current phase id to the legacy phase id whose completion proves it was done. The
     * LinkedHashMap keeps insertion order for the replay. For example, p3_gem_dust counts as done
     * only when the legacy p3_gem_dust_report is completed. Ids that map to themselves had no
     * separate report step in the legacy layout.
     */
    private static final Map<String, String> LEGACY_COMPLETION_MARKERS =
            createLegacyCompletionMarkers();

    /**
     * Legacy phase ids in the order a player moved through them. furthestLegacyPhase treats a
     * higher position as further along. p7_reforging sits before p6_rebirth_sigil here, so rank
     * comes from this list and not from the number in the id.
     */
    private static final List<String> LEGACY_PHASE_ORDER =
            createLegacyPhaseOrder();

    /**
     * Holds only static members and is never instantiated.
     */
    private ArtificePrinciplesProgression() {
    }

    /**
     * Registered on the FORGE event bus through the class annotation. It runs for every player
     * tick event and acts on server-side players only.
     */
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Continues only at the END phase, only for a ServerPlayer, and only when player.f_19797_
        // is a multiple of 20. For example, 40 passes and 41 returns, so the lookup below runs on
        // one value in twenty.
        if (event.phase != TickEvent.Phase.END
                || !(event.player instanceof ServerPlayer player) || player.f_19797_
                % 20 != 0) {
            return;
        }
        ArcQuestPlayer data = ArcQuestPlayerManager.getOrCreate(player);
        QuestRuntimeData oldRuntime = data.getActiveQuest("midevo:artifice_principles");
        // A player without this quest active has nothing to migrate. The v6 flag is the last flag
        // every successful path sets, so once it is present no migration runs again.
        if (oldRuntime == null || data.hasFlag(
                "midevo:artifice_remove_duplicate_reforging_v6_migrated")) {
            return;
        }
        // Flags are checked from newest to oldest because each successful migration also sets all
        // the older flags. A v5 player takes the V5-to-V6 path and a v4 player takes V4-to-V5.
        // Every other player takes migrateActiveQuest, which tells V3, V2 and unflagged legacy
        // data apart. All three paths end on the v6 layout.
        if (data.hasFlag("midevo:artifice_tutorial_v5_migrated")) {
            migrateV5ToV6(player, data, oldRuntime);
        } else if (data.hasFlag("midevo:artifice_objectives_v4_migrated")) {
            migrateV4ToV5(player, data, oldRuntime);
        } else {
            migrateActiveQuest(player, data, oldRuntime);
        }
    }

    /**
     * V6 drops the p7_reforging phase. Retained phases keep their completion
     * and objective progress; an active p7_reforging continues at
     * p7c_luminous_material, and a completed one sets the reforging-unlocked flag.
     */
    private static void migrateV5ToV6(ServerPlayer player,
            ArcQuestPlayer data, QuestRuntimeData oldRuntime) {
        // With no registered definition, or when canUnlock fails for the player's current quests,
        // flags and variables, the method returns before touching anything. No flag is set in that
        // case, so the check repeats on each pass.
        QuestDefinition definition = QuestRegistry.get(
                ArcQuestNativeSupport.id("midevo:artifice_principles"));
        if (definition == null || !definition.canUnlock(player,
                data.getCompletedQuestLocations(), data.getAllFlags(),
                data.getAllVariables())) {
            return;
        }

        // Copies of the old completed and active ids are taken before resetQuest. Everything after
        // the reset reads this snapshot and not the runtime objects that reset and accept act on.
        Set<String> oldCompleted =
                Set.copyOf(oldRuntime.getCompletedPhaseIds());
        Set<String> oldActive = Set.copyOf(oldRuntime.getActivePhaseIds());
        // Progress is saved only for retained phases that were active. Each array is sized from
        // the current definition's objective count for that phase, so index i is copied straight
        // back to index i. Completed phases need no values because markCompleted finishes them
        // outright.
        Map<String, int[]> oldProgress = new LinkedHashMap<>();
        for (String phaseId : RETAINED_PHASES) {
            if (!oldActive.contains(phaseId)) {
                continue;
            }
            PhaseDefinition phase = definition.getPhase(phaseId);
            if (phase == null) {
                continue;
            }
            int count = phase.getObjectives().size();
            int[] values = new int[count];
            for (int i = 0; i < count; i++) {
                values[i] = oldRuntime.getObjectiveProgress(phaseId, i);
            }
            oldProgress.put(phaseId, values);
        }

        // The reset must come before the accept so the accept creates a fresh runtime. From here
        // on, any early return has to go through restoreOldRuntime.
        data.resetQuest("midevo:artifice_principles");
        QuestRejectCodeDictionary.Code acceptCode = QuestProgressHandler
                .acceptQuestWithCode(player, "midevo:artifice_principles");
        if (acceptCode != QuestRejectCodeDictionary.Code.OK) {
            // resetQuest 已先清空旧运行时；accept 失败时必须把原状态放回去，
            // 之后的 tick 会重试迁移。
            restoreOldRuntime(player, data, oldRuntime, "V5 -> V6 accept rejected with " + acceptCode);
            return;
        }
        QuestRuntimeData runtime = data.getActiveQuest(
                "midevo:artifice_principles");
        if (runtime == null) {
            restoreOldRuntime(player, data, oldRuntime, "V5 -> V6 runtime missing after accept");
            return;
        }

        // Completions are replayed before any activation. activate then skips phases that are
        // already done, and syncRetainedBranchFlags sees the final completed set.
        for (String phaseId : RETAINED_PHASES) {
            if (oldCompleted.contains(phaseId)) {
                markCompleted(runtime, definition, phaseId);
            }
        }
        syncRetainedBranchFlags(data, runtime);

        // Old active phases are reactivated in list order. Only positive saved values are written,
        // so an objective at 0 keeps whatever the fresh activation set. For example, the saved
        // values {3, 0} for a two-objective phase write only index 0.
        for (String phaseId : RETAINED_PHASES) {
            if (!oldActive.contains(phaseId)) {
                continue;
            }
            activate(player, runtime, definition, phaseId);
            int[] values = oldProgress.get(phaseId);
            if (values == null) {
                continue;
            }
            for (int i = 0; i < values.length; i++) {
                if (values[i] > 0) {
                    runtime.setObjectiveProgress(phaseId, i, values[i]);
                }
            }
        }

        // p7_reforging is not in RETAINED_PHASES, so the loop above never reactivates it. A player
        // who was on it moves to p7c_luminous_material, unless that phase is already done or
        // already active.
        if (oldActive.contains("midevo:p7_reforging")
                && !runtime.isPhaseCompleted(
                        "midevo:p7c_luminous_material")
                && !runtime.isPhaseActive(
                        "midevo:p7c_luminous_material")) {
            activate(player, runtime, definition,
                    "midevo:p7c_luminous_material");
        }
        // A finished p7_reforging phase has no successor phase in the new layout. Its completion
        // is recorded as the reforging-unlocked flag instead.
        if (oldCompleted.contains("midevo:p7_reforging")) {
            data.setFlag("midevo:artifice_reforging_unlocked");
        }
        // If none of the old active phases could be reactivated, activateFallback gives the quest
        // at least one active phase. This happens, for example, when every old active phase was
        // removed from the layout.
        if (runtime.getActivePhaseIds().isEmpty()) {
            activateFallback(player, runtime, definition);
        }

        // All five flags are set together, so onPlayerTick stops at its v6 check from now on,
        // whichever path ran.
        data.setFlag("midevo:artifice_parallel_v2_migrated");
        data.setFlag("midevo:artifice_compact_v3_migrated");
        data.setFlag("midevo:artifice_objectives_v4_migrated");
        data.setFlag("midevo:artifice_tutorial_v5_migrated");
        data.setFlag(
                "midevo:artifice_remove_duplicate_reforging_v6_migrated");
        // The tracking index and the client view are updated only after the runtime has reached
        // its final state.
        QuestProgressHandler.rebuildTrackingIndex(player, data);
        QuestProgressHandler.syncToClient(player,
                "midevo:artifice_principles");
    }

    /**
     * Handles data that carries no v4 or v5 flag. The v3 and v2 flags pick the source layout, and
     * data with neither flag is treated as the legacy layout, which has many more phase ids. It
     * follows the same reset, accept, restore and flag sequence as the other two migrations.
     */
    private static void migrateActiveQuest(ServerPlayer player,
            ArcQuestPlayer data, QuestRuntimeData oldRuntime) {
        QuestDefinition definition = QuestRegistry.get(
                ArcQuestNativeSupport.id("midevo:artifice_principles"));
        if (definition == null || !definition.canUnlock(player,
                data.getCompletedQuestLocations(), data.getAllFlags(),
                data.getAllVariables())) {
            return;
        }

        // The v3 flag wins when both flags are present, because sourceIsV2 is true only when the
        // v2 flag is set and the v3 flag is not. When both are false, the source is legacy.
        boolean sourceIsV3 = data.hasFlag(
                "midevo:artifice_compact_v3_migrated");
        boolean sourceIsV2 = !sourceIsV3 && data.hasFlag(
                "midevo:artifice_parallel_v2_migrated");

        Set<String> oldCompleted =
                Set.copyOf(oldRuntime.getCompletedPhaseIds());
        Set<String> oldActive = Set.copyOf(oldRuntime.getActivePhaseIds());
        // Objective counts are recorded only for V3 and V2 sources. The legacy path gets an empty
        // map because its active state is rebuilt from the fixed ProgressPreset values, not from
        // saved counts.
        Map<String, int[]> oldProgress = sourceIsV3
                ? snapshotV3Progress(oldRuntime, oldActive)
                : sourceIsV2
                        ? snapshotV2Progress(oldRuntime, oldActive)
                        : Map.of();
        data.resetQuest("midevo:artifice_principles");
        QuestRejectCodeDictionary.Code acceptCode = QuestProgressHandler
                .acceptQuestWithCode(player, "midevo:artifice_principles");
        if (acceptCode != QuestRejectCodeDictionary.Code.OK) {
            restoreOldRuntime(player, data, oldRuntime, "accept rejected with " + acceptCode);
            return;
        }
        QuestRuntimeData runtime = data.getActiveQuest(
                "midevo:artifice_principles");
        if (runtime == null) {
            restoreOldRuntime(player, data, oldRuntime, "runtime missing after a successful accept");
            return;
        }

        // V3 and V2 used the current phase ids, so completions are replayed id by id. Legacy
        // completions go through LEGACY_COMPLETION_MARKERS, where a later report phase may stand
        // for the current one.
        if (sourceIsV3 || sourceIsV2) {
            restoreV2Completed(runtime, definition, oldCompleted);
        } else {
            restoreLegacyCompleted(runtime, definition, oldCompleted);
        }
        // p1_reforge_practice is counted as done for anyone who finished p0_seek_freya. Without
        // this, activateFallback, which checks p1 right after p0, could send a player who is
        // further along back to it.
        if (oldCompleted.contains("midevo:p0_seek_freya")) {
            markCompleted(runtime, definition,
                    "midevo:p1_reforge_practice");
        }
        syncRetainedBranchFlags(data, runtime);

        // The active phases are rebuilt only after the completions and branch flags are in place,
        // so activations that depend on isPhaseCompleted see the restored state.
        if (sourceIsV3) {
            restoreV3Active(player, data, runtime, definition, oldActive,
                    oldProgress);
        } else if (sourceIsV2) {
            restoreV2Active(player, data, runtime, definition, oldActive,
                    oldProgress);
        } else {
            restoreLegacyActive(player, runtime, definition, oldActive,
                    oldCompleted);
        }
        if (runtime.getActivePhaseIds().isEmpty()) {
            activateFallback(player, runtime, definition);
        }
        data.setFlag("midevo:artifice_parallel_v2_migrated");
        data.setFlag("midevo:artifice_compact_v3_migrated");
        data.setFlag("midevo:artifice_objectives_v4_migrated");
        data.setFlag("midevo:artifice_tutorial_v5_migrated");
        data.setFlag(
                "midevo:artifice_remove_duplicate_reforging_v6_migrated");
        QuestProgressHandler.rebuildTrackingIndex(player, data);
        QuestProgressHandler.syncToClient(player, "midevo:artifice_principles");
    }

    /**
     * Objective count/layout changed between V4 and V5. Preserve progress where
     * the old phase identity still exists, without marking newly added
     * objectives as done.
     */
    private static void migrateV4ToV5(ServerPlayer player, ArcQuestPlayer data,
            QuestRuntimeData oldRuntime) {
        // Same guard as the other paths. Without a definition or the ability to unlock, the method
        // does nothing and the v4 data is left as it is.
        QuestDefinition definition = QuestRegistry.get(
                ArcQuestNativeSupport.id("midevo:artifice_principles"));
        if (definition == null || !definition.canUnlock(player,
                data.getCompletedQuestLocations(), data.getAllFlags(),
                data.getAllVariables())) {
            return;
        }

        Set<String> oldCompleted =
                Set.copyOf(oldRuntime.getCompletedPhaseIds());
        Set<String> oldActive = Set.copyOf(oldRuntime.getActivePhaseIds());
        // V4 progress is read with v4ObjectiveCount because the current definition's counts differ
        // from V4. Active ids for which that table returns 0 are skipped. For example, an active
        // p9_socket_and_gem saves three values.
        Map<String, int[]> oldProgress = new LinkedHashMap<>();
        for (String phaseId : oldActive) {
            int count = v4ObjectiveCount(phaseId);
            if (count <= 0) {
                continue;
            }
            int[] values = new int[count];
            for (int i = 0; i < count; i++) {
                values[i] = oldRuntime.getObjectiveProgress(phaseId, i);
            }
            oldProgress.put(phaseId, values);
        }

        data.resetQuest("midevo:artifice_principles");
        QuestRejectCodeDictionary.Code acceptCode = QuestProgressHandler
                .acceptQuestWithCode(player, "midevo:artifice_principles");
        if (acceptCode != QuestRejectCodeDictionary.Code.OK) {
            restoreOldRuntime(player, data, oldRuntime, "V4 -> V5 accept rejected with " + acceptCode);
            return;
        }
        QuestRuntimeData runtime = data.getActiveQuest(
                "midevo:artifice_principles");
        if (runtime == null) {
            restoreOldRuntime(player, data, oldRuntime, "V4 -> V5 runtime missing after accept");
            return;
        }

        // Completions are replayed before activations, as in the other paths.
        for (String phaseId : RETAINED_PHASES) {
            if (oldCompleted.contains(phaseId)) {
                markCompleted(runtime, definition, phaseId);
            }
        }
        // Marks p1_reforge_practice done after a finished p0_seek_freya, for the same reason as in
        // migrateActiveQuest.
        if (oldCompleted.contains("midevo:p0_seek_freya")) {
            markCompleted(runtime, definition,
                    "midevo:p1_reforge_practice");
        }
        syncRetainedBranchFlags(data, runtime);

        // Reactivates each retained phase that was active and writes back its positive V4 values.
        // p2_salvaging keeps only its first objective.
        for (String phaseId : RETAINED_PHASES) {
            if (!oldActive.contains(phaseId)) {
                continue;
            }
            activate(player, runtime, definition, phaseId);
            int[] values = oldProgress.get(phaseId);
            if (values == null) {
                continue;
            }
            if (phaseId.equals("midevo:p2_salvaging")) {
                // Only the old Salvaging objective carries over.
                if (values.length > 0 && values[0] > 0) {
                    runtime.setObjectiveProgress(phaseId, 0, values[0]);
                }
                continue;
            }
            // The loop is capped at the V4 count, so indexes that exist only in the new layout are
            // never written. For example, p9_socket_and_gem with saved values {2, 0, 1} writes
            // indexes 0 and 2 and leaves index 1 and any later indexes fresh.
            int count = Math.min(values.length, v4ObjectiveCount(phaseId));
            for (int i = 0; i < count; i++) {
                if (values[i] > 0) {
                    runtime.setObjectiveProgress(phaseId, i, values[i]);
                }
            }
        }

        // An old Adjust Shelves position continues at the rectifier, or past
        // it when the rectifier is already completed.
        if (oldActive.contains("midevo:p16_adjust_shelves")) {
            if (runtime.isPhaseCompleted("midevo:p18_rectifier")) {
                activate(player, runtime, definition,
                        "midevo:p22c_arcane_material");
            } else if (!runtime.isPhaseActive("midevo:p18_rectifier")) {
                activate(player, runtime, definition,
                        "midevo:p18_rectifier");
            }
        }
        // Used when no retained phase survived and no Adjust Shelves redirect applied.
        if (runtime.getActivePhaseIds().isEmpty()) {
            activateFallback(player, runtime, definition);
        }
        data.setFlag("midevo:artifice_parallel_v2_migrated");
        data.setFlag("midevo:artifice_compact_v3_migrated");
        data.setFlag("midevo:artifice_objectives_v4_migrated");
        data.setFlag("midevo:artifice_tutorial_v5_migrated");
        data.setFlag(
                "midevo:artifice_remove_duplicate_reforging_v6_migrated");
        QuestProgressHandler.rebuildTrackingIndex(player, data);
        QuestProgressHandler.syncToClient(player,
                "midevo:artifice_principles");
    }


    /**
     * Called after resetQuest whenever the accept step fails. It re-adds the same oldRuntime
     * object that was read before the reset and logs the reason, together with the name from
     * player.m_36316_().
     */
    private static void restoreOldRuntime(ServerPlayer player, ArcQuestPlayer data,
            QuestRuntimeData oldRuntime, String reason) {
        // Put the complete previous runtime back; the migration flags stay
        // unset, so a later tick retries.
        data.addActiveQuest(oldRuntime);
        MidevoMod.LOGGER.warn(
                "[MideVo] Artifice Principles migration deferred for {}: {}. "
                + "The previous runtime state has been restored and the migration will retry.",
                player.m_36316_().getName(), reason);
    }

    /**
     * Saves V3 objective values for each old active id, with counts from v3ObjectiveCount. Ids for
     * which that returns 0 are left out, so restoreV3ObjectiveProgress receives null for them and
     * writes nothing.
     */
    private static Map<String, int[]> snapshotV3Progress(QuestRuntimeData runtime,
            Set<String> oldActive) {
        Map<String, int[]> snapshot = new LinkedHashMap<>();
        for (String phaseId : oldActive) {
            int count = v3ObjectiveCount(phaseId);
            if (count <= 0) {
                continue;
            }
            int[] values = new int[count];
            for (int i = 0; i < count; i++) {
                values[i] = runtime.getObjectiveProgress(phaseId, i);
            }
            snapshot.put(phaseId, values);
        }
        return snapshot;
    }

    /**
     * For each retained phase that was active in V3, this activates the phase, copies its remapped
     * progress and then checks whether the smaller objective set is already satisfied. The check
     * must come after the copy because it reads the restored progress.
     */
    private static void restoreV3Active(ServerPlayer player,
            ArcQuestPlayer data, QuestRuntimeData runtime,
            QuestDefinition definition, Set<String> oldActive,
            Map<String, int[]> oldProgress) {
        for (String phaseId : RETAINED_PHASES) {
            if (!oldActive.contains(phaseId)) {
                continue;
            }
            activate(player, runtime, definition, phaseId);
            restoreV3ObjectiveProgress(runtime, phaseId,
                    oldProgress.get(phaseId));
            advanceTrimmedPhaseIfSatisfied(player, data, runtime, definition,
                    phaseId);
        }
    }

    /**
     * Remaps V3 objective indexes onto the current layout. For p23b_hellshelf, old index 1 goes to
     * 0 and old index 3 goes to 1, so old values {5, 2, 0, 7} become {2, 7}. p9_socket_and_gem
     * keeps indexes 0 to 2, and p24b_sightshelf keeps 0 and 1.
     */
    private static void restoreV3ObjectiveProgress(QuestRuntimeData runtime,
            String phaseId, int[] oldValues) {
        if (oldValues == null) {
            return;
        }
        if (phaseId.equals("midevo:p2_salvaging")) {
            copyObjective(runtime, phaseId, oldValues, 0, 0);
            return;
        }
        if (phaseId.equals("midevo:p9_socket_and_gem")) {
            copyObjective(runtime, phaseId, oldValues, 0, 0);
            copyObjective(runtime, phaseId, oldValues, 1, 1);
            copyObjective(runtime, phaseId, oldValues, 2, 2);
            return;
        }
        if (phaseId.equals("midevo:p23b_hellshelf")) {
            copyObjective(runtime, phaseId, oldValues, 1, 0);
            copyObjective(runtime, phaseId, oldValues, 3, 1);
            return;
        }
        if (phaseId.equals("midevo:p24b_sightshelf")) {
            copyObjective(runtime, phaseId, oldValues, 0, 0);
            copyObjective(runtime, phaseId, oldValues, 1, 1);
            return;
        }
        // Every other phase copies positive values index for index, up to the smaller of the saved
        // length and the V4 count. For example, p21a_library has 3 under both tables, so all three
        // are candidates.
        int count = Math.min(oldValues.length, v4ObjectiveCount(phaseId));
        for (int i = 0; i < count; i++) {
            if (oldValues[i] > 0) {
                runtime.setObjectiveProgress(phaseId, i, oldValues[i]);
            }
        }
    }

    /**
     * Writes the old value to newIndex only when oldIndex is inside the saved array and the value
     * is positive. A shorter array or a zero leaves the new objective untouched.
     */
    private static void copyObjective(QuestRuntimeData runtime, String phaseId,
            int[] oldValues, int oldIndex, int newIndex) {
        if (oldIndex < oldValues.length && oldValues[oldIndex] > 0) {
            runtime.setObjectiveProgress(phaseId, newIndex,
                    oldValues[oldIndex]);
        }
    }

    /**
     * Treats an objective as done when its progress is above 0. It returns false at the first
     * index in 0..count-1 that is 0 or less, and returns true when count is 0.
     */
    private static boolean objectivesComplete(QuestRuntimeData runtime,
            String phaseId, int count) {
        for (int i = 0; i < count; i++) {
            if (runtime.getObjectiveProgress(phaseId, i) <= 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Handles phases whose objective count shrank. The copied progress may already cover every
     * remaining objective, so the phase is completed here and its successors are activated. For
     * example, p23b_hellshelf with old values {0, 1, 0, 1} becomes {1, 1}, completes, and
     * activates p24b_sightshelf. The isPhaseActive check keeps a phase that is already completed
     * from being completed again.
     */
    private static void advanceTrimmedPhaseIfSatisfied(ServerPlayer player,
            ArcQuestPlayer data, QuestRuntimeData runtime,
            QuestDefinition definition, String phaseId) {
        if (phaseId.equals("midevo:p9_socket_and_gem")
                && runtime.isPhaseActive(phaseId)
                && objectivesComplete(runtime, phaseId, 3)) {
            runtime.completePhase(phaseId);
            data.setFlag("midevo:artifice_socketing_unlocked");
            activate(player, runtime, definition,
                    "midevo:p10_withdrawal");
            activate(player, runtime, definition,
                    "midevo:p11_unnaming");
        } else if (phaseId.equals("midevo:p23b_hellshelf")
                && runtime.isPhaseActive(phaseId)
                && objectivesComplete(runtime, phaseId, 2)) {
            runtime.completePhase(phaseId);
            activate(player, runtime, definition,
                    "midevo:p24b_sightshelf");
        } else if (phaseId.equals("midevo:p24b_sightshelf")
                && runtime.isPhaseActive(phaseId)
                && objectivesComplete(runtime, phaseId, 2)) {
            runtime.completePhase(phaseId);
            activate(player, runtime, definition,
                    "midevo:p20a_tome");
        }
    }

    /**
     * Replays V2 and V3 completions by id, since those layouts used the current ids for retained
     * phases.
     */
    private static void restoreV2Completed(QuestRuntimeData runtime,
            QuestDefinition definition, Set<String> oldCompleted) {
        for (String phaseId : RETAINED_PHASES) {
            if (oldCompleted.contains(phaseId)) {
                markCompleted(runtime, definition, phaseId);
            }
        }
    }

    /**
     * Same as snapshotV3Progress but sized with the V2 counts, so p7_reforging gets 3 values here
     * instead of 2.
     */
    private static Map<String, int[]> snapshotV2Progress(QuestRuntimeData runtime,
            Set<String> oldActive) {
        Map<String, int[]> snapshot = new LinkedHashMap<>();
        for (String phaseId : oldActive) {
            int count = v2ObjectiveCount(phaseId);
            if (count <= 0) {
                continue;
            }
            int[] values = new int[count];
            for (int i = 0; i < count; i++) {
                values[i] = runtime.getObjectiveProgress(phaseId, i);
            }
            snapshot.put(phaseId, values);
        }
        return snapshot;
    }

    /**
     * Objective counts per phase in the V2 layout. Ids not listed return 0, and the snapshot
     * methods skip those ids.
     */
    private static int v2ObjectiveCount(String phaseId) {
        return switch (phaseId) {
            case "midevo:p0_seek_freya", "midevo:p4_gem_cutting",
                    "midevo:p5_fused_slate",
                    "midevo:p7c_luminous_material",
                    "midevo:p22c_arcane_material",
                    "midevo:p27c_godforged_material" -> 1;
            case "midevo:p2_salvaging", "midevo:p3_gem_dust",
                    "midevo:p10_withdrawal", "midevo:p11_unnaming",
                    "midevo:p14_seashelf_intro",
                    "midevo:p15_infused_seashelf",
                    "midevo:p18_rectifier", "midevo:p20a_tome" -> 2;
            case "midevo:p7_reforging", "midevo:p24b_sightshelf",
                    "midevo:p21a_library", "midevo:p30_ascension" -> 3;
            case "midevo:p9_socket_and_gem", "midevo:p16_adjust_shelves",
                    "midevo:p23b_hellshelf" -> 4;
            default -> 0;
        };
    }

    /**
     * Retained phases are restored first. The redirects for removed V2 phases run afterwards, so
     * their activate calls skip any target that is already active or completed.
     */
    private static void restoreV2Active(ServerPlayer player,
            ArcQuestPlayer data, QuestRuntimeData runtime,
            QuestDefinition definition, Set<String> oldActive,
            Map<String, int[]> oldProgress) {
        for (String phaseId : RETAINED_PHASES) {
            if (!oldActive.contains(phaseId)) {
                continue;
            }
            activate(player, runtime, definition, phaseId);
            restoreV2ObjectiveProgress(runtime, phaseId,
                    oldProgress.get(phaseId));
            advanceTrimmedPhaseIfSatisfied(player, data, runtime, definition,
                    phaseId);
        }
        // The removed p1_affix_basics phase continues at p2_salvaging.
        if (oldActive.contains("midevo:p1_affix_basics")) {
            activate(player, runtime, definition,
                    "midevo:p2_salvaging");
        }
        // Either removed phase, p12 or p13, continues at p14_seashelf_intro.
        if (oldActive.contains("midevo:p12_artifice_formed")
                || oldActive.contains("midevo:p13_three_stats")) {
            activate(player, runtime, definition,
                    "midevo:p14_seashelf_intro");
        }
        if (oldActive.contains("midevo:p16_adjust_shelves")
                || oldActive.contains("midevo:p16_adjust_shelves_report")
                || oldActive.contains("midevo:p17_sea_branch")) {
            // Continue at the rectifier unless it is already completed.
            if (runtime.isPhaseCompleted("midevo:p18_rectifier")) {
                activate(player, runtime, definition,
                        "midevo:p22c_arcane_material");
            } else if (!runtime.isPhaseActive("midevo:p18_rectifier")) {
                activate(player, runtime, definition,
                        "midevo:p18_rectifier");
            }
        }
        // The removed nether intro continues at p22c_arcane_material. If that phase was already
        // completed, it moves on to p23b_hellshelf.
        if (oldActive.contains("midevo:p22b_nether_materials_intro")) {
            if (runtime.isPhaseCompleted("midevo:p22c_arcane_material")) {
                activate(player, runtime, definition,
                        "midevo:p23b_hellshelf");
            } else {
                activate(player, runtime, definition,
                        "midevo:p22c_arcane_material");
            }
        }
        if (containsAny(oldActive, "midevo:p25b_deep_materials_intro",
                "midevo:p26b_deep_branch",
                "midevo:p27b_end_materials_intro",
                "midevo:p28b_end_shelves")) {
            // Removed deep/end phases continue at the godforged material,
            // or at ascension when that is already completed.
            if (runtime.isPhaseCompleted("midevo:p27c_godforged_material")) {
                activate(player, runtime, definition,
                        "midevo:p30_ascension");
            } else {
                activate(player, runtime, definition,
                        "midevo:p27c_godforged_material");
            }
        }
        // A player on the removed p29_full_understanding continues at p30_ascension.
        if (oldActive.contains("midevo:p29_full_understanding")) {
            activate(player, runtime, definition,
                    "midevo:p30_ascension");
        }
    }

    /**
     * Adds the p7_reforging remap to the V3 rules. Every other phase is handed on to
     * restoreV3ObjectiveProgress unchanged.
     */
    private static void restoreV2ObjectiveProgress(QuestRuntimeData runtime,
            String phaseId, int[] oldValues) {
        if (oldValues == null) {
            return;
        }
        if (phaseId.equals("midevo:p7_reforging")) {
            // V2 objective 0 stays at 0 and objective 2 moves to 1;
            // objective 1 is not carried over.
            if (oldValues.length > 0 && oldValues[0] > 0) {
                runtime.setObjectiveProgress(phaseId, 0, oldValues[0]);
            }
            if (oldValues.length > 2 && oldValues[2] > 0) {
                runtime.setObjectiveProgress(phaseId, 1, oldValues[2]);
            }
            return;
        }
        restoreV3ObjectiveProgress(runtime, phaseId, oldValues);
    }

    /**
     * V3 differs from V2 in a single count: p7_reforging has 2 objectives instead of 3.
     */
    private static int v3ObjectiveCount(String phaseId) {
        if (phaseId.equals("midevo:p7_reforging")) {
            return 2;
        }
        return v2ObjectiveCount(phaseId);
    }

    /**
     * V4 counts. p7_reforging, p23b_hellshelf and p24b_sightshelf have 2, p9_socket_and_gem has 3,
     * and everything else falls back to the V2 count. For example, p23b_hellshelf had 4 in V2 and
     * 2 in V4.
     */
    private static int v4ObjectiveCount(String phaseId) {
        return switch (phaseId) {
            case "midevo:p7_reforging", "midevo:p23b_hellshelf",
                    "midevo:p24b_sightshelf" -> 2;
            case "midevo:p9_socket_and_gem" -> 3;
            default -> v2ObjectiveCount(phaseId);
        };
    }

    /**
     * For each entry, marks the current phase done when the mapped legacy id is among the old
     * completed phases. The replay follows the map's insertion order.
     */
    private static void restoreLegacyCompleted(QuestRuntimeData runtime,
            QuestDefinition definition, Set<String> oldCompleted) {
        for (Map.Entry<String, String> entry
                : LEGACY_COMPLETION_MARKERS.entrySet()) {
            if (oldCompleted.contains(entry.getValue())) {
                markCompleted(runtime, definition, entry.getKey());
            }
        }
    }

    /**
     * Rebuilds the active state from one id, the furthest legacy phase the player reached. The
     * target phases are activated first, and then each preset index is set to progress 1. For
     * example, p9_socket_and_gem_report activates p9_socket_and_gem and sets its objectives 0 and
     * 1 to 1.
     */
    private static void restoreLegacyActive(ServerPlayer player,
            QuestRuntimeData runtime, QuestDefinition definition,
            Set<String> oldActive, Set<String> oldCompleted) {
        String oldCurrent = furthestLegacyPhase(oldActive, oldCompleted);
        ActiveMigration target = mapLegacyActivePhase(oldCurrent);
        for (String phaseId : target.activePhaseIds()) {
            activate(player, runtime, definition, phaseId);
        }
        for (ProgressPreset preset : target.progressPresets()) {
            for (int objectiveIndex : preset.completedObjectiveIndexes()) {
                runtime.setObjectiveProgress(preset.phaseId(), objectiveIndex, 1);
            }
        }
    }

    /**
     * Scans the whole order and keeps the highest index whose id is active or completed. It
     * returns null when no id matches. For example, active {p3_gem_dust} with completed
     * {p0_seek_freya, p2_salvaging} yields p3_gem_dust, at index 3.
     */
    private static String furthestLegacyPhase(Set<String> active,
            Set<String> completed) {
        String best = null;
        int bestIndex = -1;
        for (int i = 0; i < LEGACY_PHASE_ORDER.size(); i++) {
            String id = LEGACY_PHASE_ORDER.get(i);
            if ((active.contains(id) || completed.contains(id))
                    && i > bestIndex) {
                best = id;
                bestIndex = i;
            }
        }
        return best;
    }

    /**
     * A null input, meaning no legacy progress, starts the player at p0_seek_freya. A report id
     * becomes its base phase with the listed objectives preset to 1. Removed phases go to the next
     * phase that still exists. The default yields no phases, which leaves the caller's fallback to
     * pick one.
     */
    private static ActiveMigration mapLegacyActivePhase(String oldPhase) {
        if (oldPhase == null) {
            return active("midevo:p0_seek_freya");
        }
        return switch (oldPhase) {
            case "midevo:p0_seek_freya" ->
                    active("midevo:p0_seek_freya");
            case "midevo:p1_affix_basics", "midevo:p2_salvaging" ->
                    active("midevo:p2_salvaging");
            case "midevo:p3_gem_dust" ->
                    active("midevo:p3_gem_dust");
            case "midevo:p3_gem_dust_report" ->
                    preset("midevo:p3_gem_dust", 1);
            case "midevo:p4_gem_cutting" ->
                    active("midevo:p4_gem_cutting",
                            "midevo:p5_fused_slate");
            case "midevo:p5_fused_slate" ->
                    active("midevo:p5_fused_slate");
            case "midevo:p7_reforging",
                    "midevo:p6_rebirth_sigil",
                    "midevo:p7_reforging_report" ->
                    active("midevo:p7c_luminous_material");
            case "midevo:p7c_luminous_material" ->
                    active("midevo:p7c_luminous_material");
            case "midevo:p9_socket_and_gem" ->
                    active("midevo:p9_socket_and_gem");
            case "midevo:p8_socketing_sigil" ->
                    preset("midevo:p9_socket_and_gem", 0);
            case "midevo:p9_socket_and_gem_report" ->
                    preset("midevo:p9_socket_and_gem", 0, 1);
            case "midevo:p10_withdrawal" ->
                    active("midevo:p10_withdrawal",
                            "midevo:p11_unnaming");
            // Built directly because the preset helper takes a single phase. Here both
            // p10_withdrawal and p11_unnaming are activated, and only p10's objective 0 is preset.
            case "midevo:p10_withdrawal_report" ->
                    new ActiveMigration(
                            List.of("midevo:p10_withdrawal",
                                    "midevo:p11_unnaming"),
                            List.of(new ProgressPreset(
                                    "midevo:p10_withdrawal",
                                    new int[] {0})));
            case "midevo:p11_unnaming" ->
                    active("midevo:p11_unnaming");
            case "midevo:p11_unnaming_report" ->
                    preset("midevo:p11_unnaming", 0);
            case "midevo:p12_artifice_formed",
                    "midevo:p13_three_stats",
                    "midevo:p13_three_stats_report" ->
                    active("midevo:p14_seashelf_intro");
            case "midevo:p14_seashelf_intro" ->
                    active("midevo:p14_seashelf_intro");
            case "midevo:p14_seashelf" ->
                    preset("midevo:p14_seashelf_intro", 0);
            case "midevo:p15_infused_seashelf" ->
                    active("midevo:p15_infused_seashelf");
            case "midevo:p15_infused_seashelf_report" ->
                    preset("midevo:p15_infused_seashelf", 0);
            case "midevo:p16_adjust_shelves",
                    "midevo:p16_adjust_shelves_report" ->
                    active("midevo:p18_rectifier");
            case "midevo:p17_sea_branch",
                    "midevo:p17_sea_branch_report",
                    "midevo:p18_rectifier" ->
                    active("midevo:p18_rectifier");
            case "midevo:p18_rectifier_report" ->
                    preset("midevo:p18_rectifier", 0);
            case "midevo:p22b_nether_materials_intro",
                    "midevo:p22b_nether_materials",
                    "midevo:p22c_arcane_material" ->
                    active("midevo:p22c_arcane_material");
            case "midevo:p23b_hellshelf" ->
                    active("midevo:p23b_hellshelf");
            // A finished hellshelf report moves straight on to p24b_sightshelf with no preset
            // progress.
            case "midevo:p23b_hellshelf_report" ->
                    active("midevo:p24b_sightshelf");
            case "midevo:p24b_sightshelf" ->
                    active("midevo:p24b_sightshelf");
            case "midevo:p24b_sightshelf_report" ->
                    preset("midevo:p24b_sightshelf", 1);
            case "midevo:p20a_tome" ->
                    active("midevo:p20a_tome");
            case "midevo:p20a_tome_report" ->
                    preset("midevo:p20a_tome", 0);
            case "midevo:p21a_library" ->
                    active("midevo:p21a_library");
            case "midevo:p21a_library_report" ->
                    preset("midevo:p21a_library", 0);
            case "midevo:p25b_deep_materials_intro",
                    "midevo:p25b_deep_materials",
                    "midevo:p26b_deep_branch",
                    "midevo:p26b_deep_branch_report",
                    "midevo:p27b_end_materials_intro",
                    "midevo:p27b_end_materials",
                    "midevo:p27c_godforged_material" ->
                    active("midevo:p27c_godforged_material");
            case "midevo:p28b_end_shelves",
                    "midevo:p28b_end_shelves_report",
                    "midevo:p29_full_understanding",
                    "midevo:p30_ascension" ->
                    active("midevo:p30_ascension");
            case "midevo:p30_ascension_report" ->
                    preset("midevo:p30_ascension", 0, 1);
            default -> new ActiveMigration(List.of(), List.of());
        };
    }

    /**
     * Activates the phase with its current objective count and then completes it. Unlike activate,
     * it does not check the existing state and does not register the phase's objectives. A phase
     * missing from the definition is skipped.
     */
    private static void markCompleted(QuestRuntimeData runtime,
            QuestDefinition definition, String phaseId) {
        PhaseDefinition phase = definition.getPhase(phaseId);
        if (phase == null) {
            return;
        }
        runtime.activatePhase(phaseId, phase.getObjectives().size());
        runtime.completePhase(phaseId);
    }

    /**
     * Does nothing for a phase that is already completed or active, so repeated calls from the
     * loops, redirects and fallback are harmless. Objectives are registered with
     * QuestProgressHandler only for phases newly activated here.
     */
    private static void activate(ServerPlayer player,
            QuestRuntimeData runtime, QuestDefinition definition,
            String phaseId) {
        if (runtime.isPhaseCompleted(phaseId) || runtime.isPhaseActive(phaseId)) {
            return;
        }
        PhaseDefinition phase = definition.getPhase(phaseId);
        if (phase == null) {
            return;
        }
        runtime.activatePhase(phaseId, phase.getObjectives().size());
        QuestProgressHandler.registerPhaseObjectives(player, definition,
                phase);
    }

    /**
     * Sets a branch flag for each retained phase that is completed. It only ever sets flags; a
     * flag already present stays even when its phase is not completed.
     */
    private static void syncRetainedBranchFlags(ArcQuestPlayer data,
            QuestRuntimeData runtime) {
        setFlagFromPhase(data, runtime, "midevo:p3_gem_dust",
                "midevo:artifice_gem_basics_learned");
        setFlagFromPhase(data, runtime, "midevo:p4_gem_cutting",
                "midevo:artifice_v2_gem_cutting_done");
        setFlagFromPhase(data, runtime, "midevo:p5_fused_slate",
                "midevo:artifice_v2_fused_slate_done");
        setFlagFromPhase(data, runtime, "midevo:p10_withdrawal",
                "midevo:artifice_v2_withdrawal_done");
        setFlagFromPhase(data, runtime, "midevo:p11_unnaming",
                "midevo:artifice_v2_unnaming_done");
        setFlagFromPhase(data, runtime, "midevo:p18_rectifier",
                "midevo:artifice_v2_rectifier_done");
        setFlagFromPhase(data, runtime, "midevo:p22c_arcane_material",
                "midevo:artifice_v2_arcane_material_done");
        setFlagFromPhase(data, runtime,
                "midevo:p27c_godforged_material",
                "midevo:artifice_v2_godforged_done");
    }

    private static void setFlagFromPhase(ArcQuestPlayer data,
            QuestRuntimeData runtime, String phaseId, String flag) {
        if (runtime.isPhaseCompleted(phaseId)) {
            data.setFlag(flag);
        }
    }

    /**
     * Returns true at the first candidate found in values. With no candidates, it returns false.
     */
    private static boolean containsAny(Set<String> values, String... candidates) {
        for (String candidate : candidates) {
            if (values.contains(candidate)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Walks the current phase order and activates the first step that is not completed, then
     * stops. The pairs p4/p5 and p10/p11 are activated together when either one of the pair is
     * still open. When every phase is completed, nothing is activated.
     */
    private static void activateFallback(ServerPlayer player,
            QuestRuntimeData runtime, QuestDefinition definition) {
        if (!runtime.isPhaseCompleted("midevo:p0_seek_freya")) {
            activate(player, runtime, definition, "midevo:p0_seek_freya");
            return;
        }
        if (!runtime.isPhaseCompleted("midevo:p1_reforge_practice")) {
            activate(player, runtime, definition,
                    "midevo:p1_reforge_practice");
            return;
        }
        if (!runtime.isPhaseCompleted("midevo:p2_salvaging")) {
            activate(player, runtime, definition,
                    "midevo:p2_salvaging");
            return;
        }
        if (!runtime.isPhaseCompleted("midevo:p3_gem_dust")) {
            activate(player, runtime, definition,
                    "midevo:p3_gem_dust");
            return;
        }
        if (!runtime.isPhaseCompleted("midevo:p4_gem_cutting")
                || !runtime.isPhaseCompleted("midevo:p5_fused_slate")) {
            if (!runtime.isPhaseCompleted("midevo:p4_gem_cutting")) {
                activate(player, runtime, definition,
                        "midevo:p4_gem_cutting");
            }
            if (!runtime.isPhaseCompleted("midevo:p5_fused_slate")) {
                activate(player, runtime, definition,
                        "midevo:p5_fused_slate");
            }
            return;
        }
        if (!runtime.isPhaseCompleted("midevo:p7c_luminous_material")) {
            activate(player, runtime, definition,
                    "midevo:p7c_luminous_material");
            return;
        }
        if (!runtime.isPhaseCompleted("midevo:p9_socket_and_gem")) {
            activate(player, runtime, definition,
                    "midevo:p9_socket_and_gem");
            return;
        }
        if (!runtime.isPhaseCompleted("midevo:p10_withdrawal")
                || !runtime.isPhaseCompleted("midevo:p11_unnaming")) {
            if (!runtime.isPhaseCompleted("midevo:p10_withdrawal")) {
                activate(player, runtime, definition,
                        "midevo:p10_withdrawal");
            }
            if (!runtime.isPhaseCompleted("midevo:p11_unnaming")) {
                activate(player, runtime, definition,
                        "midevo:p11_unnaming");
            }
            return;
        }
        if (!runtime.isPhaseCompleted("midevo:p14_seashelf_intro")) {
            activate(player, runtime, definition,
                    "midevo:p14_seashelf_intro");
            return;
        }
        if (!runtime.isPhaseCompleted(
                "midevo:p15_infused_seashelf")) {
            activate(player, runtime, definition,
                    "midevo:p15_infused_seashelf");
            return;
        }
        if (!runtime.isPhaseCompleted("midevo:p18_rectifier")) {
            activate(player, runtime, definition,
                    "midevo:p18_rectifier");
            return;
        }
        // The remaining phases are checked one at a time in this list's order, which matches
        // RETAINED_PHASES from p22c onwards.
        for (String phaseId : List.of(
                "midevo:p22c_arcane_material",
                "midevo:p23b_hellshelf",
                "midevo:p24b_sightshelf",
                "midevo:p20a_tome",
                "midevo:p21a_library",
                "midevo:p27c_godforged_material",
                "midevo:p30_ascension")) {
            if (!runtime.isPhaseCompleted(phaseId)) {
                activate(player, runtime, definition, phaseId);
                return;
            }
        }
    }

    /**
     * Builds a target that only activates the given phases, with no preset progress.
     */
    private static ActiveMigration active(String... phaseIds) {
        return new ActiveMigration(List.of(phaseIds), List.of());
    }

    /**
     * Builds a target for one phase whose listed objective indexes are set to 1 after activation.
     */
    private static ActiveMigration preset(String phaseId,
            int... completedIndexes) {
        return new ActiveMigration(List.of(phaseId),
                List.of(new ProgressPreset(phaseId, completedIndexes)));
    }

    /**
     * Keys are current phase ids and values are legacy ids. A current phase counts as done only
     * when its value id appears among the old completions.
     */
    private static Map<String, String> createLegacyCompletionMarkers() {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("midevo:p0_seek_freya", "midevo:p0_seek_freya");
        map.put("midevo:p2_salvaging", "midevo:p2_salvaging");
        map.put("midevo:p3_gem_dust", "midevo:p3_gem_dust_report");
        map.put("midevo:p4_gem_cutting", "midevo:p4_gem_cutting");
        map.put("midevo:p5_fused_slate", "midevo:p5_fused_slate");
        map.put("midevo:p7c_luminous_material",
                "midevo:p7c_luminous_material");
        map.put("midevo:p9_socket_and_gem",
                "midevo:p9_socket_and_gem_report");
        map.put("midevo:p10_withdrawal",
                "midevo:p10_withdrawal_report");
        map.put("midevo:p11_unnaming",
                "midevo:p11_unnaming_report");
        map.put("midevo:p14_seashelf_intro",
                "midevo:p14_seashelf");
        map.put("midevo:p15_infused_seashelf",
                "midevo:p15_infused_seashelf_report");
        map.put("midevo:p18_rectifier",
                "midevo:p18_rectifier_report");
        map.put("midevo:p22c_arcane_material",
                "midevo:p22c_arcane_material");
        map.put("midevo:p23b_hellshelf",
                "midevo:p23b_hellshelf_report");
        map.put("midevo:p24b_sightshelf",
                "midevo:p24b_sightshelf_report");
        map.put("midevo:p20a_tome",
                "midevo:p20a_tome_report");
        map.put("midevo:p21a_library",
                "midevo:p21a_library_report");
        map.put("midevo:p27c_godforged_material",
                "midevo:p27c_godforged_material");
        map.put("midevo:p30_ascension",
                "midevo:p30_ascension_report");
        return map;
    }

    /**
     * The returned list is immutable, so the order is fixed once the class loads.
     */
    private static List<String> createLegacyPhaseOrder() {
        return List.of(
                "midevo:p0_seek_freya",
                "midevo:p1_affix_basics",
                "midevo:p2_salvaging",
                "midevo:p3_gem_dust",
                "midevo:p3_gem_dust_report",
                "midevo:p4_gem_cutting",
                "midevo:p5_fused_slate",
                "midevo:p7_reforging",
                "midevo:p6_rebirth_sigil",
                "midevo:p7_reforging_report",
                "midevo:p7c_luminous_material",
                "midevo:p9_socket_and_gem",
                "midevo:p8_socketing_sigil",
                "midevo:p9_socket_and_gem_report",
                "midevo:p10_withdrawal",
                "midevo:p10_withdrawal_report",
                "midevo:p11_unnaming",
                "midevo:p11_unnaming_report",
                "midevo:p12_artifice_formed",
                "midevo:p13_three_stats",
                "midevo:p13_three_stats_report",
                "midevo:p14_seashelf_intro",
                "midevo:p14_seashelf",
                "midevo:p15_infused_seashelf",
                "midevo:p15_infused_seashelf_report",
                "midevo:p16_adjust_shelves",
                "midevo:p16_adjust_shelves_report",
                "midevo:p17_sea_branch",
                "midevo:p17_sea_branch_report",
                "midevo:p18_rectifier",
                "midevo:p18_rectifier_report",
                "midevo:p22b_nether_materials_intro",
                "midevo:p22b_nether_materials",
                "midevo:p22c_arcane_material",
                "midevo:p23b_hellshelf",
                "midevo:p23b_hellshelf_report",
                "midevo:p24b_sightshelf",
                "midevo:p24b_sightshelf_report",
                "midevo:p20a_tome",
                "midevo:p20a_tome_report",
                "midevo:p21a_library",
                "midevo:p21a_library_report",
                "midevo:p25b_deep_materials_intro",
                "midevo:p25b_deep_materials",
                "midevo:p26b_deep_branch",
                "midevo:p26b_deep_branch_report",
                "midevo:p27b_end_materials_intro",
                "midevo:p27b_end_materials",
                "midevo:p27c_godforged_material",
                "midevo:p28b_end_shelves",
                "midevo:p28b_end_shelves_report",
                "midevo:p29_full_understanding",
                "midevo:p30_ascension",
                "midevo:p30_ascension_report");
    }

    /**
     * One phase and the objective indexes that restoreLegacyActive sets to progress 1.
     */
    private record ProgressPreset(String phaseId, int[] completedObjectiveIndexes) {
    }

    /**
     * The result of mapping a legacy phase: the phases to activate and the progress presets to
     * apply after activation.
     */
    private record ActiveMigration(List<String> activePhaseIds,
            List<ProgressPreset> progressPresets) {
    }
}
