/*
 * Advances the sand spear trial quest when a player has the desert necklace while that quest's
 * necklace phase is active. Two Forge handlers send the same custom quest event. One scans the
 * inventory periodically on server player ticks. The other checks the stack on an item entity as
 * soon as a player picks it up. Each call reads the phase fresh from the player's quest data and
 * looks the necklace up in the Forge item registry, so nothing is stored between events and call
 * order does not matter.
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
public final class SandSpearTrialProgression {
    private static final String QUEST_ID = "midevo:sand_spear_trial";
    private static final String PHASE_ID = "midevo:p1a_desert_necklace";
    /**
     * Sent on every qualifying scan or pickup, so it can fire again and again while the player
     * keeps the necklace during the active phase.
     */
    private static final ResourceLocation CUSTOM_ID = ArcQuestNativeSupport.id("midevo:sand_spear_desert_necklace");
    private static final ResourceLocation NECKLACE_ID = ArcQuestNativeSupport.id("cataclysm:necklace_of_the_desert");
    /**
     * With 20, a player is scanned when their own tick count is 0, 20, 40 and so on, which spreads
     * scans across players instead of all on one tick.
     */
    private static final int SCAN_INTERVAL_TICKS = 20;

    private SandSpearTrialProgression() {
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Only the END phase is handled, so each tick is counted once, and non-server players drop
        // out here.
        if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer player)) {
            return;
        }
        // Returns early when this level check is true or when the tick count is not a multiple of
        // the interval, for example at tick 45, where 45 % 20 = 5.
        if (player.m_9236_().m_5776_() || player.f_19797_ % SCAN_INTERVAL_TICKS != 0) {
            return;
        }
        // The phase check runs first, so the inventory is only walked for players who are in the
        // phase.
        if (isNecklacePhaseActive(player) && inventoryHoldsNecklace(player)) {
            QuestEventManager.notifyCustom(player, CUSTOM_ID);
        }
    }

    @SubscribeEvent
    public static void onItemPickup(EntityItemPickupEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        Item necklace = necklaceItem();
        // The pickup event fires before the item reaches the inventory, so the item entity's stack
        // is tested directly instead of rescanning slots.
        if (necklace == null || !event.getItem().m_32055_().m_150930_(necklace)) {
            return;
        }
        if (isNecklacePhaseActive(player)) {
            QuestEventManager.notifyCustom(player, CUSTOM_ID);
        }
    }

    private static boolean isNecklacePhaseActive(ServerPlayer player) {
        QuestRuntimeData quest = activeQuest(player);
        return quest != null && quest.isPhaseActive(PHASE_ID);
    }

    private static boolean inventoryHoldsNecklace(ServerPlayer player) {
        Item necklace = necklaceItem();
        if (necklace == null) {
            return false;
        }
        // Walks every slot by index and returns at the first matching non-empty stack; an
        // inventory without the necklace returns false after the last slot.
        for (int slot = 0; slot < player.m_150109_().m_6643_(); slot++) {
            ItemStack stack = player.m_150109_().m_8020_(slot);
            if (!stack.m_41619_() && stack.m_150930_(necklace)) {
                return true;
            }
        }
        return false;
    }

    private static Item necklaceItem() {
        // Resolved on each call rather than held in a field, and callers treat a null result as
        // having no necklace.
        return ForgeRegistries.ITEMS.getValue(NECKLACE_ID);
    }

    private static QuestRuntimeData activeQuest(ServerPlayer player) {
        ArcQuestPlayer data = ArcQuestPlayerManager.get(player);
        // Missing player quest data gives null here, which isNecklacePhaseActive treats as an
        // inactive phase.
        return data == null ? null : data.getActiveQuest(QUEST_ID);
    }
}
