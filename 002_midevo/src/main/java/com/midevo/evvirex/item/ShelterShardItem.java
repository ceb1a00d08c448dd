/*
 * Item with no behavior of its own; its properties give m_41487_ the value 1 and set rarity to
 * RARE.
 */
package com.midevo.evvirex.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;

public class ShelterShardItem extends Item {

    public ShelterShardItem() {
        super(
                new Item.Properties()
                        .m_41487_(1)
                        .m_41497_(Rarity.RARE)
        );
    }
}
