/*
 * Plain item built with m_41487_(1) and Rarity.RARE; it adds no behaviour of its own.
 */
package com.midevo.evvirex.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;

public class StrifeShardItem extends Item {
    public StrifeShardItem() {
        super(new Item.Properties().m_41487_(1).m_41497_(Rarity.RARE));
    }
}
