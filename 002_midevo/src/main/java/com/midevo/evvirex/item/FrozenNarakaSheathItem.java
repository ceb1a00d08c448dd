/*
 * A sheath item stacking to 64 whose stacks carry a skin tag through ISkinnedItem. The tag is
 * applied to the default instance, and on server ticks for stacks held by a living entity that
 * lack it. Crafting refreshes it, and createSkinnedItemStack builds a tagged stack from the
 * registry entry. The tooltip adds one translated line.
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
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;

public class FrozenNarakaSheathItem extends Item implements ISkinnedItem {

    public FrozenNarakaSheathItem() {
        super(new Properties()
                .m_41487_(64)
                .m_41497_(Rarity.COMMON));
    }

    @Override
    public String getSkinIdentifier() {
        return "/weapon/frozen_naraka_sheath.armour";
    }

    @NotNull
    @Override
    public ItemStack m_7968_() {
        // Overriding the default instance means stacks made through it start with the skin tag
        // rather than waiting for a tick.
        ItemStack stack = new ItemStack(this);
        applySkinTag(stack);
        return stack;
    }

    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slotId, boolean isSelected) {
        super.m_6883_(stack, level, entity, slotId, isSelected);

        // Unlike the sword, this tick path also requires a LivingEntity holder, so a stack held by
        // any other kind of entity stays untagged here.
        if (!level.m_5776_() && entity instanceof LivingEntity && !hasSkinTag(stack)) {
            applySkinTag(stack);
        }
    }

    @Override
    public void m_7836_(ItemStack stack, Level level, Player player) {
        super.m_7836_(stack, level, player);

        if (!level.m_5776_()) {
            refreshCraftedSkin(stack);
        }
    }

    public static ItemStack createSkinnedItemStack() {
        ItemStack stack = new ItemStack(MideVoModItems.FROZEN_NARAKA_SHEATH.get());

        // A pattern check instead of a cast: if the registry entry is not an ISkinnedItem, a plain
        // untagged stack is returned rather than an exception.
        if (stack.m_41720_() instanceof ISkinnedItem skinned) {
            skinned.applySkinTag(stack);
        }

        return stack;
    }

    @Override
    public void m_7373_(@NotNull ItemStack stack, Level level, @NotNull List<Component> tooltip, @NotNull TooltipFlag flag) {
        super.m_7373_(stack, level, tooltip, flag);

        tooltip.add(Component.m_237115_("item.midevo.frozen_naraka.explain"));
    }
}
