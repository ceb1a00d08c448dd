/*
 * Defines a plain item built with m_41487_(64) and COMMON rarity, with no behaviour.
 */
package com.midevo.evvirex.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;

public class PhantomEyeItem extends Item {
    public PhantomEyeItem() {
        super(new Item.Properties().m_41487_(64).m_41497_(Rarity.COMMON));
    }
}
