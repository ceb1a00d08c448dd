// Stand-in for Forge's IItemHandlerModifiable: only what the modpack calls.
package net.minecraftforge.items;

import net.minecraft.world.item.ItemStack;

/** Slots whose stacks can be set directly. */
public interface IItemHandlerModifiable extends IItemHandler {
    void setStackInSlot(int slot, ItemStack stack);
}
