/*
 * Starts one-off monologue dialogues for the nether, sky and end mainline quests when a player
 * reaches particular phases. Every 10 ticks, for a server player who is not already in a dialogue,
 * it walks a fixed ordered list of candidates. Each candidate is a quest, a phase, a completion
 * flag and a dialogue id. The walk stops at the first candidate whose dialogue actually starts, so
 * at most one monologue begins per check. This code only reads the completion flags. Until a flag
 * is set, its monologue is offered again whenever the phase is active and the player is free.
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
public final class AdditionalMainlineMonologueProgression {
    private static final String NETHER_QUEST_ID = "midevo:nether_boss_mainline";
    private static final String SKY_QUEST_ID = "midevo:sky_mainline";
    private static final String END_QUEST_ID = "midevo:end_mainline";

    private AdditionalMainlineMonologueProgression() {
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer player)) {
            return;
        }
        // Skipping players already in dialogue keeps a running monologue from being replaced. It
        // also means the isInDialogue check after a start reflects only the new dialogue.
        if (player.f_19797_ % 10 != 0 || DialogueSessionManager.INSTANCE.isInDialogue(player)) {
            return;
        }
        // getOrCreate is used, so data is treated as non-null by every candidate check below.
        ArcQuestPlayer data = ArcQuestPlayerManager.getOrCreate(player);

        // Candidate order decides priority. If two phases qualify at once, the earlier entry
        // starts and the later one waits for a later check.
        if (tryStartForQuest(
            player,
            data,
            NETHER_QUEST_ID,
            "midevo:p3_defeat_nether_golem",
            "midevo:nether_notes_monologue_completed",
            "midevo:nether_notes_monologue"
        )) {
            return;
        }
        if (tryStartForQuest(
            player,
            data,
            NETHER_QUEST_ID,
            "midevo:p7_defeat_ignis",
            "midevo:nether_ember_monologue_completed",
            "midevo:nether_ember_monologue"
        )) {
            return;
        }
        if (tryStartForQuest(
            player,
            data,
            SKY_QUEST_ID,
            "midevo:p10_restore_broken_seal_4",
            "midevo:sky_maledictus_monologue_completed",
            "midevo:sky_maledictus_monologue"
        )) {
            return;
        }
        if (tryStartForQuest(
            player,
            data,
            END_QUEST_ID,
            "midevo:p3_obtain_void_eye",
            "midevo:end_ruins_monologue_completed",
            "midevo:end_ruins_monologue"
        )) {
            return;
        }
        if (tryStartForQuest(
            player,
            data,
            END_QUEST_ID,
            "midevo:p6_report_faded_avalon_to_rode",
            "midevo:end_golem_monologue_completed",
            "midevo:end_golem_monologue"
        )) {
            return;
        }
        if (tryStartForQuest(
            player,
            data,
            END_QUEST_ID,
            "midevo:p9_defeat_arthur_shadow",
            "midevo:end_avalon_restored_monologue_completed",
            "midevo:end_avalon_restored_monologue"
        )) {
            return;
        }
        if (tryStartForQuest(
            player,
            data,
            END_QUEST_ID,
            "midevo:p10_seek_merlin",
            "midevo:end_arthur_monologue_completed",
            "midevo:end_arthur_monologue"
        )) {
            return;
        }
        // The last candidate's result is not needed, since nothing follows it.
        tryStartForQuest(
            player,
            data,
            END_QUEST_ID,
            "midevo:p11_report_ideal_to_rode",
            "midevo:end_merlin_monologue_completed",
            "midevo:end_merlin_monologue"
        );
    }

    /**
     * Returns true only when the player is in a dialogue after the start call. If starting fails,
     * the caller moves on to the next candidate in the same tick.
     */
    private static boolean tryStartForQuest(
        ServerPlayer player,
        ArcQuestPlayer data,
        String questId,
        String nextPhaseId,
        String completedFlag,
        String dialogueId
    ) {
        // Once the completion flag exists this candidate is permanently skipped, whatever the
        // quest state.
        if (data.hasFlag(completedFlag)) {
            return false;
        }
        QuestRuntimeData quest = data.getActiveQuest(questId);
        // The quest must be active and nextPhaseId must be its active phase. A finished or
        // never-started quest is skipped.
        if (quest == null || !quest.isPhaseActive(nextPhaseId)) {
            return false;
        }
        // The dialogue is started with no entity and a fresh, empty context.
        DialogueSessionManager.INSTANCE.startDialogue(player, null, dialogueId, new DialogueContext());
        return DialogueSessionManager.INSTANCE.isInDialogue(player);
    }
}
