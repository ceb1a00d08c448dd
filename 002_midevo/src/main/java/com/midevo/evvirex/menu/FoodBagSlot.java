package com.midevo.evvirex.menu;

import com.midevo.evvirex.item.FoodBagTier;

import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.SlotItemHandler;

/**
 * Bag slot gated by the tier. Disabled indices are inactive and accept nothing. Enabled ones take
 * food, one item each.
 */
public class FoodBagSlot extends SlotItemHandler {
    private final int foodBagSlotIndex;
    private final FoodBagTier tier;

    public FoodBagSlot(IItemHandler itemHandler, int index, int xPosition, int yPosition, FoodBagTier tier) {
        super(itemHandler, index, xPosition, yPosition);
        this.foodBagSlotIndex = index;
        this.tier = tier;
    }

    // 해당 tier 가방에서 slot 활성화 여부 판단
    private boolean isSlotEnabled() {
        return tier.isSlotEnabled(foodBagSlotIndex);
    }

    // 활성화된 슬롯에는 음식만 넣을 수 있음
    @Override
    public boolean m_5857_(ItemStack stack) {
        return isSlotEnabled() && !stack.m_41619_() && stack.m_41614_();
    }

    // tier에서 비활성화된 슬롯은 사용하지 않음
    @Override
    public boolean m_6659_() {
        return isSlotEnabled();
    }

    // 슬롯당 한 개만
    @Override
    public int m_6641_() {
        return 1;
    }
}
