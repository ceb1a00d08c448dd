package com.midevo.evvirex.item;

import com.midevo.evvirex.init.MideVoModItems;
import com.midevo.evvirex.util.ISkinnedItem;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ShieldItem;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class WolfshieldItem extends ShieldItem implements ISkinnedItem {
    // Client asset to load for this item
    private static final String SKIN_IDENTIFIER = "/weapon/wolfshield.armour";

    public WolfshieldItem() {
        // The 6000 here and the 6000 in getMaxDamage must stay equal; changing only one makes them
        // disagree.
        super(new Properties().m_41487_(1).m_41503_(6000));
    }

    @Override
    public String getSkinIdentifier() {
        return SKIN_IDENTIFIER; // points Armourers to the correct skin asset
    }

    @Override
    public String getSkinType() {
        return "armourers:item"; // model category ("item" since it is a custom 3D item)
    }

    // ---------------------------------------------------------------------
    // INVENTORY / STACK HANDLING
    // ---------------------------------------------------------------------

    // Ensure every new stack carries the skin tag
    @Override
    public @NotNull ItemStack m_7968_() {
        ItemStack stack = new ItemStack(this);
        ensureSkinTag(stack);
        return stack;
    }

    // Ensure stacks in the inventory are also auto-tagged
    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slotIndex, boolean isSelected) {
        super.m_6883_(stack, level, entity, slotIndex, isSelected);
        // Only when m_5776_ is false and the holder is a LivingEntity. This runs on every call for
        // every such stack.
        if (!level.m_5776_() && entity instanceof LivingEntity) {
            ensureSkinTag(stack);
        }
    }

    // After crafting, re-embed the exact skin
    @Override
    public void m_7836_(ItemStack stack, Level level, Player player) {
        super.m_7836_(stack, level, player);
        if (!level.m_5776_()) {
            // Crafting goes through refreshCraftedSkin, not ensureSkinTag.
            refreshCraftedSkin(stack);
        }
    }

    // Static helper for creating a guaranteed-skinned stack
    public static ItemStack createSkinnedItemStack() {
        // Uses the registered WOLFSHIELD item. If it does not implement ISkinnedItem, the stack
        // comes back untagged.
        ItemStack stack = new ItemStack(MideVoModItems.WOLFSHIELD.get());
        if (stack.m_41720_() instanceof ISkinnedItem skinnedItem) {
            skinnedItem.forceApplySkin(stack, skinnedItem.getSkinIdentifier());
        }
        return stack;
    }

    // ---------------------------------------------------------------------
    // DURABILITY OVERRIDE
    // ---------------------------------------------------------------------

    // Always expose the wolfshield max durability as 6000
    @Override
    public int getMaxDamage(ItemStack stack) {
        // Returns the same value for every stack, whatever the stack holds.
        return 6000;
    }

    // ---------------------------------------------------------------------
    // TOOLTIP
    // ---------------------------------------------------------------------

    @Override
    public void m_7373_(@NotNull ItemStack stack, @Nullable Level level, @NotNull List<Component> tooltip, @NotNull TooltipFlag flag) {
        // Super first, then six fixed lang-key lines in order line1 to line6.
        super.m_7373_(stack, level, tooltip, flag);

        // Description (flavor text) from lang keys
        tooltip.add(Component.m_237115_("item.midevo.wolfshield.tooltip.line1"));
        tooltip.add(Component.m_237115_("item.midevo.wolfshield.tooltip.line2"));
        tooltip.add(Component.m_237115_("item.midevo.wolfshield.tooltip.line3"));
        tooltip.add(Component.m_237115_("item.midevo.wolfshield.tooltip.line4"));
        tooltip.add(Component.m_237115_("item.midevo.wolfshield.tooltip.line5"));
        tooltip.add(Component.m_237115_("item.midevo.wolfshield.tooltip.line6"));
    }
}
