/*
 * Sword item that gives its stacks an "ArmourersWorkshop" compound with a fixed skin path and the
 * "armourers:item" type. The compound is written through applySkinTag from the m_6883_ and m_7836_
 * overrides, in both cases only when level.m_5776_() is false and hasSkinTag finds none. The class
 * has no m_7968_ override or static factory, so a new stack lacks the compound until one of those
 * two hooks runs.
 */
package com.midevo.evvirex.item;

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

public class TwilightChapterSevenItem extends SwordItem {

    private static final String SKIN_IDENTIFIER = "/weapon/twilight_chapter_seven.armour";
    private static final String SKIN_TYPE = "armourers:item";

    public TwilightChapterSevenItem(Tier tier, int damageIn, float speedIn, Item.Properties builder) {
        super(tier, damageIn, speedIn, builder);
    }

    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slotId, boolean isSelected) {
        super.m_6883_(stack, level, entity, slotId, isSelected);
        if (!level.m_5776_() && !hasSkinTag(stack)) applySkinTag(stack);
    }

    @Override
    public void m_7836_(ItemStack stack, Level level, Player player) {
        super.m_7836_(stack, level, player);
        if (!level.m_5776_() && !hasSkinTag(stack)) applySkinTag(stack);
    }

    /**
     * Returns on an empty stack or an existing key, so a compound that is already present, from
     * any source, is never replaced.
     */
    private static void applySkinTag(ItemStack stack) {
        if (stack.m_41619_()) return;
        CompoundTag tag = stack.m_41784_();
        if (tag.m_128441_("ArmourersWorkshop")) return;

        CompoundTag awTag = new CompoundTag();
        awTag.m_128359_("Identifier", SKIN_IDENTIFIER);
        awTag.m_128359_("SkinType", SKIN_TYPE);
        tag.m_128365_("ArmourersWorkshop", awTag);
    }

    /**
     * A stack with no tag, or a null tag, counts as lacking the skin.
     */
    private static boolean hasSkinTag(ItemStack stack) {
        if (!stack.m_41782_()) return false;
        var tag = stack.m_41783_();
        return tag != null && tag.m_128441_("ArmourersWorkshop");
    }

    @Override
    public void m_7373_(@NotNull ItemStack itemstack, Level world, @NotNull List<Component> list, @NotNull TooltipFlag flag) {
        super.m_7373_(itemstack, world, list, flag);
    }
}
