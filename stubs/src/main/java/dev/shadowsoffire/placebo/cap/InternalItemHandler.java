// Stand-in for Placebo's InternalItemHandler: only what the modpack calls.
package dev.shadowsoffire.placebo.cap;

import java.util.Arrays;

import net.minecraft.world.item.ItemStack;

/** A fixed number of item slots a menu or block keeps for itself. */
public class InternalItemHandler {
    private final ItemStack[] stacks;

    public InternalItemHandler(int size) {
        this.stacks = new ItemStack[size];
        Arrays.fill(this.stacks, ItemStack.f_41583_);
    }

    public ItemStack getStackInSlot(int slot) {
        return this.stacks[slot];
    }
}
