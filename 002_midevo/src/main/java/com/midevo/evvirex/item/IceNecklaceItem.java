/*
 * A plain Item whose Properties set m_41487_(64) and Rarity.COMMON, with no behaviour of its own.
 */
package com.midevo.evvirex.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;

public class IceNecklaceItem extends Item {
	public IceNecklaceItem() {
		super(new Item.Properties().m_41487_(64).m_41497_(Rarity.COMMON));
	}
}
