/*
 * Defines an Epic Fight weapon that carries a skin through ISkinnedItem, reports itself as not
 * damageable, and accepts only WEAPON-category enchantments at the table. Every skin path here
 * uses applySkinTag: m_7968_ stacks get it directly, m_6883_ adds it again when hasSkinTag is
 * false, and createSkinnedItemStack applies it to a stack built from the registry. m_7836_ passes
 * crafted stacks to refreshCraftedSkin. getSkinType is not overridden here, unlike in the sword
 * items of this package.
 */
package com.midevo.evvirex.item;

import com.midevo.evvirex.init.MideVoModItems;
import com.midevo.evvirex.util.ISkinnedItem;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Tier;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;

import yesman.epicfight.world.item.WeaponItem;

/**
 * Conceal Edge Sword — Epic Fight weapon with an Armourer's Workshop skin.
 * Unbreakable and enchantable with weapon enchantments.
 */
public class ConcealedgeItem extends WeaponItem implements ISkinnedItem {

    public ConcealedgeItem(Tier tier, int attackDamage, float attackSpeed, Item.Properties properties) {
        super(tier, attackDamage, attackSpeed, properties);
    }

    @Override
    public String getSkinIdentifier() {
        // This fixed path is the only skin value this class supplies.
        return "/weapon/conceal_edge.armour";
    }

    @Override
    public @NotNull net.minecraft.world.item.ItemStack m_7968_() {
        ItemStack stack = new ItemStack(this);
        // The tag is applied before the stack is returned, so stacks from m_7968_ carry the skin
        // from the start.
        applySkinTag(stack);
        return stack;
    }

    @Override
    public void m_6883_(net.minecraft.world.item.ItemStack stack, Level level,
                        Entity entity, int slotId, boolean isSelected) {
        super.m_6883_(stack, level, entity, slotId, isSelected);
        // Runs only when level.m_5776_() is false and the holder is a LivingEntity.
        if (!level.m_5776_() && entity instanceof LivingEntity) {
            // The hasSkinTag check means applySkinTag runs only on stacks that lack the tag, not
            // on every call.
            if (!hasSkinTag(stack)) applySkinTag(stack);
        }
    }

    @Override
    public void m_7836_(net.minecraft.world.item.ItemStack stack, Level level, Player player) {
        super.m_7836_(stack, level, player);
        // Crafted stacks go to refreshCraftedSkin only when level.m_5776_() is false.
        if (!level.m_5776_()) refreshCraftedSkin(stack);
    }

    public static net.minecraft.world.item.ItemStack createSkinnedItemStack() {
        ItemStack stack = new ItemStack(MideVoModItems.CONCEALEDGE.get());
        // This path uses applySkinTag rather than forceApplySkin. If the registered item is not an
        // ISkinnedItem, the stack is returned untagged.
        if (stack.m_41720_() instanceof ISkinnedItem skinned) skinned.applySkinTag(stack);
        return stack;
    }

    // --- Unbreakable ---
    @Override public boolean isDamageable(net.minecraft.world.item.ItemStack stack) { return false; }
    /**
     * Returns true for every stack, together with isDamageable above returning false for every
     * stack.
     */
    @Override public boolean m_8120_(@NotNull net.minecraft.world.item.ItemStack stack) { return true; }

    // --- Enchantable (weapon types) ---
    @Override
    public boolean canApplyAtEnchantingTable(net.minecraft.world.item.ItemStack stack,
                                              net.minecraft.world.item.enchantment.Enchantment enchantment) {
        // The enchantment's f_44672_ category is compared by identity to WEAPON, so every other
        // category is refused here.
        return enchantment.f_44672_ == net.minecraft.world.item.enchantment.EnchantmentCategory.WEAPON;
    }

    @Override
    public void m_7373_(@NotNull net.minecraft.world.item.ItemStack stack, Level level,
                        @NotNull java.util.List<net.minecraft.network.chat.Component> tooltip,
                        @NotNull net.minecraft.world.item.TooltipFlag flag) {
        // The lines from super come first, followed by the eight translation keys in order from
        // line1 to line8.
        super.m_7373_(stack, level, tooltip, flag);
        tooltip.add(net.minecraft.network.chat.Component.m_237115_("item.midevo.concealedge.tooltip.line1"));
        tooltip.add(net.minecraft.network.chat.Component.m_237115_("item.midevo.concealedge.tooltip.line2"));
        tooltip.add(net.minecraft.network.chat.Component.m_237115_("item.midevo.concealedge.tooltip.line3"));
        tooltip.add(net.minecraft.network.chat.Component.m_237115_("item.midevo.concealedge.tooltip.line4"));
        tooltip.add(net.minecraft.network.chat.Component.m_237115_("item.midevo.concealedge.tooltip.line5"));
        tooltip.add(net.minecraft.network.chat.Component.m_237115_("item.midevo.concealedge.tooltip.line6"));
        tooltip.add(net.minecraft.network.chat.Component.m_237115_("item.midevo.concealedge.tooltip.line7"));
        tooltip.add(net.minecraft.network.chat.Component.m_237115_("item.midevo.concealedge.tooltip.line8"));
    }
}
