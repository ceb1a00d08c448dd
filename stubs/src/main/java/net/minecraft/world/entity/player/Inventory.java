// Stand-in for Minecraft's Inventory: only what the modpack calls.
package net.minecraft.world.entity.player;

import net.minecraft.world.item.ItemStack;

/** 36 main slots, 4 armour slots and the offhand, in one list. */
public class Inventory implements net.minecraft.world.Container {
    public static final int INVENTORY_SIZE = 36;
    private final ItemStack[] items = new ItemStack[41];
    public final Player f_35978_;
    public int f_35977_;

    public Inventory(Player player) {
        this.f_35978_ = player;
        java.util.Arrays.fill(this.items, ItemStack.f_41583_);
    }

    public int m_6643_() {
        return this.items.length;
    }

    public ItemStack m_8020_(int slot) {
        return slot >= 0 && slot < this.items.length ? this.items[slot] : ItemStack.f_41583_;
    }

    public void m_6836_(int slot, ItemStack stack) {
        if (slot >= 0 && slot < this.items.length) this.items[slot] = stack;
    }

    public ItemStack m_36056_() {
        return m_8020_(this.f_35977_);
    }

    /** Puts the stack into the first empty main slot; false when the inventory is full. */
    public boolean m_36054_(ItemStack stack) {
        if (stack.m_41619_()) return false;
        for (int i = 0; i < INVENTORY_SIZE; i++) {
            if (this.items[i].m_41619_()) {
                this.items[i] = stack.m_41777_();
                stack.m_41764_(0);
                return true;
            }
        }
        return false;
    }

    public void m_6596_() {
    }

    /**
     * clearOrCountMatchingItems: with maxCount 0 counts the matching items; else takes up to maxCount of them (all when
     * negative) and answers how many it took. The crafting grid is not part of this inventory and is not searched.
     */
    public int m_36022_(java.util.function.Predicate<ItemStack> predicate, int maxCount, net.minecraft.world.Container craftSlots) {
        int found = 0;
        for (int i = 0; i < this.items.length && (maxCount <= 0 || found < maxCount); i++) {
            ItemStack stack = this.items[i];
            int taken = !predicate.test(stack) ? 0 : maxCount <= 0 ? stack.m_41613_() : Math.min(maxCount - found, stack.m_41613_());
            if (maxCount != 0) stack.m_41774_(taken);
            found += taken;
        }
        return found;
    }

    /** getDisplayName: "Inventory" */
    public net.minecraft.network.chat.Component m_5446_() {
        return net.minecraft.network.chat.Component.m_237115_("container.inventory");
    }
}
