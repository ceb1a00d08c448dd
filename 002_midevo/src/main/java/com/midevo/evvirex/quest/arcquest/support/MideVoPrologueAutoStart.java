/*
 * Starts the prologue quest "midevo:rode_initial_nightwatch", grants its two guides and plays two
 * monologues. On login the quest is accepted, the guides are checked, and the opening monologue is
 * scheduled 100 ticks ahead in PENDING_OPENING_MONOLOGUES. Every server tick repeats the accept
 * and the guide grants, tries the Rode-approach monologue, and starts the opening monologue once
 * its due tick arrives. While the player is in a dialogue, the opening monologue is pushed back 20
 * ticks. Logout clears both per-player maps, and the "_completed" flags on ArcQuestPlayer keep
 * each monologue and guide from repeating.
 */
package com.midevo.evvirex.quest.arcquest.support;

import com.midevo.MidevoMod;
import com.midevo.evvirex.quest.arcquest.guide.AdviceGuide;
import com.midevo.evvirex.quest.arcquest.guide.WaystoneGuide;

import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.arcadia.arc_quest.dialogue.api.DialogueContext;
import org.arcadia.arc_quest.dialogue.runtime.DialogueSessionManager;
import org.arcadia.arc_quest.guide.runtime.GuideUnlockService;
import org.arcadia.arc_quest.quest.data.QuestRuntimeData;
import org.arcadia.arc_quest.quest.logic.QuestProgressHandler;
import org.arcadia.arc_quest.quest.network.QuestRejectCodeDictionary;
import org.arcadia.arc_quest.questplayer.ArcQuestPlayer;
import org.arcadia.arc_quest.questplayer.ArcQuestPlayerManager;

