/*
 * Defines a shield built with m_41487_(1) whose getMaxDamage returns 6000 for every stack,
 * whatever the stack holds.
 */
package com.midevo.evvirex.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ShieldItem;

public class CrucibleknightshieldItem extends ShieldItem {

    public CrucibleknightshieldItem() {
        super(new Item.Properties()
            .m_41487_(1)
        );
    }

    @Override
    public int getMaxDamage(ItemStack stack) {
        return 6000;
    }
}
