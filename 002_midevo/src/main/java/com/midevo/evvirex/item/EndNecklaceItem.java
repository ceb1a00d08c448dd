/*
 * Plain item with no behaviour of its own that stacks to 64 with common rarity.
 */
package com.midevo.evvirex.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;

public class EndNecklaceItem extends Item {
    public EndNecklaceItem() {
        super(new Item.Properties()
                .m_41487_(64)
                .m_41497_(Rarity.COMMON));
    }
}
