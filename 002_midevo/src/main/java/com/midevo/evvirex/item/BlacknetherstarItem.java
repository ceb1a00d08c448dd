/*
 * Defines a rare item with fixed builder properties, and its m_5812_ returns true for every stack
 * whatever the stack contains.
 */
package com.midevo.evvirex.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

public class BlacknetherstarItem extends Item {
    public BlacknetherstarItem() {
        super(new Item.Properties()
            .m_41487_(1)
            .m_41486_()
            .m_41497_(Rarity.RARE)
        );
    }

    // Force enchanted glint on client
    @OnlyIn(Dist.CLIENT)
    @Override
    public boolean m_5812_(ItemStack stack) {
        return true;
    }
}
