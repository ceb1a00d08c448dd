/*
 * Keeps a four-slot item handler in step with a bag stack's tag: createHandler loads the saved
 * contents, and every slot change writes them back under TAG_ITEMS, so the stack's tag is the only
 * lasting store.
 */
package com.midevo.evvirex.util;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.ItemStackHandler;

public final class FoodBagInventoryUtil {
    public static final String TAG_ITEMS = "MideVoFoodBagItems";

    private FoodBagInventoryUtil() {
    }

    public static ItemStackHandler createHandler(ItemStack bagStack) {
        ItemStackHandler handler = new ItemStackHandler(4) {
            @Override
            public int getSlotLimit(int slot) {
                // Each of the four slots holds at most one item.
                return 1;
            }

            @Override
            protected void onContentsChanged(int slot) {
                saveHandler(bagStack, this);
            }
        };

        loadHandler(bagStack, handler);

        return handler;
    }

    public static void loadHandler(ItemStack bagStack, ItemStackHandler handler) {
        if (bagStack.m_41619_()) {
            return;
        }

        CompoundTag tag = bagStack.m_41783_();

        if (tag == null) {
            return;
        }

        // Type 10 is a compound tag; a missing or differently typed entry leaves the handler
        // empty.
        if (tag.m_128425_(TAG_ITEMS, 10)) {
            handler.deserializeNBT(tag.m_128469_(TAG_ITEMS));
        }
    }

    public static void saveHandler(ItemStack bagStack, ItemStackHandler handler) {
        if (bagStack.m_41619_()) {
            return;
        }

        CompoundTag tag = bagStack.m_41784_();
        tag.m_128365_(TAG_ITEMS, handler.serializeNBT());
    }
}
