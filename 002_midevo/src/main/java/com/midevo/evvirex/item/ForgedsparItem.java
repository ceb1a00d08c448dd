/*
 * A plain item with a stack size of 24 and common rarity; the constructor also calls m_8120_ with
 * null.
 */
package com.midevo.evvirex.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;

public class ForgedsparItem extends Item {

    public ForgedsparItem() {
        super(new Item.Properties()
                .m_41487_(24)
                .m_41497_(Rarity.COMMON));
        m_8120_(null);
    }
}
