/*
 * Defines a sword item that reports a fixed skin path and the skin type "armourers:item" through
 * ISkinnedItem, and calls that interface's helpers on the stacks it handles. Stacks from m_7968_
 * and createSkinnedItemStack get the skin step when they are built. m_6883_ repeats ensureSkinTag
 * for living holders, and m_7836_ calls refreshCraftedSkin, both only when level.m_5776_() is
 * false. m_7373_ appends five tooltip keys after the parent's lines.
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
import org.jetbrains.annotations.Nullable;

public class YuanLingDaggerItem extends SwordItem implements ISkinnedItem {
    /**
     * Returned by getSkinIdentifier and passed to forceApplySkin in createSkinnedItemStack, so
     * changing it changes the skin those paths apply.
     */
    private static final String SKIN_IDENTIFIER = "/weapon/yuan_ling_dagger.armour";

    /**
     * Tier, damage, speed and properties go to SwordItem unchanged; no extra state is kept per
     * instance.
     */
    public YuanLingDaggerItem(Tier tier, int attackDamage, float attackSpeed, Item.Properties properties) {
        super(tier, attackDamage, attackSpeed, properties);
    }

    @Override
    public String getSkinIdentifier() {
        return SKIN_IDENTIFIER;
    }

    @Override
    public String getSkinType() {
        return "armourers:item";
    }

    /**
     * Ensure skin is always applied when item stack is created
     */
    @Override
    @NotNull
    public ItemStack m_7968_() {
        // ensureSkinTag runs on the new stack before it is returned, so callers of m_7968_ get a
        // stack that has already been through the skin step.
        ItemStack stack = new ItemStack(this);
        ensureSkinTag(stack);
        return stack;
    }

    /**
     * Ensure skin is applied while the item is in an inventory
     */
    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slotId, boolean isSelected) {
        // The parent runs first, so the skin step below adds to its behavior rather than replacing
        // it.
        super.m_6883_(stack, level, entity, slotId, isSelected);

        // Always ensure skin tag on server
        if (!level.m_5776_() && entity instanceof LivingEntity) {
            // Non-living entities and calls where m_5776_ is true skip this step; otherwise it
            // runs on every call, so the helper is called repeatedly on the same stack.
            ensureSkinTag(stack);
        }
    }

    @Override
    public void m_7836_(ItemStack stack, Level level, Player player) {
        super.m_7836_(stack, level, player);

        if (!level.m_5776_()) {
            // Skipped when m_5776_ is true, so on that side the stack is left as the parent call
            // produced it.
            refreshCraftedSkin(stack);
        }
    }

    /**
     * Create item stack with skin applied
     */
    public static ItemStack createSkinnedItemStack() {
        // The stack comes from the registered item rather than this, because the method is static;
        // if the registry entry is not an ISkinnedItem, the plain stack is returned without the
        // skin step.
        ItemStack stack = new ItemStack(MideVoModItems.YUAN_LING_DAGGER.get());
        if (stack.m_41720_() instanceof ISkinnedItem skinnedItem) {
            skinnedItem.forceApplySkin(stack, skinnedItem.getSkinIdentifier());
        }
        return stack;
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        // Parent lines come first, then the five keys in order from line1 to line5; each key needs
        // a matching language entry to show text.
        super.m_7373_(stack, level, tooltip, flag);

        // Add tooltip information (multi-line)
        tooltip.add(Component.m_237115_("item.midevo.yuan_ling_dagger.tooltip.line1"));
        tooltip.add(Component.m_237115_("item.midevo.yuan_ling_dagger.tooltip.line2"));
        tooltip.add(Component.m_237115_("item.midevo.yuan_ling_dagger.tooltip.line3"));
        tooltip.add(Component.m_237115_("item.midevo.yuan_ling_dagger.tooltip.line4"));
        tooltip.add(Component.m_237115_("item.midevo.yuan_ling_dagger.tooltip.line5"));
    }
}
