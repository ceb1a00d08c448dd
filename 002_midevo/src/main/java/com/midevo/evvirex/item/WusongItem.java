/*
 * Defines a sword that carries a skin tag through ISkinnedItem and adds ice spell power while
 * held. Default stacks and createSkinnedItemStack go through applySkinTag, the inventory tick
 * applies the tag only when hasSkinTag is false, and crafting uses refreshCraftedSkin.
 * getAttributeModifiers starts from the base sword modifiers and adds one fixed-UUID bonus for the
 * main hand only.
 */
package com.midevo.evvirex.item;

import com.midevo.evvirex.init.MideVoModItems;
import com.midevo.evvirex.util.ISkinnedItem;
import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;

import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;

import java.util.List;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;

public class WusongItem extends SwordItem implements ISkinnedItem {
    /**
     * Fixed UUID for the ice spell power modifier. Reusing the same value on every call lets the
     * attribute system treat it as one modifier, which can be removed when the item leaves the
     * main hand.
     */
    private static final UUID WUSONG_UUID = UUID.fromString("1d982234-360f-41fc-a61a-03788846dd24");

    public WusongItem(Tier tier, int attackDamage, float attackSpeed, Item.Properties properties) {
        super(tier, attackDamage, attackSpeed, properties);
    }

    @Override
    public String getSkinIdentifier() {
        return "/weapon/wusong.armour";
    }

    @Override
    public @NotNull ItemStack m_7968_() {
        ItemStack stack = new ItemStack(this);
        applySkinTag(stack);  // Automatically applies the skin when created in the creative tab
        return stack;
    }

    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slotIndex, boolean isSelected) {
        super.m_6883_(stack, level, entity, slotIndex, isSelected);

        // Ensure the item gets re-skinned if it doesn't already have the skin tag
        if (!level.m_5776_() && entity instanceof LivingEntity && !hasSkinTag(stack)) {
            // hasSkinTag is checked first, so applySkinTag runs only for stacks that lack the tag,
            // and only while level.m_5776_() is false and the holder is a LivingEntity.
            applySkinTag(stack);
        }
    }

    // Re-apply our exact skin after crafting
    @Override
    public void m_7836_(ItemStack stack, Level level, Player player) {
        super.m_7836_(stack, level, player);
        if (!level.m_5776_()) refreshCraftedSkin(stack);
    }

    public static ItemStack createSkinnedItemStack() {
        ItemStack stack = new ItemStack(MideVoModItems.WUSONG.get());
        if (stack.m_41720_() instanceof ISkinnedItem skinned) {
            // Uses applySkinTag rather than forceApplySkin; if the registered item is not an
            // ISkinnedItem, the plain stack is returned.
            skinned.applySkinTag(stack);
        }
        return stack;
    }

    @Override
    public void m_7373_(@NotNull ItemStack itemstack, Level world, @NotNull List<Component> list, @NotNull TooltipFlag flag) {
        super.m_7373_(itemstack, world, list, flag);

        // Lore/flavor
        list.add(Component.m_237115_("item.midevo.wusong.tooltip.line1"));
        list.add(Component.m_237115_("item.midevo.wusong.tooltip.line2"));
        list.add(Component.m_237115_("item.midevo.wusong.tooltip.line3"));
        list.add(Component.m_237115_("item.midevo.wusong.tooltip.line4"));
        list.add(Component.m_237115_("item.midevo.wusong.tooltip.line5"));
        list.add(Component.m_237115_("item.midevo.wusong.tooltip.line6"));
        list.add(Component.m_237115_("item.midevo.wusong.tooltip.line7"));
    }

    @Override
    public Multimap<Attribute, AttributeModifier> getAttributeModifiers(EquipmentSlot slot, ItemStack stack) {
        // A fresh multimap is built on each call, so adding to it does not change the result
        // returned by super.
        Multimap<Attribute, AttributeModifier> defaultModifiers = HashMultimap.create();

        // Start from the base sword attributes
        defaultModifiers.putAll(super.getAttributeModifiers(slot, stack));

        // Example: in MAINHAND the result holds the base sword modifiers plus ICE_SPELL_POWER +1.0
        // by addition; any other slot gets only what super returns.
        if (slot == EquipmentSlot.MAINHAND) {
            // Main-hand bonus: ice spell power
            defaultModifiers.put(AttributeRegistry.ICE_SPELL_POWER.get(),
                    new AttributeModifier(WUSONG_UUID, "wusong", 1.0, AttributeModifier.Operation.ADDITION));
        }

        return defaultModifiers;
    }
}
