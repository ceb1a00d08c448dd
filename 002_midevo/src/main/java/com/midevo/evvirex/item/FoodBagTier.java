/*
 * Lists the three food-bag tiers with their id, slot count, direct-heal cap and cooldown ticks.
 * Every tier uses 600 for both its base and its maximum cooldown.
 */
package com.midevo.evvirex.item;

/**
 * 食品包等级定义，支持不同的槽位数和配置
 */
public enum FoodBagTier {
    BASIC("food_bag", 2, 35f, 600, 600),
    REINFORCED("reinforced_food_bag", 3, 70f, 600, 600),
    GLUTTON("glutton_food_bag", 4, 110f, 600, 600);

    /**
     * This is the highest slotCount of any tier; callers loop up to it and filter with
     * isSlotEnabled.
     */
    public static final int MAX_SLOTS = 4;
    
    private final String id;
    private final int slotCount;
    private final float directHealCap;
    private final int baseCooldownTicks;
    private final int maxCooldownTicks;

    FoodBagTier(String id, int slotCount, float directHealCap, int baseCooldownTicks, int maxCooldownTicks) {
        this.id = id;
        this.slotCount = slotCount;
        this.directHealCap = directHealCap;
        this.baseCooldownTicks = baseCooldownTicks;
        this.maxCooldownTicks = maxCooldownTicks;
    }

    public String getId() {
        return this.id;
    }

    public int getSlotCount() {
        return this.slotCount;
    }

    public float getDirectHealCap() {
        return this.directHealCap;
    }

    public int getBaseCooldownTicks() {
        return this.baseCooldownTicks;
    }

    public int getMaxCooldownTicks() {
        return this.maxCooldownTicks;
    }

    /**
     * Valid slots run from 0 to slotCount-1, so REINFORCED accepts 0, 1 and 2 and rejects 3 and
     * any negative slot.
     */
    public boolean isSlotEnabled(int slot) {
        return slot >= 0 && slot < this.slotCount;
    }

    /**
     * Both heal and buff checks match the enabled slots exactly, so every enabled slot counts as
     * both.
     */
    public boolean isHealSlot(int slot) {
        return isSlotEnabled(slot);
    }

    public boolean isBuffSlot(int slot) {
        return isSlotEnabled(slot);
    }
}