@Mod.EventBusSubscriber(modid = "midevo", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class MideVoPrologueAutoStart {
    /**
     * Delay after login before the opening monologue; a login at currentTick 5000 schedules it for
     * 5100.
     */
    private static final int OPENING_MONOLOGUE_DELAY_TICKS = 100;
    private static final int DIALOGUE_BUSY_RETRY_TICKS = 20;
    private static final String PROLOGUE_START_PHASE = "midevo:p0_read_advice";
    private static final String RODE_APPROACH_PHASE = "midevo:p0_notice_rode";
    private static final String FIRST_WAYSTONE_PHASE = "midevo:p0_activate_waystone";

    private static final GuideUnlockService GUIDE_UNLOCK_SERVICE = new GuideUnlockService();
    /**
     * Due tick of the opening monologue for each player. An entry exists only from scheduling
     * until the monologue fires, is cancelled, or the player logs out.
     */
    private static final Map<UUID, Integer> PENDING_OPENING_MONOLOGUES = new ConcurrentHashMap<>();
    // Players whose prologue auto-start rejection has already been logged, so the
    // per-tick retry warns only once per player.
    private static final Set<UUID> PROLOGUE_REJECTION_WARNED =
            ConcurrentHashMap.newKeySet();

    private MideVoPrologueAutoStart() {
    }

    /**
     * LOWEST priority makes this run after the higher-priority handlers for the same login event.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }

        ArcQuestPlayer data = ArcQuestPlayerManager.getOrCreate(player);
        String questId = "midevo:rode_initial_nightwatch";
        int currentTick = player.m_20194_().m_129921_();

        // Accepting first matters: once the quest is active, shouldScheduleOpeningMonologue checks
        // its start phase instead of the not-completed/not-failed fallback.
        ensurePrologueStarted(player, data);
        grantMissingPrologueGuides(player, data);

        if (shouldScheduleOpeningMonologue(data, questId)) {
            PENDING_OPENING_MONOLOGUES.put(player.m_20148_(), currentTick + OPENING_MONOLOGUE_DELAY_TICKS);
        }
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer player)) {
            return;
        }

        ArcQuestPlayer data = ArcQuestPlayerManager.getOrCreate(player);
        // Repeating these steps every tick retries a rejected accept and catches guide conditions
        // that become true during the session.
        ensurePrologueStarted(player, data);
        grantMissingPrologueGuides(player, data);
        tryStartRodeApproachMonologue(player, data);

        Integer triggerTick = PENDING_OPENING_MONOLOGUES.get(player.m_20148_());
        // With no entry, or before the due tick, nothing more happens this tick. For example, a
        // trigger of 5100 returns at 5099 and goes on at 5100.
        if (triggerTick == null || player.m_20194_().m_129921_() < triggerTick) {
            return;
        }

        String questId = "midevo:rode_initial_nightwatch";
        // The condition is checked again at fire time: if the monologue was completed or the quest
        // left its start phase during the delay, the schedule is dropped.
        if (!shouldScheduleOpeningMonologue(data, questId)) {
            PENDING_OPENING_MONOLOGUES.remove(player.m_20148_());
            return;
        }

        if (DialogueSessionManager.INSTANCE.isInDialogue(player)) {
            // The entry is rescheduled rather than dropped, so the check repeats every 20 ticks
            // while a dialogue is running.
            PENDING_OPENING_MONOLOGUES.put(player.m_20148_(), player.m_20194_().m_129921_() + DIALOGUE_BUSY_RETRY_TICKS);
            return;
        }

        if (DialogueSessionManager.INSTANCE.startDialogue(player, null, "midevo:opening_monologue", new DialogueContext()) != null) {
            data.setFlag("midevo:opening_monologue_seen");
        }
        // The schedule is cleared even when startDialogue returned null, so a failed start is not
        // attempted again until the next login.
        PENDING_OPENING_MONOLOGUES.remove(player.m_20148_());
    }

    @SubscribeEvent
    public static void onPlayerLoggedOut(PlayerEvent.PlayerLoggedOutEvent event) {
        UUID playerId = event.getEntity().m_20148_();
        PENDING_OPENING_MONOLOGUES.remove(playerId);
        PROLOGUE_REJECTION_WARNED.remove(playerId);
    }

    /**
     * Accepts the prologue only when the player has no record of it as active, completed or
     * failed. A rejection is retried on the next call and warned about once per player, until an
     * accept succeeds or the player logs out.
     */
    private static void ensurePrologueStarted(ServerPlayer player, ArcQuestPlayer data) {
        String questId = "midevo:rode_initial_nightwatch";
        if (data.isQuestActive(questId) || data.isQuestCompleted(questId) || data.isQuestFailed(questId)) {
            return;
        }

        QuestRejectCodeDictionary.Code code = QuestProgressHandler.acceptQuestWithCode(player, questId);
        if (code == QuestRejectCodeDictionary.Code.OK) {
            PROLOGUE_REJECTION_WARNED.remove(player.m_20148_());
        } else if (PROLOGUE_REJECTION_WARNED.add(player.m_20148_())) {
            // Warn only on the first rejection per player.
            MidevoMod.LOGGER.warn(
                    "[MideVo] Prologue auto-start rejected for {} with {}; the tick check will keep retrying (further rejections are not logged).",
                    player.m_36316_().getName(),
                    code
            );
        }
    }

    /**
     * Starts the Rode-approach monologue while RODE_APPROACH_PHASE is active, unless the completed
     * flag is set or a dialogue is running. Only the completed flag blocks it, not the seen flag,
     * so the monologue can start again after a dialogue ends.
     */
    private static void tryStartRodeApproachMonologue(ServerPlayer player, ArcQuestPlayer data) {
        if (data.hasFlag("midevo:rode_approach_monologue_completed")
                || DialogueSessionManager.INSTANCE.isInDialogue(player)) {
            return;
        }

        QuestRuntimeData prologue = data.getActiveQuest("midevo:rode_initial_nightwatch");
        if (prologue == null || !prologue.isPhaseActive(RODE_APPROACH_PHASE)) {
            return;
        }

        if (DialogueSessionManager.INSTANCE.startDialogue(player, null, "midevo:rode_approach_monologue", new DialogueContext()) != null) {
            data.setFlag("midevo:rode_approach_monologue_seen");
        }
    }

    /**
     * Returns true while the opening monologue still applies. With the quest active, that is only
     * during PROLOGUE_START_PHASE; with no active quest, only if the quest was neither completed
     * nor failed, so a rejected accept still schedules it.
     */
    private static boolean shouldScheduleOpeningMonologue(ArcQuestPlayer data, String questId) {
        if (data.hasFlag("midevo:opening_monologue_completed")) {
            return false;
        }

        QuestRuntimeData quest = data.getActiveQuest(questId);
        if (quest != null) {
            return quest.isPhaseActive(PROLOGUE_START_PHASE);
        }

        return !data.isQuestCompleted(questId) && !data.isQuestFailed(questId);
    }

    private static void grantMissingPrologueGuides(ServerPlayer player, ArcQuestPlayer data) {
        grantAdviceGuideIfCompleted(player, data);
        grantWaystoneGuideIfFirstWaystoneCompleted(player, data);
    }

    private static void grantAdviceGuideIfCompleted(ServerPlayer player, ArcQuestPlayer data) {
        // The isGuideUnlocked check keeps the grant from running again on every tick once the
        // guide is unlocked.
        if (!data.hasFlag("midevo:opening_monologue_completed") || data.isGuideUnlocked(AdviceGuide.ID)) {
            return;
        }

        GUIDE_UNLOCK_SERVICE.grant(player, AdviceGuide.ID);
    }

    /**
     * Grants the waystone guide when the prologue is completed, or when it is active but in
     * neither PROLOGUE_START_PHASE nor FIRST_WAYSTONE_PHASE. If the quest is not completed and
     * getActiveQuest returns null, nothing is granted.
     */
    private static void grantWaystoneGuideIfFirstWaystoneCompleted(ServerPlayer player, ArcQuestPlayer data) {
        if (data.isGuideUnlocked(WaystoneGuide.ID)) {
            return;
        }

        if (data.isQuestCompleted("midevo:rode_initial_nightwatch")) {
            GUIDE_UNLOCK_SERVICE.grant(player, WaystoneGuide.ID);
            return;
        }

        QuestRuntimeData prologue = data.getActiveQuest("midevo:rode_initial_nightwatch");
        if (prologue == null) {
            return;
        }

        if (prologue.isPhaseActive(PROLOGUE_START_PHASE) || prologue.isPhaseActive(FIRST_WAYSTONE_PHASE)) {
            return;
        }

        GUIDE_UNLOCK_SERVICE.grant(player, WaystoneGuide.ID);
    }
}
