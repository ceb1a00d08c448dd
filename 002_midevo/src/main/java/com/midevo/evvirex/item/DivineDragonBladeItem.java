/*
 * Defines an Epic Fight weapon with a skin that reports itself as not damageable, accepts only
 * WEAPON-category enchantments at the table, and returns 30 from m_6473_. This class has no
 * m_7968_ override, so a new stack gets its tag from applySkinTag on the first server-side m_6883_
 * call. m_7836_ passes crafted stacks to refreshCraftedSkin, and createSkinnedItemStack tags a
 * stack built from the registry.
 */
package com.midevo.evvirex.item;

import com.midevo.evvirex.init.MideVoModItems;
import com.midevo.evvirex.util.ISkinnedItem;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;

import yesman.epicfight.world.item.WeaponItem;

/**
 * Divine Dragon Blade — Epic Fight WeaponItem wrapper.
 * Uses ArmourersWorkshop skin: /weapon/divine_dragon_blade.armour
 */
public class DivineDragonBladeItem extends WeaponItem implements ISkinnedItem {

    public DivineDragonBladeItem(Tier tier, int attackDamage, float attackSpeed,
                                  Properties properties) {
        super(tier, attackDamage, attackSpeed, properties);
    }

    @Override public boolean isDamageable(ItemStack stack) { return false; }
    @Override public boolean m_8120_(@NotNull ItemStack stack) { return true; }

    @Override
    public boolean canApplyAtEnchantingTable(ItemStack stack, net.minecraft.world.item.enchantment.Enchantment enchantment) {
        // The category is compared by identity, so only WEAPON passes and every other category is
        // refused.
        return enchantment.f_44672_ == net.minecraft.world.item.enchantment.EnchantmentCategory.WEAPON;
    }

    @Override public int m_6473_() { return 30; }

    @Override public String getSkinIdentifier() { return "/weapon/divine_dragon_blade.armour"; }

    @Override
    public void m_6883_(ItemStack stack, Level level, net.minecraft.world.entity.Entity entity,
                        int slotId, boolean isSelected) {
        super.m_6883_(stack, level, entity, slotId, isSelected);
        // There is no LivingEntity check here, so any holder entity triggers the tag, as long as
        // level.m_5776_() is false and the stack lacks it.
        if (!level.m_5776_() && !hasSkinTag(stack)) applySkinTag(stack);
    }

    @Override
    public void m_7836_(ItemStack stack, Level level, net.minecraft.world.entity.player.Player player) {
        super.m_7836_(stack, level, player);
        if (!level.m_5776_()) refreshCraftedSkin(stack);
    }

    public static ItemStack createSkinnedItemStack() {
        ItemStack stack = new ItemStack(MideVoModItems.DIVINE_DRAGON_BLADE.get());
        ((ISkinnedItem) stack.m_41720_()).applySkinTag(stack);
        return stack;
    }

    @Override
    public void m_7373_(@NotNull ItemStack stack, Level level,
                        @NotNull List<Component> tooltip, @NotNull TooltipFlag flag) {
        // Adds no lines of its own; the tooltip is exactly what super produces.
        super.m_7373_(stack, level, tooltip, flag);
    }
}
