// Stand-in for Minecraft's Container: only what the modpack calls.
package net.minecraft.world;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.entity.player.Player;

public interface Container {
    /** getItem */
    ItemStack m_8020_(int slot);
    /** getContainerSize */
    int m_6643_();

    /** setItem */
    void m_6836_(int slot, ItemStack stack);

    /** setChanged */
    void m_6596_();

    /** removeItem: takes up to count from the slot */
    default ItemStack m_7407_(int slot, int count) {
        ItemStack stack = m_8020_(slot);
        if (stack.m_41619_() || count <= 0) {
            return ItemStack.f_41583_;
        }
        ItemStack taken = stack.m_41777_();
        taken.m_41764_(Math.min(count, stack.m_41613_()));
        stack.m_41774_(taken.m_41613_());
        m_6596_();
        return taken;
    }

    /** stillValid */
    default boolean m_6542_(Player player) {
        return true;
    }

    /** getMaxStackSize */
    default int m_6893_() {
        return 64;
    }
}
