/*
 * Heals players gradually from a pool of healing stored in their persistent data. addRecovery adds
 * to the pool. The END-phase tick handler on the server counts ticks, and every 40 ticks it heals
 * 1 point and adds 4 exhaustion if the player is below max health and has a food level of at least
 * 18. Both tags are removed once the pool is spent.
 */
package com.midevo.evvirex.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * 食用包持续恢复系统。
 * 
 * 累积的治疗量以每 40 ticks 恢复 1 点血量的方式逐步恢复，
 * 仅在玩家饥饿值不低于 18 且未满血时生效。
 */
@Mod.EventBusSubscriber(modid = "midevo", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class FoodBagRecoveryManager {
    /**
     * Keys in the player's persistent tag; the pool and the timer carry over from tick to tick
     * through them.
     */
    private static final String TAG_REMAINING = "MideVoFoodBagOverTimeHealRemaining";
    private static final String TAG_TIMER = "MideVoFoodBagOverTimeHealTimer";

    private static final int HEAL_INTERVAL_TICKS = 40;
    private static final float HEAL_PER_INTERVAL = 1.0f;
    private static final float EXHAUSTION_PER_HEAL = 4.0f;

    private FoodBagRecoveryManager() {
    }

    public static void addRecovery(ServerPlayer player, float amount) {
        // Zero or negative amounts are ignored, so the pool only grows here.
        if (amount <= 0.0f) {
            return;
        }

        CompoundTag data = player.getPersistentData();
        // A missing key reads as 0, so the first call starts the pool at the given amount.
        float current = data.m_128457_(TAG_REMAINING);
        data.m_128350_(TAG_REMAINING, current + amount);
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        if (event.player.m_9236_().m_5776_()) {
            return;
        }
        if (!(event.player instanceof ServerPlayer player)) {
            return;
        }

        tickRecovery(player);
    }

    private static void tickRecovery(ServerPlayer player) {
        CompoundTag data = player.getPersistentData();
        float remaining = data.m_128457_(TAG_REMAINING);
        // With an empty pool the timer does not advance and keeps its last stored value.
        if (remaining <= 0.0f) {
            return;
        }

        int timer = data.m_128451_(TAG_TIMER) + 1;
        if (timer < HEAL_INTERVAL_TICKS) {
            data.m_128405_(TAG_TIMER, timer);
            return;
        }

        // The timer resets at every interval even when the heal is then skipped. A player at full
        // health or with too little food therefore waits a whole new 40 ticks after the condition
        // clears.
        data.m_128405_(TAG_TIMER, 0);

        if (player.m_21223_() >= player.m_21233_()) {
            return;
        }
        if (player.m_36324_().m_38702_() < 18) {
            return;
        }

        player.m_5634_(HEAL_PER_INTERVAL);
        player.m_36324_().m_38703_(EXHAUSTION_PER_HEAL);
        // Each heal lowers the pool by 1. A pool of 2.5 takes three heals; the last one leaves
        // -0.5, which clears both tags.
        remaining -= HEAL_PER_INTERVAL;

        if (remaining <= 0.0f) {
            data.m_128473_(TAG_REMAINING);
            data.m_128473_(TAG_TIMER);
        } else {
            data.m_128350_(TAG_REMAINING, remaining);
        }
    }
}
