/*
 * Epicfight weapon item implementing ISkinnedItem, with a fixed skin path, a damageability report
 * of false, weapon-only table enchanting and two translated tooltip lines. The skin work goes
 * through the interface. m_7968_ and m_6883_ call applySkinTag, the latter on either side and only
 * when hasSkinTag finds none. m_7836_ hands the stack to refreshCraftedSkin when level.m_5776_()
 * is false.
 */
package com.midevo.evvirex.item;

import com.midevo.evvirex.util.ISkinnedItem;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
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

public class ValkyrieLanceItem extends WeaponItem implements ISkinnedItem {

    public ValkyrieLanceItem(Tier tier, int damageIn, float speedIn, Item.Properties builder) {
        super(tier, damageIn, speedIn, builder);
    }

    // ===============================
    // SKIN CONFIG
    // ===============================

    @Override
    public String getSkinIdentifier() {
        return "/weapon/valkyrie_lance.armour";
    }

    /**
     * Default stacks come with the skin already applied, so they do not depend on a later m_6883_
     * call.
     */
    @Override
    public ItemStack m_7968_() {
        ItemStack stack = new ItemStack(this);
        applySkinTag(stack);
        return stack;
    }

    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slotId, boolean isSelected) {
        super.m_6883_(stack, level, entity, slotId, isSelected);
        if (!hasSkinTag(stack)) applySkinTag(stack);
    }

    @Override
    public void m_7836_(ItemStack stack, Level level, Player player) {
        super.m_7836_(stack, level, player);
        if (!level.m_5776_()) refreshCraftedSkin(stack);
    }

    // ===============================
    // NO DURABILITY
    // ===============================

    public boolean isDamageable(ItemStack stack) {
        // Returns false for every stack, regardless of tier or tag contents, while m_8120_ below
        // returns true.
        return false;
    }

    @Override
    public boolean m_8120_(@NotNull ItemStack stack) {
        return true;
    }

    // ===============================
    // ENCHANTING
    // ===============================

    public boolean canApplyAtEnchantingTable(ItemStack stack, Enchantment enchantment) {
        // Compares the enchantment's f_44672_ category by identity; only
        // EnchantmentCategory.WEAPON yields true.
        return enchantment.f_44672_ == EnchantmentCategory.WEAPON;
    }

    public int m_6473_() {
        // Returns the same constant 30 as StormOfClanSakaiItem, independent of the tier given to
        // the constructor.
        return 30;
    }

    // ===============================
    // TOOLTIP
    // ===============================

    @Override
    public void m_7373_(@NotNull ItemStack itemstack, Level world, @NotNull List<Component> list, @NotNull TooltipFlag flag) {
        // The parent's lines come first, followed by the two valkyrie_lance keys in order.
        super.m_7373_(itemstack, world, list, flag);
        list.add(Component.m_237115_("item.midevo.valkyrie_lance.tooltip.line1"));
        list.add(Component.m_237115_("item.midevo.valkyrie_lance.tooltip.line2"));
    }
}
