package com.midevo.evvirex.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tiers;

/**
 * Weapon that sets its own tier, damage and speed.
 */
public class DiedswordItem extends SwordItem {
	public DiedswordItem() {
		super(Tiers.NETHERITE, 3, -2.4f, new Item.Properties().m_41486_().m_41497_(Rarity.COMMON));
	}
}
