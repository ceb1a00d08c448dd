package com.midevo.evvirex.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;

import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.type.capability.ICurioItem;

/**
 * Cursium Wing Curio
 *
 * - Equips in the CURIOS 'back' slot
 */
public class CursiumWingItem extends Item implements ICurioItem {

    public CursiumWingItem() {
        super(new Item.Properties()
                .m_41487_(1)           // stack size 1
                .m_41497_(Rarity.COMMON)
        );
    }

    /** Only allow in the 'back' Curio slot */
    @Override
    public boolean canEquip(SlotContext slotContext, ItemStack stack) {
        // Calling equals on the literal means a null slot identifier simply refuses the item
        // rather than throwing.
        return "back".equals(slotContext.identifier());
    }
}
