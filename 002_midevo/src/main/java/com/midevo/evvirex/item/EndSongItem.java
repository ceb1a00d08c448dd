/*
 * Epic Fight weapon whose skin comes from the shared skinned-item interface. It never takes
 * durability damage, and at the enchanting table it accepts only weapon enchantments. The default
 * instance and the static factory both run the interface's apply step. Server-side inventory ticks
 * in a living holder apply it whenever the presence check fails, and crafting runs the refresh
 * step instead. The tooltip adds six translated lines.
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
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;

import yesman.epicfight.world.item.WeaponItem;

public class EndSongItem extends WeaponItem implements ISkinnedItem {
    public EndSongItem(Tier tier, int damageIn, float speedIn, Item.Properties builder) {
        super(tier, damageIn, speedIn, builder);
    }

    @Override
    public String getSkinIdentifier() {
        return "/weapon/end_song.armour";
    }

    @Override
    public @NotNull ItemStack m_7968_() {
        // Callers asking the item for its default stack get one that has already gone through the
        // apply step.
        ItemStack stack = new ItemStack(this);
        applySkinTag(stack);
        return stack;
    }

    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slotId, boolean isSelected) {
        super.m_6883_(stack, level, entity, slotId, isSelected);
        // Server only, living holders only, and only while no skin tag is present.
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
        ItemStack stack = new ItemStack(MideVoModItems.END_SONG.get());
        // The cast through the interface is skipped if the registered item does not implement it.
        if (stack.m_41720_() instanceof ISkinnedItem skinnedItem) {
            skinnedItem.applySkinTag(stack);
        }
        return stack;
    }

    @Override
    public boolean isDamageable(ItemStack stack) {
        return false;
    }

    @Override
    public boolean m_8120_(@NotNull ItemStack stack) {
        return true;
    }

    @Override
    public boolean canApplyAtEnchantingTable(ItemStack stack, Enchantment enchantment) {
        // Only enchantments whose category is WEAPON are accepted at the table, and every other
        // category is refused.
        return enchantment.f_44672_ == EnchantmentCategory.WEAPON;
    }

    @Override
    public int m_6473_() {
        // Enchantability of 30; higher values give better enchantments at the table for the same
        // level cost.
        return 30;
    }

    @Override
    public void m_7373_(@NotNull ItemStack itemstack, Level world, @NotNull List<Component> list, @NotNull TooltipFlag flag) {
        super.m_7373_(itemstack, world, list, flag);
        // Six lines, desc0 to desc5, are added after the base tooltip.
        list.add(Component.m_237115_("item.midevo.end_song.desc0"));
        list.add(Component.m_237115_("item.midevo.end_song.desc1"));
        list.add(Component.m_237115_("item.midevo.end_song.desc2"));
        list.add(Component.m_237115_("item.midevo.end_song.desc3"));
        list.add(Component.m_237115_("item.midevo.end_song.desc4"));
        list.add(Component.m_237115_("item.midevo.end_song.desc5"));
    }
}
