// Stand-in for Forge's IItemHandler: only what the modpack calls.
package net.minecraftforge.items;

import net.minecraft.world.item.ItemStack;

/** Numbered slots of item stacks. */
public interface IItemHandler {
    int getSlots();

    ItemStack getStackInSlot(int slot);

    ItemStack insertItem(int slot, ItemStack stack, boolean simulate);

    ItemStack extractItem(int slot, int amount, boolean simulate);

    int getSlotLimit(int slot);

    default boolean isItemValid(int slot, ItemStack stack) {
        return true;
    }
}
