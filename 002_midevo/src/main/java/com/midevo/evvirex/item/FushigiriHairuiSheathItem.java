package com.midevo.evvirex.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;

/**
 * Weapon whose tier, damage and speed all come from registration.
 */
public class FushigiriHairuiSheathItem extends SwordItem {
	public FushigiriHairuiSheathItem(Tier tier, int attackDamage, float attackSpeed, Item.Properties properties) {
		super(tier, attackDamage, attackSpeed, properties);
	}
}
