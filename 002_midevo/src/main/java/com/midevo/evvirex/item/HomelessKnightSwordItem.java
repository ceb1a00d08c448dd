/*
 * A sword built from the given tier, damage and speed whose client-only m_5812_ override returns
 * false.
 */
package com.midevo.evvirex.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.jetbrains.annotations.NotNull;

public class HomelessKnightSwordItem extends SwordItem {
	public HomelessKnightSwordItem(Tier tier, int attackDamage, float attackSpeed, Item.Properties properties) {
		super(tier, attackDamage, attackSpeed, properties);
	}

	/**
	 * The result ignores the stack, so every stack of this item gets the same false.
	 */
	@OnlyIn(Dist.CLIENT)
	@Override
	public boolean m_5812_(@NotNull ItemStack itemstack) {
		return false;
	}
}
