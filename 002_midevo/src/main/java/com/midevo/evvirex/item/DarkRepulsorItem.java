/*
 * Sword-type weapon whose stacks carry a skin tag managed by the ISkinnedItem methods, keyed by
 * the path getSkinIdentifier returns. A tag is applied at three points: when m_7968_ builds a
 * stack, when m_6883_ sees an untagged stack held by a living entity, and in m_7836_ through
 * refreshCraftedSkin. createSkinnedItemStack gives callers a pre-tagged stack of the registered
 * item.
 */
package com.midevo.evvirex.item;

import com.midevo.evvirex.init.MideVoModItems;
import com.midevo.evvirex.util.ISkinnedItem;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;

/**
 * Weapon with an Armourer's Workshop skin; tier, damage and speed come from registration.
 */
public class DarkRepulsorItem extends SwordItem implements ISkinnedItem {

    public DarkRepulsorItem(Tier tier, int attackDamage, float attackSpeed, Item.Properties properties) {
        super(tier, attackDamage, attackSpeed, properties);
    }

    @Override
    public String getSkinIdentifier() {
        return "/weapon/dark_repulsor.armour";
    }

    @Override
    public @NotNull ItemStack m_7968_() {
        // Builds a fresh stack and tags it before returning it, so stacks from this path already
        // carry the skin.
        ItemStack stack = new ItemStack(this);
        applySkinTag(stack);
        return stack;
    }

    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slotId, boolean isSelected) {
        super.m_6883_(stack, level, entity, slotId, isSelected);
        // Acts only when level.m_5776_() is false and the holder is a LivingEntity. The hasSkinTag
        // check keeps an already tagged stack from being rewritten on every call.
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
        ItemStack stack = new ItemStack(MideVoModItems.DARK_REPULSOR.get());
        // If the registered item is not an ISkinnedItem, the stack is returned without a tag.
        if (stack.m_41720_() instanceof ISkinnedItem skinned) {
            skinned.applySkinTag(stack);
        }
        return stack;
    }
}
