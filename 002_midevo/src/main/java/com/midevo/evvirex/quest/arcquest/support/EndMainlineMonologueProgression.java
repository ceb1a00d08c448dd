/*
 * Starts the two End-mainline monologues from the server-side player tick. The tick handler looks
 * up the active midevo:end_mainline quest and tries the guardian monologue while the end-golem
 * phase is active, then the final monologue while the avatar phase is active. Each monologue is
 * skipped once its completion flag is set. The guardian attempt runs first, and the final attempt
 * runs only if no dialogue is open afterwards. Nothing here sets the completion flags, so while a
 * phase stays active without its flag, the dialogue is started again whenever the player is out of
 * dialogue.
 */
package com.midevo.evvirex.quest.arcquest.support;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.arcadia.arc_quest.dialogue.api.DialogueContext;
import org.arcadia.arc_quest.dialogue.runtime.DialogueSessionManager;
import org.arcadia.arc_quest.quest.data.QuestRuntimeData;
import org.arcadia.arc_quest.questplayer.ArcQuestPlayer;
import org.arcadia.arc_quest.questplayer.ArcQuestPlayerManager;

@Mod.EventBusSubscriber(modid = "midevo", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class EndMainlineMonologueProgression {

    private static final String QUEST_ID = "midevo:end_mainline";
    private static final String END_GOLEM_PHASE = "midevo:p5_defeat_end_golem";
    private static final String AVATAR_PHASE = "midevo:p15_defeat_avatar_of_the_end";

    private EndMainlineMonologueProgression() {
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Only the END phase is handled, so each tick event is acted on once rather than twice.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        // Skips non-server players and every check where f_19797_ is not a multiple of 10, so the
        // quest lookups run on one check in ten.
        if (!(event.player instanceof ServerPlayer player) || player.f_19797_ % 10 != 0) {
            return;
        }
        // Never starts a monologue over a dialogue that is already running.
        if (DialogueSessionManager.INSTANCE.isInDialogue(player)) {
            return;
        }

        ArcQuestPlayer data = ArcQuestPlayerManager.getOrCreate(player);
        QuestRuntimeData quest = data.getActiveQuest(QUEST_ID);
        if (quest == null) {
            return;
        }
        tryStartGuardianMonologue(player, data, quest);
        // Checked again because the guardian attempt may have just opened a dialogue, and starting
        // the final one as well would overlap the two.
        if (DialogueSessionManager.INSTANCE.isInDialogue(player)) {
            return;
        }
        tryStartFinalMonologue(player, data, quest);
    }

    private static void tryStartGuardianMonologue(ServerPlayer player, ArcQuestPlayer data, QuestRuntimeData quest) {
        if (data.hasFlag("midevo:end_guardian_monologue_completed")) {
            return;
        }
        if (!quest.isPhaseActive(END_GOLEM_PHASE)) {
            return;
        }
        // A null second argument and a fresh, empty DialogueContext are passed for every start.
        DialogueSessionManager.INSTANCE.startDialogue(
                player,
                null,
                "midevo:end_mainline_guardian_monologue",
                new DialogueContext());
    }

    private static void tryStartFinalMonologue(ServerPlayer player, ArcQuestPlayer data, QuestRuntimeData quest) {
        if (data.hasFlag("midevo:end_found_player_monologue_completed")) {
            return;
        }
        if (!quest.isPhaseActive(AVATAR_PHASE)) {
            return;
        }
        DialogueSessionManager.INSTANCE.startDialogue(
                player,
                null,
                "midevo:end_mainline_final_monologue",
                new DialogueContext());
    }
}
