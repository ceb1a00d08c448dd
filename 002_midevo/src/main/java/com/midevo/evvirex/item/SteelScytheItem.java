package com.midevo.evvirex.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;

/**
 * Weapon whose tier, damage and speed all come from registration.
 */
public class SteelScytheItem extends SwordItem {
	public SteelScytheItem(Tier tier, int attackDamage, float attackSpeed, Item.Properties properties) {
		super(tier, attackDamage, attackSpeed, properties);
	}
}
