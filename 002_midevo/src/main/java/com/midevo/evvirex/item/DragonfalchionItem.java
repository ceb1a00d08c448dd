/*
 * Sword item that writes a skin reference into its stack data as an "ArmourersWorkshop" compound
 * holding a fixed Identifier and SkinType. The compound is written on the server when the stack
 * ticks in an inventory or is crafted, and the static factory builds a stack that already has it.
 * All three paths go through the same apply routine, which leaves an existing compound in place.
 * The tooltip appends seven translated lines after the base text.
 */
package com.midevo.evvirex.item;

import com.midevo.evvirex.init.MideVoModItems;

import java.util.List;

import net.minecraft.nbt.CompoundTag;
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

public class DragonfalchionItem extends SwordItem {
    /**
     * Stored as the Identifier string and shared by every stack of this item.
     */
    private static final String SKIN_IDENTIFIER = "/weapon/dragon_falchion.armour";
    private static final String SKIN_TYPE = "armourers:item";

    public DragonfalchionItem(Tier tier, int attackDamage, float attackSpeed, Item.Properties properties) {
        super(tier, attackDamage, attackSpeed, properties);
    }

    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slotId, boolean isSelected) {
        super.m_6883_(stack, level, entity, slotId, isSelected);
        // Skipped on the client so only the server writes the tag, and the presence check keeps
        // already-tagged stacks from doing work each tick.
        if (!level.m_5776_() && !hasSkinTag(stack)) {
            applySkinTag(stack);
        }
    }

    @Override
    public void m_7836_(ItemStack stack, Level level, Player player) {
        super.m_7836_(stack, level, player);
        if (!level.m_5776_() && !hasSkinTag(stack)) {
            applySkinTag(stack);
        }
    }

    /**
     * Returns early for an empty stack, then creates the stack's tag if needed. An existing
     * ArmourersWorkshop compound is left untouched, so a stack that already holds a different skin
     * value keeps it.
     */
    private static void applySkinTag(ItemStack stack) {
        if (stack.m_41619_()) {
            return;
        }

        CompoundTag tag = stack.m_41784_();
        if (tag.m_128441_("ArmourersWorkshop")) {
            return;
        }

        CompoundTag awTag = new CompoundTag();
        awTag.m_128359_("Identifier", SKIN_IDENTIFIER);
        awTag.m_128359_("SkinType", SKIN_TYPE);
        tag.m_128365_("ArmourersWorkshop", awTag);
    }

    /**
     * Reads without creating a tag, so a stack with no data reports false and stays tag-free.
     */
    private static boolean hasSkinTag(ItemStack stack) {
        if (!stack.m_41782_()) {
            return false;
        }

        CompoundTag tag = stack.m_41783_();
        return tag != null && tag.m_128441_("ArmourersWorkshop");
    }

    /**
     * Resolves the registered item object, so the item registry must be populated before this is
     * called.
     */
    public static ItemStack createSkinnedItemStack() {
        ItemStack stack = new ItemStack(MideVoModItems.DRAGONFALCHION.get());
        applySkinTag(stack);
        return stack;
    }

    @Override
    public void m_7373_(@NotNull ItemStack itemstack, Level world, @NotNull List<Component> list, @NotNull TooltipFlag flag) {
        super.m_7373_(itemstack, world, list, flag);

        // Seven lines, explain_1 to explain_7, are added after whatever the base class
        // contributes.
        list.add(Component.m_237115_("item.midevo.dragonfalchion.explain_1"));
        list.add(Component.m_237115_("item.midevo.dragonfalchion.explain_2"));
        list.add(Component.m_237115_("item.midevo.dragonfalchion.explain_3"));
        list.add(Component.m_237115_("item.midevo.dragonfalchion.explain_4"));
        list.add(Component.m_237115_("item.midevo.dragonfalchion.explain_5"));
        list.add(Component.m_237115_("item.midevo.dragonfalchion.explain_6"));
        list.add(Component.m_237115_("item.midevo.dragonfalchion.explain_7"));
    }
}
