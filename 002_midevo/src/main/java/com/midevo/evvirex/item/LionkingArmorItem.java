/*
 * Defines an armor piece whose skin identifier and skin type both depend on the piece type from
 * m_266204_(). m_7968_ and m_6883_ call ensureSkinTag, m_6883_ only for a LivingEntity holder
 * while m_5776_() is false. m_7836_ calls refreshCraftedSkin, and createSkinnedItemStack calls
 * forceApplySkin.
 */
package com.midevo.evvirex.item;

import com.midevo.evvirex.util.ISkinnedItem;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;

public class LionkingArmorItem extends ArmorItem implements ISkinnedItem {
	public LionkingArmorItem(ArmorMaterial armorMaterial, ArmorItem.Type type, Item.Properties properties) {
		super(armorMaterial, type, properties);
	}

	@Override
	public String getSkinIdentifier() {
		// A switch expression with no default must cover every constant, so a new piece type needs
		// a case here and in getSkinType. For CHESTPLATE the pair is the chestplate path and
		// "armourers:chest".
		return switch (m_266204_()) {
			case BOOTS -> "/armor/boots/lionking_armor_boots.armour";
			case LEGGINGS -> "/armor/leggings/lionking_armor_leggings.armour";
			case CHESTPLATE -> "/armor/chestplate/lionking_armor_chestplate.armour";
			case HELMET -> "/armor/helmet/lionking_armor_helmet.armour";
		};
	}

	@Override
	public String getSkinType() {
		return switch (m_266204_()) {
			case BOOTS -> "armourers:feet";
			case LEGGINGS -> "armourers:legs";
			case CHESTPLATE -> "armourers:chest";
			case HELMET -> "armourers:head";
		};
	}

	@Override
	@NotNull
	public ItemStack m_7968_() {
		ItemStack stack = new ItemStack(this);
		ensureSkinTag(stack);
		return stack;
	}

	@Override
	public void m_6883_(@NotNull ItemStack stack, @NotNull Level level, @NotNull Entity entity, int slot, boolean selected) {
		super.m_6883_(stack, level, entity, slot, selected);

		if (!level.m_5776_() && entity instanceof LivingEntity) {
			ensureSkinTag(stack);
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
	 * An instance method, so it passes this piece's own getSkinIdentifier() to forceApplySkin
	 * instead of looking the item up.
	 */
	public ItemStack createSkinnedItemStack() {
		ItemStack stack = new ItemStack(this);
		forceApplySkin(stack, getSkinIdentifier());
		return stack;
	}
}
