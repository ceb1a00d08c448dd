/*
 * Defines armour pieces whose skin identifier and skin type are both chosen from the piece's
 * m_266204_() value. For example, a CHESTPLATE pairs
 * /armor/chestplate/phoenix_armor_chestplate.armour with armourers:chest. ensureSkinTag runs on
 * m_7968_ stacks, and during m_6883_ for a LivingEntity holder when level.m_5776_() is false.
 * m_7836_ calls refreshCraftedSkin.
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

public class PhoenixArmorItem extends ArmorItem implements ISkinnedItem {
    public PhoenixArmorItem(ArmorMaterial material, Type type, Item.Properties properties) {
        super(material, type, properties);
    }

	@Override
	public String getSkinIdentifier() {
		// The switch expression has no default branch, so it compiles only while it names every
		// constant of the switched type. A new constant would need a case here and in getSkinType.
		return switch (this.m_266204_()) {
			case HELMET -> "/armor/helmet/phoenix_armor_helmet.armour";
			case CHESTPLATE -> "/armor/chestplate/phoenix_armor_chestplate.armour";
			case LEGGINGS -> "/armor/leggings/phoenix_armor_leggings.armour";
			case BOOTS -> "/armor/boots/phoenix_armor_boots.armour";
		};
	}

	@Override
	public String getSkinType() {
		return switch (this.m_266204_()) {
			case HELMET -> "armourers:head";
			case CHESTPLATE -> "armourers:chest";
			case LEGGINGS -> "armourers:legs";
			case BOOTS -> "armourers:feet";
		};
	}

    @Override
    @NotNull
    public ItemStack m_7968_() {
        ItemStack itemStack = new ItemStack(this);
        ensureSkinTag(itemStack);
        return itemStack;
    }

    @Override
    public void m_6883_(@NotNull ItemStack stack, @NotNull Level level, @NotNull Entity entity, int itemSlot, boolean isSelected) {
        super.m_6883_(stack, level, entity, itemSlot, isSelected);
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
     * Unlike the weapons' static factories, this is an instance method. It builds a stack of this
     * piece's own item and calls forceApplySkin with this piece's identifier.
     */
    public ItemStack createSkinnedItemStack() {
        ItemStack itemStack = new ItemStack(this);
        forceApplySkin(itemStack, getSkinIdentifier());
        return itemStack;
    }
}
