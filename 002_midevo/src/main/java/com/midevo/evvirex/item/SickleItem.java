/*
 * Sword built with the stock SwordItem constructor; on the client it overrides m_5812_ to return
 * false for every stack.
 */
package com.midevo.evvirex.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.jetbrains.annotations.NotNull;

public class SickleItem extends SwordItem {
	public SickleItem(Tier tier, int attackDamage, float attackSpeed, Item.Properties properties) {
		super(tier, attackDamage, attackSpeed, properties);
	}

	/**
	 * Marked client-only, so this override is present only on the client distribution.
	 */
	@OnlyIn(Dist.CLIENT)
	public boolean m_5812_(@NotNull ItemStack itemstack) {
		return false;
	}
}
