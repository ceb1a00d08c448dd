/*
 * Defines a sword that carries a skin tag through ISkinnedItem, keyed to a generic item-model
 * asset. The tag is applied when a default stack is built, checked on each inventory tick while
 * level.m_5776_() is false and the holder is a LivingEntity, and refreshed after crafting. The
 * static createSkinnedItemStack builds a force-skinned stack from the registered item rather than
 * from this instance.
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

public class WhitewolfItem extends SwordItem implements ISkinnedItem {
    // Client asset to load for this item
    private static final String SKIN_IDENTIFIER = "/weapon/whitewolf.armour";

    /**
     * Tier, damage, speed and properties are all supplied by the caller and passed straight to
     * SwordItem.
     */
    public WhitewolfItem(Tier tier, int attackDamage, float attackSpeed, Item.Properties properties) {
        super(tier, attackDamage, attackSpeed, properties);
    }

    @Override
    public String getSkinIdentifier() {
        return SKIN_IDENTIFIER;
    }

    // "item" slot because the whitewolf.armour is a generic item model
    @Override
    public String getSkinType() {
        return "armourers:item";
    }

    // Ensure newly created stacks (creative tab, loot) have the skin tag
    @Override
    public @NotNull ItemStack m_7968_() {
        ItemStack stack = new ItemStack(this);
        ensureSkinTag(stack);
        return stack;
    }

    // Ensure loaded/synced stacks also get the tag
    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slotIndex, boolean isSelected) {
        super.m_6883_(stack, level, entity, slotIndex, isSelected);
        // ensureSkinTag only runs when level.m_5776_() is false and the entity is a LivingEntity;
        // for other holders the stack is left unchanged.
        if (!level.m_5776_() && entity instanceof LivingEntity) {
            ensureSkinTag(stack);
        }
    }

    // After crafting, refresh the skin tag
    @Override
    public void m_7836_(ItemStack stack, Level level, Player player) {
        super.m_7836_(stack, level, player);
        if (!level.m_5776_()) refreshCraftedSkin(stack);
    }

    // Static helper for creating a guaranteed-skinned stack
    public static ItemStack createSkinnedItemStack() {
        // Looks the item up through MideVoModItems.WHITEWOLF, so that registry entry must be
        // populated before this is called; because the method is static, it cannot use this.
        ItemStack stack = new ItemStack(MideVoModItems.WHITEWOLF.get());
        // If the registered item is not an ISkinnedItem, the stack is returned without a skin.
        if (stack.m_41720_() instanceof ISkinnedItem skinnedItem) {
            // Force-apply our exact identifier
            skinnedItem.forceApplySkin(stack, skinnedItem.getSkinIdentifier());
        }
        return stack;
    }

    @Override
    public void m_7373_(@NotNull ItemStack stack, @Nullable Level level, @NotNull List<Component> tooltip, @NotNull TooltipFlag flag) {
        // Super adds its lines first, so the seven translation keys below are appended after the
        // base tooltip.
        super.m_7373_(stack, level, tooltip, flag);

        // Flavor / base identity
        tooltip.add(Component.m_237115_("item.midevo.whitewolf.tooltip.line1"));
        tooltip.add(Component.m_237115_("item.midevo.whitewolf.tooltip.line2"));
        tooltip.add(Component.m_237115_("item.midevo.whitewolf.tooltip.line3"));
        tooltip.add(Component.m_237115_("item.midevo.whitewolf.tooltip.line4"));

        // Mechanics / buffs
        tooltip.add(Component.m_237115_("item.midevo.whitewolf.desc0"));
        tooltip.add(Component.m_237115_("item.midevo.whitewolf.desc1"));
        tooltip.add(Component.m_237115_("item.midevo.whitewolf.desc2"));
    }
}
