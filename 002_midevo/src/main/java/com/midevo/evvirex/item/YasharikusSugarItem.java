/*
 * Defines an item with no behavior of its own, built from properties set with 64 and
 * Rarity.COMMON.
 */
package com.midevo.evvirex.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;

public class YasharikusSugarItem extends Item {
    public YasharikusSugarItem() {
        super(new Properties()
                .m_41487_(64)
                .m_41497_(Rarity.COMMON));
    }
}
