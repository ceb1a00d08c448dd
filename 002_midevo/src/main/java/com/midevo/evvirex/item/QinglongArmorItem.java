/*
 * Armor piece whose skin path and skin type are both picked from its own m_266204_() value, so one
 * class serves all four armor slots. Default stacks, ticking stacks held by living entities, and
 * crafted stacks each go through the ISkinnedItem helpers, but only where the level's m_5776_() is
 * false. createSkinnedItemStack instead forces this instance's skin onto a fresh stack.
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

public class QinglongArmorItem extends ArmorItem implements ISkinnedItem {

	public QinglongArmorItem(ArmorMaterial pMaterial, ArmorItem.Type pType, Item.Properties pProperties) {
		super(pMaterial, pType, pProperties);
	}
	
    @Override
    public String getSkinIdentifier() {
        // The four cases list every constant of the type, so the switch expression compiles
        // without a default; a helmet maps to the helmet .armour path.
        return switch (m_266204_()) {
            case HELMET     -> "/armor/helmet/qinglong_armor_helmet.armour";
            case CHESTPLATE -> "/armor/chestplate/qinglong_armor_chestplate.armour";
            case LEGGINGS   -> "/armor/leggings/qinglong_armor_leggings.armour";
            case BOOTS      -> "/armor/boots/qinglong_armor_boots.armour";
        };
    }
    
    @Override
    public String getSkinType() {
        // Uses the same slot cases as getSkinIdentifier, so a piece's skin path and skin type
        // always name the same slot.
        return switch (m_266204_()) {
            case HELMET     -> "armourers:head";
            case CHESTPLATE -> "armourers:chest";
            case LEGGINGS   -> "armourers:legs";
            case BOOTS      -> "armourers:feet";
        };
    }

    @Override
    public @NotNull ItemStack m_7968_() {
        ItemStack stack = new ItemStack(this);
        ensureSkinTag(stack);
        return stack;
    }

    @Override
    public void m_6883_(@NotNull ItemStack stack, @NotNull Level level, @NotNull Entity entity, int itemSlot, boolean isSelected) {
        super.m_6883_(stack, level, entity, itemSlot, isSelected);
        // Holders that are not LivingEntity instances are skipped, as is the side where m_5776_()
        // is true.
        if (!level.m_5776_() && entity instanceof LivingEntity) {
            ensureSkinTag(stack);
        }
    }

    @Override
    public void m_7836_(ItemStack itemstack, Level world, Player player) {
        super.m_7836_(itemstack, world, player);
        if (!world.m_5776_()) {
            refreshCraftedSkin(itemstack);
        }
    }
    
    /**
     * Calls forceApplySkin rather than ensureSkinTag, using this instance's identifier, so the
     * result depends on which slot this piece was built for.
     */
    public ItemStack createSkinnedItemStack() {
        ItemStack stack = new ItemStack(this);
        forceApplySkin(stack, getSkinIdentifier());
        return stack;
    }
}
