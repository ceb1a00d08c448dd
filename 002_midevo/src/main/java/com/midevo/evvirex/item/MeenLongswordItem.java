/*
 * Defines a weapon on the epicfight WeaponItem base that tags its stacks with one fixed skin
 * identifier through the ISkinnedItem helpers. m_7968_ and the static createSkinnedItemStack tag
 * new stacks, and m_6883_ re-applies a missing tag for a LivingEntity holder. m_7836_ calls
 * refreshCraftedSkin; it and m_6883_ act only while m_5776_() is false. The tooltip adds four
 * fixed lines after the superclass ones.
 */
package com.midevo.evvirex.item;

import com.midevo.evvirex.init.MideVoModItems;
import com.midevo.evvirex.util.ISkinnedItem;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;

import yesman.epicfight.world.item.WeaponItem;

public class MeenLongswordItem extends WeaponItem implements ISkinnedItem {

	/**
	 * Passes tier, damage, speed and properties straight to WeaponItem without changing them.
	 */
	public MeenLongswordItem(Tier tier, int damage, float speed, Item.Properties properties) {
		super(tier, damage, speed, properties);
	}

	@Override
	public String getSkinIdentifier() {
		return "/weapon/meen_longsword.armour";
	}

	@Override
	@NotNull
	public ItemStack m_7968_() {
		ItemStack stack = new ItemStack(this);
		applySkinTag(stack);
		return stack;
	}

	@Override
	public void m_6883_(ItemStack stack, Level world, Entity entity, int slot, boolean selected) {
		super.m_6883_(stack, world, entity, slot, selected);

		if (!world.m_5776_() && entity instanceof LivingEntity) {
			// Testing hasSkinTag first keeps applySkinTag from running on stacks that already have
			// the tag.
			if (!hasSkinTag(stack)) {
				applySkinTag(stack);
			}
		}
	}

	@Override
	public void m_7836_(ItemStack stack, Level level, Player player) {
		super.m_7836_(stack, level, player);
		if (!level.m_5776_()) {
			refreshCraftedSkin(stack);
		}
	}

	public static ItemStack createSkinnedItemStack() {
		// Goes through MideVoModItems.MEEN_LONGSWORD because it is static; an item that is not an
		// ISkinnedItem gives an untagged stack.
		ItemStack stack = new ItemStack(MideVoModItems.MEEN_LONGSWORD.get());

		if (stack.m_41720_() instanceof ISkinnedItem skinnedItem) {
			skinnedItem.applySkinTag(stack);
		}
		return stack;
	}

	public void m_7373_(@NotNull ItemStack itemstack, Level world, @NotNull List<Component> list, @NotNull TooltipFlag flag) {
		super.m_7373_(itemstack, world, list, flag);
		// The four keys line1 to line4 follow the superclass lines in this order.
		list.add(Component.m_237115_("item.midevo.meen_longsword.tooltip.line1"));
		list.add(Component.m_237115_("item.midevo.meen_longsword.tooltip.line2"));
		list.add(Component.m_237115_("item.midevo.meen_longsword.tooltip.line3"));
		list.add(Component.m_237115_("item.midevo.meen_longsword.tooltip.line4"));
	}
}
