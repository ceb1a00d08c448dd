/*
 * Advances the nether boss mainline quest when a player gets the cinderous soulcaller during the
 * quest's soulcaller phase. Three server-side handlers send one custom quest event: a periodic
 * inventory scan every 20 player ticks, crafting the item, and picking it up. Each path joins
 * isSoulcaller and isSoulcallerPhaseActive in a single condition. Both helpers read registry and
 * quest data anew on every call, so no state is kept between events.
 */
package com.midevo.evvirex.quest.arcquest.support;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.EntityItemPickupEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

import org.arcadia.arc_quest.quest.data.QuestRuntimeData;
import org.arcadia.arc_quest.quest.tracking.QuestEventManager;
import org.arcadia.arc_quest.questplayer.ArcQuestPlayer;
import org.arcadia.arc_quest.questplayer.ArcQuestPlayerManager;

@Mod.EventBusSubscriber(modid = "midevo", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class TyrosTrialProgression {
    private static final String QUEST_ID = "midevo:nether_boss_mainline";
    private static final String PHASE_ID = "midevo:p6a_obtain_soulcaller";
    private static final ResourceLocation CUSTOM_ID = ArcQuestNativeSupport.id("midevo:tyros_soulcaller_obtained");
    private static final ResourceLocation SOULCALLER_ID = ArcQuestNativeSupport.id("irons_spellbooks:cinderous_soulcaller");
    /**
     * At 20, the scan runs when the player's tick count is 0, 20, 40 and so on.
     */
    private static final int SCAN_INTERVAL_TICKS = 20;

    private TyrosTrialProgression() {
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Only the END phase of server players passes, so each tick triggers at most one scan per
        // player.
        if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer player)) {
            return;
        }
        // Skips when this level check is true or the tick count is not a multiple of 20; for
        // example, at tick 60 the scan runs and at tick 61 it does not.
        if (player.m_9236_().m_5776_() || player.f_19797_ % SCAN_INTERVAL_TICKS != 0) {
            return;
        }
        if (isSoulcallerPhaseActive(player) && inventoryHoldsSoulcaller(player)) {
            QuestEventManager.notifyCustom(player, CUSTOM_ID);
        }
    }

    @SubscribeEvent
    public static void onItemCrafted(PlayerEvent.ItemCraftedEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        // The crafted result stack is tested first, so crafting any other item never touches the
        // quest data.
        if (isSoulcaller(event.getCrafting()) && isSoulcallerPhaseActive(player)) {
            QuestEventManager.notifyCustom(player, CUSTOM_ID);
        }
    }

    @SubscribeEvent
    public static void onItemPickup(EntityItemPickupEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        // Pickup is checked on the item entity's stack, since the event comes before the item is
        // added to the inventory.
        if (isSoulcaller(event.getItem().m_32055_()) && isSoulcallerPhaseActive(player)) {
            QuestEventManager.notifyCustom(player, CUSTOM_ID);
        }
    }

    private static boolean isSoulcallerPhaseActive(ServerPlayer player) {
        ArcQuestPlayer data = ArcQuestPlayerManager.get(player);
        // With no quest data for the player, the phase counts as inactive and no event is sent.
        if (data == null) {
            return false;
        }
        QuestRuntimeData quest = data.getActiveQuest(QUEST_ID);
        return quest != null && quest.isPhaseActive(PHASE_ID);
    }

    private static boolean inventoryHoldsSoulcaller(ServerPlayer player) {
        // Each slot goes through isSoulcaller, which repeats the registry lookup for that slot;
        // the loop stops at the first match.
        for (int slot = 0; slot < player.m_150109_().m_6643_(); slot++) {
            if (isSoulcaller(player.m_150109_().m_8020_(slot))) {
                return true;
            }
        }
        return false;
    }

    private static boolean isSoulcaller(ItemStack stack) {
        Item soulcaller = ForgeRegistries.ITEMS.getValue(SOULCALLER_ID);
        // A null registry result or an empty stack gives false, so all three paths stay silent in
        // either case.
        return soulcaller != null && !stack.m_41619_() && stack.m_150930_(soulcaller);
    }
}
