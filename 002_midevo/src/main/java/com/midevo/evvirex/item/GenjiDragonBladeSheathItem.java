/*
 * A single-stack, uncommon sheath item whose stacks carry a skin tag through ISkinnedItem, with
 * the skin type set explicitly to armourers:item. ensureSkinTag runs on default instances and on
 * server ticks while a living entity holds the stack. Crafting calls refreshCraftedSkin, and
 * createSkinnedItemStack calls forceApplySkin with the item's own identifier.
 */
package com.midevo.evvirex.item;

import com.midevo.evvirex.init.MideVoModItems;
import com.midevo.evvirex.util.ISkinnedItem;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;

public class GenjiDragonBladeSheathItem extends Item implements ISkinnedItem {

    private static final String SKIN_IDENTIFIER = "/weapon/genji_dragon_blade_sheath.armour";

    public GenjiDragonBladeSheathItem() {
        super(new Properties()
                .m_41487_(1)
                .m_41486_()
                .m_41497_(Rarity.UNCOMMON));
    }

    @Override
    public String getSkinIdentifier() {
        return SKIN_IDENTIFIER;
    }

    @Override
    public String getSkinType() {
        return "armourers:item";
    }

    @NotNull
    @Override
    public ItemStack m_7968_() {
        ItemStack stack = new ItemStack(this);
        ensureSkinTag(stack);
        return stack;
    }

    @Override
    public void m_6883_(@NotNull ItemStack stack, @NotNull Level level, @NotNull Entity entity, int slotId, boolean isSelected) {
        super.m_6883_(stack, level, entity, slotId, isSelected);

        // Unlike the other two skinned items, no missing-tag test is made here; ensureSkinTag is
        // called on every server tick while a living holder has the stack.
        if (!level.m_5776_() && entity instanceof LivingEntity) {
            ensureSkinTag(stack);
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
        ItemStack stack = new ItemStack(MideVoModItems.GENJIDRAGONBLADESHEATH.get());

        // If the registry entry is not an ISkinnedItem, a plain stack with no skin is returned.
        if (stack.m_41720_() instanceof ISkinnedItem skinnedItem) {
            skinnedItem.forceApplySkin(stack, skinnedItem.getSkinIdentifier());
        }

        return stack;
    }
}
