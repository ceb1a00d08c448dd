package com.midevo.evvirex.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;

public class IceCoinItem extends Item {
	/**
	 * m_41487_ gets 24 here, as sibling items call it; m_8120_ then receives null.
	 */
	public IceCoinItem() {
		super(new Item.Properties().m_41487_(24).m_41497_(Rarity.COMMON));
		m_8120_(null);
	}
}
