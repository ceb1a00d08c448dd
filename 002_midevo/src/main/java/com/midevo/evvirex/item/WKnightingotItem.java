/*
 * Defines a plain rare item that stacks to 64 and has no behaviour beyond its properties.
 */
package com.midevo.evvirex.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;

public class WKnightingotItem extends Item {

    public WKnightingotItem() {
        super(new Item.Properties()
                .m_41487_(64)
                .m_41486_()
                .m_41497_(Rarity.RARE));
    }
}
