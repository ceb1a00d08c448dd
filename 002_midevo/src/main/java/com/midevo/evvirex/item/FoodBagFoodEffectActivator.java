/*
 * Applies each stored food in a food bag by running finishUsingItem on a one-item copy of it, then
 * rolls back what that call did to the player. For every slot the tier enables that holds a
 * non-empty food stack, activateSingleFood captures a PlayerStateSnapshot, invokes finishUsingItem
 * and restores the snapshot in a finally block. The snapshot covers food level, saturation,
 * exhaustion, health, the selected slot and a copy of every inventory stack. Anything the call
 * changes outside those fields is kept. The bag's handler contents are read here but never written
 * back.
 */
package com.midevo.evvirex.item;

import com.midevo.evvirex.util.FoodBagInventoryUtil;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.ItemStackHandler;

/**
 * 食物效果激活器。
 * 
 * 为食用包中所有非空食物槽的食物调用 finishUsingItem，
 * 并保存/恢复玩家状态以清除原版回复。
 */
public final class FoodBagFoodEffectActivator {
    private FoodBagFoodEffectActivator() {
    }

    /**
     * 为食用包中所有可用槽位已启用的食物调用 finishUsingItem。
     * 
     * @param player 服务端玩家
     * @param bagStack 食用包物品堆栈
     * @param tier 食用包等级（用于确定哪些槽可用）
     */
    public static void activateFoodEffectsByFinishUsing(ServerPlayer player, ItemStack bagStack, FoodBagTier tier) {
        if (player.m_9236_().m_5776_()) {
            return;
        }

        // Stacks read from this handler are not modified here; activateSingleFood works on a copy
        // of each one.
        ItemStackHandler handler = FoodBagInventoryUtil.createHandler(bagStack);
        ServerLevel level = player.m_284548_();

        // 为每个已启用的槽调用 finishUsingItem
        for (int slot = 0; slot < FoodBagTier.MAX_SLOTS; slot++) {
            if (!tier.isSlotEnabled(slot)) {
                continue;
            }

            ItemStack foodStack = handler.getStackInSlot(slot);
            // Skips stacks that are empty or not food.
            if (foodStack.m_41619_() || !foodStack.m_41614_()) {
                continue;
            }

            // 用副本调用 finishUsingItem，避免改变原物品
            activateSingleFood(player, level, foodStack);
        }
    }

    /**
     * 为单个食物调用 finishUsingItem，同时保存/恢复玩家状态。
     */
    private static void activateSingleFood(ServerPlayer player, ServerLevel level, ItemStack sourceFoodStack) {
        // 创建单个食物的副本（count=1）
        ItemStack simulationStack = sourceFoodStack.m_41777_();
        // Forcing a count of 1 makes each slot activate exactly once, whatever it holds; a slot
        // holding 16 items still triggers a single finishUsingItem.
        simulationStack.m_41764_(1);

        // 保存玩家状态
        PlayerStateSnapshot snapshot = PlayerStateSnapshot.capture(player);

        // The finally block restores the snapshot even if finishUsingItem throws, so a failing
        // food cannot leave hunger, health or inventory altered.
        try {
            // 调用 finishUsingItem 激活食物效果
            simulationStack.m_41671_(level, player);
        } finally {
            // 恢复玩家状态以清除原版 finishUsingItem 对玩家的修改
            snapshot.restore(player);
        }
    }

    /**
     * 玩家状态快照类，用于保存和恢复玩家状态。
     */
    private static final class PlayerStateSnapshot {
        private final int foodLevel;
        private final float saturationLevel;
        private final float exhaustionLevel;
        private final float health;
        private final int selectedSlot;
        /**
         * Holds per-index copies of each inventory stack, so later changes to the live stacks
         * cannot alter what gets restored.
         */
        private final List<ItemStack> inventoryContents;

        private PlayerStateSnapshot(
                int foodLevel,
                float saturationLevel,
                float exhaustionLevel,
                float health,
                int selectedSlot,
                List<ItemStack> inventoryContents
        ) {
            this.foodLevel = foodLevel;
            this.saturationLevel = saturationLevel;
            this.exhaustionLevel = exhaustionLevel;
            this.health = health;
            this.selectedSlot = selectedSlot;
            this.inventoryContents = inventoryContents;
        }

        /**
         * 从当前玩家状态创建快照。
         */
        private static PlayerStateSnapshot capture(ServerPlayer player) {
            FoodData foodData = player.m_36324_();
            Inventory inventory = player.m_150109_();

            // Each stack is copied at capture, so whatever finishUsingItem does to the live
            // inventory does not reach the saved list.
            List<ItemStack> contents = new ArrayList<>(inventory.m_6643_());
            for (int i = 0; i < inventory.m_6643_(); i++) {
                contents.add(inventory.m_8020_(i).m_41777_());
            }

            return new PlayerStateSnapshot(
                    foodData.m_38702_(),
                    foodData.m_38722_(),
                    foodData.m_150380_(),
                    player.m_21223_(),
                    inventory.f_35977_,
                    contents
            );
        }

        /**
         * 恢复玩家状态到快照时刻的状态。
         */
        private void restore(ServerPlayer player) {
            FoodData foodData = player.m_36324_();
            Inventory inventory = player.m_150109_();

            // 恢复食物数据
            foodData.m_38705_(this.foodLevel);
            foodData.m_38717_(this.saturationLevel);
            foodData.m_150378_(this.exhaustionLevel);

            // 恢复生命值
            float maxHealth = player.m_21233_();
            // The restored health is clamped to 1..max. A snapshot taken at 0.5 health restores
            // 1.0, and a max that drops during the call caps the restored value.
            player.m_21153_(Mth.m_14036_(this.health, 1.0F, maxHealth));

            // 恢复物品栏
            int restoreSize = Math.min(inventory.m_6643_(), this.inventoryContents.size());
            for (int i = 0; i < restoreSize; i++) {
                // A fresh copy is written each time, so the snapshot list never shares stacks with
                // the live inventory.
                inventory.m_6836_(i, this.inventoryContents.get(i).m_41777_());
            }

            // 恢复选中槽位
            inventory.f_35977_ = Mth.m_14045_(this.selectedSlot, 0, 8);

            // 同步到客户端
            inventory.m_6596_();
            // The first menu is always synced. The second is synced only when it is a different
            // object, so the same menu is not broadcast twice.
            player.f_36095_.m_38946_();
            if (player.f_36096_ != player.f_36095_) {
                player.f_36096_.m_38946_();
            }
        }
    }
}
