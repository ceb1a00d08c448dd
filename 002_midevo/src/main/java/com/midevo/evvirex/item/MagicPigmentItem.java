/*
 * Defines a plain item whose m_5812_ always returns true and whose tooltip gets two colored lines.
 */
package com.midevo.evvirex.item;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class MagicPigmentItem extends Item {
	public MagicPigmentItem() {
		super(new Item.Properties().m_41487_(64).m_41497_(Rarity.EPIC));
	}

	@Override
	public boolean m_5812_(ItemStack stack) {
		return true;
	}

	@Override
	public void m_7373_(ItemStack itemstack, @Nullable Level level, List<Component> list, TooltipFlag flag) {
		// Both lines are added before the superclass call, so they come above anything it adds;
		// the first is LIGHT_PURPLE and the second DARK_PURPLE.
		list.add(Component.m_237115_("tooltip.midevo.magic_pigment")
				.m_130940_(ChatFormatting.LIGHT_PURPLE));
		list.add(Component.m_237115_("tooltip.midevo.magic_pigment.extra")
				.m_130940_(ChatFormatting.DARK_PURPLE));
		super.m_7373_(itemstack, level, list, flag);
	}
}
