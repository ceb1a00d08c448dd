/*
 * Defines a sword with a fixed skin identifier. applySkinTag tags its stacks in m_7968_, in
 * createSkinnedItemStack, and in m_6883_ when the level, LivingEntity and hasSkinTag checks all
 * pass. m_7836_ calls refreshCraftedSkin when level.m_5776_() is false, and the tooltip appends
 * two translated lines.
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
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;

public class PhoenixspearItem extends SwordItem implements ISkinnedItem {
    public PhoenixspearItem(Tier tier, int attackDamage, float attackSpeed, Item.Properties properties) {
        super(tier, attackDamage, attackSpeed, properties);
    }

	@Override
	public String getSkinIdentifier() {
		return "/weapon/phoenix_spear.armour";
	}

    @Override
    @NotNull
    public ItemStack m_7968_() {
        ItemStack itemStack = new ItemStack(this);
        // This stack is tagged unconditionally, because m_7968_ receives no level to check.
        applySkinTag(itemStack);
        return itemStack;
    }

    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int itemSlot, boolean isSelected) {
        super.m_6883_(stack, level, entity, itemSlot, isSelected);
        // The && chain short-circuits, so hasSkinTag is only consulted for a LivingEntity holder
        // while level.m_5776_() is false.
        if (!level.m_5776_() && entity instanceof LivingEntity && !hasSkinTag(stack)) {
            applySkinTag(stack);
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
        ItemStack itemStack = new ItemStack(MideVoModItems.PHOENIXSPEAR.get());
        // If the registered PHOENIXSPEAR item is not an ISkinnedItem, the instanceof guard returns
        // an untagged stack.
        if (itemStack.m_41720_() instanceof ISkinnedItem skinned) {
            skinned.applySkinTag(itemStack);
        }
        return itemStack;
    }
   	@Override
	public void m_7373_(@NotNull ItemStack itemstack, net.minecraft.world.level.Level world, @NotNull List<Component> list, @NotNull TooltipFlag flag) {
		super.m_7373_(itemstack, world, list, flag);
		list.add(Component.m_237115_("item.midevo.phoenixspear.explain_1"));
		list.add(Component.m_237115_("item.midevo.phoenixspear.desc0"));
	}
}
