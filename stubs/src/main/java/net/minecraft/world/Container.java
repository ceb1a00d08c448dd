// Stand-in for Minecraft's Container: only what the modpack calls.
package net.minecraft.world;

import net.minecraft.world.item.ItemStack;

public interface Container {
    /** getItem */
    ItemStack m_8020_(int slot);
    /** getContainerSize */
    int m_6643_();

    /** setItem */
    void m_6836_(int slot, ItemStack stack);

    /** setChanged */
    void m_6596_();

    /** getMaxStackSize */
    default int m_6893_() {
        return 64;
    }
}
