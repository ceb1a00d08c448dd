/*
 * Defines a sword built on its own anonymous Tier that tags its stacks with one fixed skin
 * identifier through the ISkinnedItem helpers. New stacks from m_7968_ and createSkinnedItemStack
 * are tagged at once. m_6883_ re-applies a missing tag for a LivingEntity holder, and m_7836_
 * calls refreshCraftedSkin, both only while m_5776_() is false.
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
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;

public class LionswordItem extends SwordItem implements ISkinnedItem {

	public LionswordItem() {
		// The Tier is an anonymous class made in each constructor call; each of its six methods
		// returns a constant, so it keeps no state and reads nothing from stacks or the world.
		super(new Tier() {
			public int m_6609_() {
				return 4800;
			}

			public float m_6624_() {
				return 6.0F;
			}

			public float m_6631_() {
				return 16f;
			}

			public int m_6604_() {
				return 2;
			}

			public int m_6601_() {
				return 18;
			}

			public Ingredient m_6282_() {
				return Ingredient.f_43901_;
			}
		}, 3, -2.45f, new Item.Properties().m_41486_());
	}

	@Override
	public String getSkinIdentifier() {
		return "/weapon/lionsword.armour";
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
			// The hasSkinTag check means applySkinTag runs only on stacks without the tag.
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

	/**
	 * Static, so it fetches the item from MideVoModItems.LIONSWORD; the instanceof pattern leaves
	 * the stack untagged if that item is not an ISkinnedItem.
	 */
	public static ItemStack createSkinnedItemStack() {
		ItemStack stack = new ItemStack(MideVoModItems.LIONSWORD.get());

		if (stack.m_41720_() instanceof ISkinnedItem skinnedItem) {
			skinnedItem.applySkinTag(stack);
		}
		return stack;
	}

	@Override
	public void m_7373_(@NotNull ItemStack itemstack, Level world, @NotNull List<Component> list, @NotNull TooltipFlag flag) {
		super.m_7373_(itemstack, world, list, flag);
		// The three tooltip.line keys come before the four desc keys, and all seven follow the
		// superclass lines.
		list.add(Component.m_237115_("item.midevo.lionsword.tooltip.line1"));
		list.add(Component.m_237115_("item.midevo.lionsword.tooltip.line2"));
		list.add(Component.m_237115_("item.midevo.lionsword.tooltip.line3"));
		list.add(Component.m_237115_("item.midevo.lionsword.desc0"));
		list.add(Component.m_237115_("item.midevo.lionsword.desc1"));
		list.add(Component.m_237115_("item.midevo.lionsword.desc2"));
		list.add(Component.m_237115_("item.midevo.lionsword.desc3"));
	}
}
