/*
 * Plain Rarity.COMMON item built with m_41487_(64); it defines no behaviour beyond these
 * properties.
 */
package com.midevo.evvirex.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;

public class UngosSugarItem extends Item {

    public UngosSugarItem() {
        super(new Item.Properties()
            .m_41487_(64)
            .m_41497_(Rarity.COMMON)
        );
    }
}
