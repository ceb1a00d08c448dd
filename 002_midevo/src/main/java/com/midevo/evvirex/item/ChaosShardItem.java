/*
 * Defines a rare item built with m_41487_(1) and no behavior beyond its builder properties.
 */
package com.midevo.evvirex.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;

public class ChaosShardItem extends Item {
    public ChaosShardItem() {
        super(new Item.Properties()
                .m_41487_(1)
                .m_41497_(Rarity.RARE)
        );
    }
}
