/*
 * Plain item with no behaviour, built with m_41487_(64) and common rarity.
 */
package com.midevo.evvirex.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;

public class StarcoreItem extends Item {
	public StarcoreItem() {
		super(new Item.Properties().m_41487_(64).m_41497_(Rarity.COMMON));
	}
}
