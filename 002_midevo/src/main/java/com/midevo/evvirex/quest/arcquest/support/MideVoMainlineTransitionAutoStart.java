/*
 * Automatically accepts the sky mainline quest once the player has the dragon-castle arrival flag
 * and has completed the nether boss mainline quest. The check runs at the end of every server-side
 * player tick, so a rejected accept is simply tried again on the next tick. The REJECTION_WARNED
 * set is shared by the tick and logout handlers: the tick handler adds a player on the first
 * rejection and removes them on acceptance, and logout removes them too.
 */
package com.midevo.evvirex.quest.arcquest.support;

import com.midevo.MidevoMod;

import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.arcadia.arc_quest.quest.logic.QuestProgressHandler;
import org.arcadia.arc_quest.quest.network.QuestRejectCodeDictionary;
import org.arcadia.arc_quest.questplayer.ArcQuestPlayer;
import org.arcadia.arc_quest.questplayer.ArcQuestPlayerManager;

@Mod.EventBusSubscriber(modid = "midevo", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class MideVoMainlineTransitionAutoStart {
    private static final String NETHER_QUEST = "midevo:nether_boss_mainline";
    private static final String SKY_QUEST = "midevo:sky_mainline";
    private static final String DRAGON_CASTLE_ARRIVED_FLAG = "midevo:nether_arrived_dragon_castle";

    // Players whose sky mainline auto-start rejection has already been logged, so the
    // per-tick retry warns only once per player.
    private static final Set<UUID> REJECTION_WARNED =
            ConcurrentHashMap.newKeySet();

    private MideVoMainlineTransitionAutoStart() {
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Only the END phase for a ServerPlayer goes on, so the check runs once per tick and only
        // on the server.
        if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer player)) {
            return;
        }

        ArcQuestPlayer data = ArcQuestPlayerManager.getOrCreate(player);
        if (!data.hasFlag(DRAGON_CASTLE_ARRIVED_FLAG)) {
            return;
        }

        if (!data.isQuestCompleted(NETHER_QUEST)) {
            return;
        }

        // Any existing record of the sky quest (active, completed or failed) stops the attempt. A
        // finished or failed quest is never restarted here, and after a successful accept later
        // ticks exit at this point.
        if (data.isQuestActive(SKY_QUEST) || data.isQuestCompleted(SKY_QUEST) || data.isQuestFailed(SKY_QUEST)) {
            return;
        }

        // Only the OK code counts as success; every other code falls through to the one-time
        // warning below.
        QuestRejectCodeDictionary.Code code = QuestProgressHandler.acceptQuestWithCode(player, SKY_QUEST);
        if (code == QuestRejectCodeDictionary.Code.OK) {
            // Accepted; forget the player so a later rejection is logged again.
            REJECTION_WARNED.remove(player.m_20148_());
            return;
        }

        if (REJECTION_WARNED.add(player.m_20148_())) {
            // First rejection only; later failed attempts stay silent (add returns false).
            MidevoMod.LOGGER.warn(
                    "[MideVo] Sky mainline auto-start rejected for {} with {}; the tick check will keep retrying (further rejections are not logged).",
                    player.m_36316_().getName(),
                    code
            );
        }
    }

    @SubscribeEvent
    public static void onPlayerLoggedOut(PlayerEvent.PlayerLoggedOutEvent event) {
        // Forget the player so a rejection after reconnecting is logged again.
        REJECTION_WARNED.remove(event.getEntity().m_20148_());
    }
}
