/*
 * Defines a plain item built with m_41487_(1) and RARE rarity, with no behaviour.
 */
package com.midevo.evvirex.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;

public class OrderShardItem extends Item {
    public OrderShardItem() {
        super(new Item.Properties().m_41487_(1).m_41497_(Rarity.RARE));
    }
}
