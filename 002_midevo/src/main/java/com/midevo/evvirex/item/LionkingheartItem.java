/*
 * Defines a shield item that tags its stacks with one fixed skin identifier through the
 * ISkinnedItem helpers. m_7968_ and createSkinnedItemStack tag new stacks. m_6883_ adds the tag to
 * a LivingEntity holder's stack that lacks it, and m_7836_ calls refreshCraftedSkin; both act only
 * while m_5776_() is false.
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
import net.minecraft.world.item.ShieldItem;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;

public class LionkingheartItem extends ShieldItem implements ISkinnedItem {
	/**
	 * Takes no arguments, so the properties, including m_41487_(1), are the same for every
	 * instance.
	 */
	public LionkingheartItem() {
		super(new Item.Properties().m_41487_(1));
	}

	@Override
	public String getSkinIdentifier() {
		return "/weapon/lionkingheart.armour";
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
			// The hasSkinTag test skips applySkinTag for stacks already tagged.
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
		// Static, so the item comes from MideVoModItems.LIONKINGHEART; a non-ISkinnedItem result
		// leaves the stack untagged.
		ItemStack stack = new ItemStack(MideVoModItems.LIONKINGHEART.get());

		if (stack.m_41720_() instanceof ISkinnedItem skinnedItem) {
			skinnedItem.applySkinTag(stack);
		}
		return stack;
	}

	@Override
	public int getMaxDamage(ItemStack stack) {
		return 6000;
	}

	public void m_7373_(@NotNull ItemStack itemstack, Level world, @NotNull List<Component> list, @NotNull TooltipFlag flag) {
		// The three tooltip lines go after whatever the superclass added.
		super.m_7373_(itemstack, world, list, flag);
		list.add(Component.m_237115_("item.midevo.lionkingheart.tooltip.line1"));
		list.add(Component.m_237115_("item.midevo.lionkingheart.tooltip.line2"));
		list.add(Component.m_237115_("item.midevo.lionkingheart.tooltip.line3"));
	}
}
