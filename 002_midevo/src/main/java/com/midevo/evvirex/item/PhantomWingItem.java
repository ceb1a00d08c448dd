/*
 * Defines a plain item built with m_41487_(64) and COMMON rarity, nothing more.
 */
package com.midevo.evvirex.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;

public class PhantomWingItem extends Item {
    public PhantomWingItem() {
        super(new Item.Properties().m_41487_(64).m_41497_(Rarity.COMMON));
    }

}
