/*
 * A plain Item whose Properties set m_41487_(1) and Rarity.RARE, with no behaviour of its own.
 */
package com.midevo.evvirex.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;

public class GloryShardItem extends Item {
	public GloryShardItem() {
		super(new Item.Properties().m_41487_(1).m_41497_(Rarity.RARE));
	}
}
