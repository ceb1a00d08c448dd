/*
 * Defines a rare item built with m_41487_(64) and m_41486_(), with no behavior of its own.
 */
package com.midevo.evvirex.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;

public class DeadingotItem extends Item {

	public DeadingotItem() {
		super(new Item.Properties()
		    .m_41487_(64)
		    .m_41486_()
		    .m_41497_(Rarity.RARE)
		);
	}
}
