/*
 * Defines a sword that tags its stacks with one fixed skin identifier through the ISkinnedItem
 * helpers and hands out its attribute modifiers in a new map. m_7968_ and the static
 * createSkinnedItemStack tag new stacks. m_6883_ re-applies the tag for a LivingEntity holder
 * whose stack lacks it, and m_7836_ calls refreshCraftedSkin, both only while m_5776_() is false.
 * The tooltip appends seven fixed lines after the superclass ones.
 */
package com.midevo.evvirex.item;

import com.midevo.evvirex.init.MideVoModItems;
import com.midevo.evvirex.util.ISkinnedItem;
import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;

import java.util.List;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;

public class LoyalheartItem extends SwordItem implements ISkinnedItem {

	private static final UUID LOYALHEART_UUID = UUID.fromString("7f4d169e-f30b-4d02-a1fb-657799a59828");

	public LoyalheartItem(Tier tier, int attackDamage, float attackSpeed, Item.Properties properties) {
		super(tier, attackDamage, attackSpeed, properties);
	}

	@Override
	public String getSkinIdentifier() {
		return "/weapon/loyalheart.armour";
	}

	/**
	 * Each call returns a new stack with applySkinTag already run on it.
	 */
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
			// Testing hasSkinTag first keeps applySkinTag from running again on a stack that
			// already has the tag.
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
	 * Looks up MideVoModItems.LOYALHEART, so no instance is needed; if that item is not an
	 * ISkinnedItem, the stack is returned untagged.
	 */
	public static ItemStack createSkinnedItemStack() {
		ItemStack stack = new ItemStack(MideVoModItems.LOYALHEART.get());

		if (stack.m_41720_() instanceof ISkinnedItem skinnedItem) {
			skinnedItem.applySkinTag(stack);
		}
		return stack;
	}

	@Override
	public Multimap<Attribute, AttributeModifier> getAttributeModifiers(EquipmentSlot slot, ItemStack stack) {
		// Each call returns a new HashMultimap filled from the superclass result, so a caller that
		// edits it leaves the superclass map unchanged. Being a HashMultimap, it keeps one copy of
		// any identical attribute and modifier pair, so two equal entries from the superclass come
		// back as one.
		Multimap<Attribute, AttributeModifier> map = HashMultimap.create();
		map.putAll(super.getAttributeModifiers(slot, stack));
		return map;
	}

	@Override
	public void m_7373_(@NotNull ItemStack itemstack, Level world, @NotNull List<Component> list, @NotNull TooltipFlag flag) {
		super.m_7373_(itemstack, world, list, flag);
		// The seven keys line1 to line7 are added in order after the superclass lines.
		list.add(Component.m_237115_("item.midevo.loyalheart.tooltip.line1"));
		list.add(Component.m_237115_("item.midevo.loyalheart.tooltip.line2"));
		list.add(Component.m_237115_("item.midevo.loyalheart.tooltip.line3"));
		list.add(Component.m_237115_("item.midevo.loyalheart.tooltip.line4"));
		list.add(Component.m_237115_("item.midevo.loyalheart.tooltip.line5"));
		list.add(Component.m_237115_("item.midevo.loyalheart.tooltip.line6"));
		list.add(Component.m_237115_("item.midevo.loyalheart.tooltip.line7"));
	}
}
