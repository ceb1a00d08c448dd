/*
 * Plain item set up like AdgrainItem: the constructor sets 64 and Rarity.COMMON, and nothing else.
 */
package com.midevo.evvirex.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;

public class AkosaSugarItem  extends Item {
    public AkosaSugarItem() {
        super(new Properties()
                .m_41487_(64)
                .m_41497_(Rarity.COMMON));
    }
}
