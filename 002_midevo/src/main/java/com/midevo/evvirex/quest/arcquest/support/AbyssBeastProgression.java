/*
 * Sends a custom quest objective for the abyss beast quest when a player in its sacrifice phase
 * holds or picks up the sacrifice item. There are two triggers. A per-player tick handler scans
 * the whole inventory once every SCAN_INTERVAL_TICKS ticks, and a pickup handler checks the
 * picked-up stack. Both triggers check the phase through the player's quest data before notifying.
 * The notification is sent again on every scan while the item stays in the inventory, so the quest
 * side must tolerate repeats.
 */
package com.midevo.evvirex.quest.arcquest.support;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.EntityItemPickupEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

import org.arcadia.arc_quest.quest.data.QuestRuntimeData;
import org.arcadia.arc_quest.quest.tracking.QuestEventManager;
import org.arcadia.arc_quest.questplayer.ArcQuestPlayer;
import org.arcadia.arc_quest.questplayer.ArcQuestPlayerManager;

@Mod.EventBusSubscriber(modid = "midevo", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class AbyssBeastProgression {
    private static final String QUEST_ID = "midevo:abyss_beast";
    private static final String PHASE_ID = "midevo:p0a_abyssal_sacrifice";
    /**
     * The objective id is built from the quest id plus a suffix, so it stays tied to QUEST_ID.
     */
    private static final ResourceLocation CUSTOM_ID = ArcQuestNativeSupport.id(
        QUEST_ID + "_abyssal_sacrifice"
    );
    private static final ResourceLocation SACRIFICE_ID = ArcQuestNativeSupport.id("cataclysm:abyssal_sacrifice");
    /**
     * The tick counter is checked modulo this value, so with 20 a scan runs when the counter is 0,
     * 20, 40 and so on.
     */
    private static final int SCAN_INTERVAL_TICKS = 20;

    private AbyssBeastProgression() {
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Only the END phase of server-side players is handled, so each player is processed at
        // most once per tick.
        if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer player)) {
            return;
        }
        // For example, a counter of 40 passes this check and goes on to scan, while 41 returns
        // here.
        if (player.m_9236_().m_5776_() || player.f_19797_ % SCAN_INTERVAL_TICKS != 0) {
            return;
        }
        // The phase check runs first, so the inventory walk only happens for players actually in
        // the sacrifice phase.
        if (isSacrificePhaseActive(player) && inventoryHoldsSacrifice(player)) {
            QuestEventManager.notifyCustom(player, CUSTOM_ID);
        }
    }

    @SubscribeEvent
    public static void onItemPickup(EntityItemPickupEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        Item sacrifice = sacrificeItem();
        // The lookup result is null-checked before comparing stacks. The phase is checked last
        // because the item comparison needs no quest data.
        if (sacrifice != null && event.getItem().m_32055_().m_150930_(sacrifice) && isSacrificePhaseActive(player)) {
            QuestEventManager.notifyCustom(player, CUSTOM_ID);
        }
    }

    /**
     * Returns false when the player has no quest data, the quest is not active, or the phase is
     * not the current one.
     */
    private static boolean isSacrificePhaseActive(ServerPlayer player) {
        QuestRuntimeData quest = activeQuest(player);
        return quest != null && quest.isPhaseActive(PHASE_ID);
    }

    private static boolean inventoryHoldsSacrifice(ServerPlayer player) {
        Item sacrifice = sacrificeItem();
        if (sacrifice == null) {
            return false;
        }
        // Walks every slot and stops at the first non-empty stack of the sacrifice item.
        for (int slot = 0; slot < player.m_150109_().m_6643_(); slot++) {
            ItemStack stack = player.m_150109_().m_8020_(slot);
            if (!stack.m_41619_() && stack.m_150930_(sacrifice)) {
                return true;
            }
        }
        return false;
    }

    private static Item sacrificeItem() {
        return ForgeRegistries.ITEMS.getValue(SACRIFICE_ID);
    }

    private static QuestRuntimeData activeQuest(ServerPlayer player) {
        ArcQuestPlayer data = ArcQuestPlayerManager.get(player);
        // A player without quest data yields null rather than failing.
        return data == null ? null : data.getActiveQuest(QUEST_ID);
    }
}
