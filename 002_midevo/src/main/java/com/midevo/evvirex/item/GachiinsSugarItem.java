/*
 * A plain item with a stack size of 64 and common rarity, with no behaviour of its own.
 */
package com.midevo.evvirex.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;

public class GachiinsSugarItem extends Item {
    public GachiinsSugarItem() {
        super(new Properties().m_41487_(64).m_41497_(Rarity.COMMON));
    }
}
