/*
 * Defines a sword with a fixed skin identifier that tags its stacks with applySkinTag in three
 * places: when m_7968_ builds one, when createSkinnedItemStack builds one, and during m_6883_
 * under three conditions. m_7836_ calls refreshCraftedSkin when level.m_5776_() is false. The
 * tooltip appends four translated lines after the inherited ones.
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

public class PhantomScytheItem extends SwordItem implements ISkinnedItem {
    public PhantomScytheItem(Tier tier, int attackDamage, float attackSpeed, Item.Properties properties) {
        super(tier, attackDamage, attackSpeed, properties);
    }

	@Override
	public String getSkinIdentifier() {
		return "/weapon/phantom_scythe.armour";
	}

    @Override
    @NotNull
    public ItemStack m_7968_() {
        ItemStack itemStack = new ItemStack(this);
        // This stack is tagged with no level check, since m_7968_ receives no level.
        applySkinTag(itemStack);
        return itemStack;
    }

    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int itemSlot, boolean isSelected) {
        super.m_6883_(stack, level, entity, itemSlot, isSelected);
        // All three must hold: level.m_5776_() is false, the holder is a LivingEntity, and
        // hasSkinTag is false. The && chain short-circuits, so hasSkinTag is not called when
        // either earlier check fails.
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
        ItemStack itemStack = new ItemStack(MideVoModItems.PHANTOM_SCYTHE.get());
        // If the registered PHANTOM_SCYTHE item is not an ISkinnedItem, the stack is returned
        // without a tag.
        if (itemStack.m_41720_() instanceof ISkinnedItem skinned) {
            skinned.applySkinTag(itemStack);
        }
        return itemStack;
    }

    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
        super.m_7373_(stack, level, tooltip, flag);
        tooltip.add(Component.m_237115_("item.midevo.phantom_scythe.explain_1"));
        tooltip.add(Component.m_237115_("item.midevo.phantom_scythe.desc0"));
        tooltip.add(Component.m_237115_("item.midevo.phantom_scythe.desc1"));
        tooltip.add(Component.m_237115_("item.midevo.phantom_scythe.desc2"));
    }
}
