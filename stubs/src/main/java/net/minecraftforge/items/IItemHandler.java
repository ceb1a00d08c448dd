// Stand-in for Forge's IItemHandler: only what the modpack calls.
package net.minecraftforge.items;

import net.minecraft.world.item.ItemStack;

/** Numbered slots of item stacks. */
public interface IItemHandler {
    int getSlots();

    ItemStack getStackInSlot(int slot);
}
