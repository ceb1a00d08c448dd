/*
 * Sword whose skin handling comes from the shared skinned-item interface, for which it supplies
 * only a fixed skin identifier. While the stack ticks in an inventory on the server, the
 * interface's apply step runs whenever its presence check fails. Crafting calls the interface's
 * refresh step instead. The static factory builds a stack of the registered item and applies the
 * skin through the interface, and the tooltip adds six translated lines.
 */
package com.midevo.evvirex.item;

import com.midevo.evvirex.init.MideVoModItems;
import com.midevo.evvirex.util.ISkinnedItem;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;

public class DurandalItem extends SwordItem implements ISkinnedItem {
    public DurandalItem(Tier tier, int attackDamage, float attackSpeed, Item.Properties properties) {
        super(tier, attackDamage, attackSpeed, properties);
    }

    @Override
    public String getSkinIdentifier() {
        return "/weapon/durandal.armour";
    }

    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slotId, boolean isSelected) {
        super.m_6883_(stack, level, entity, slotId, isSelected);
        // Server-only, and only while the presence check reports no tag, so ticking stacks that
        // already have one do no work.
        if (!level.m_5776_() && !hasSkinTag(stack)) {
            applySkinTag(stack);
        }
    }

    @Override
    public void m_7836_(ItemStack stack, Level level, Player player) {
        super.m_7836_(stack, level, player);
        // Crafting uses the refresh path rather than the presence-gated apply used while ticking.
        if (!level.m_5776_()) {
            refreshCraftedSkin(stack);
        }
    }

    public static ItemStack createSkinnedItemStack() {
        ItemStack stack = new ItemStack(MideVoModItems.DURANDAL.get());
        // The pattern match casts to the interface, and the apply step is skipped if the
        // registered item does not implement it.
        if (stack.m_41720_() instanceof ISkinnedItem skinnedItem) {
            skinnedItem.applySkinTag(stack);
        }
        return stack;
    }

    @Override
    public void m_7373_(@NotNull ItemStack itemstack, Level world, @NotNull List<Component> list, @NotNull TooltipFlag flag) {
        super.m_7373_(itemstack, world, list, flag);
        // Six lines, line1 to line6, are added after the base tooltip.
        list.add(Component.m_237115_("item.midevo.durandal.tooltip.line1"));
        list.add(Component.m_237115_("item.midevo.durandal.tooltip.line2"));
        list.add(Component.m_237115_("item.midevo.durandal.tooltip.line3"));
        list.add(Component.m_237115_("item.midevo.durandal.tooltip.line4"));
        list.add(Component.m_237115_("item.midevo.durandal.tooltip.line5"));
        list.add(Component.m_237115_("item.midevo.durandal.tooltip.line6"));
    }
}
