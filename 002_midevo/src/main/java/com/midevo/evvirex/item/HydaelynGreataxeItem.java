/*
 * A sword whose stacks carry the skin identifier "/weapon/hydaelyn_greataxe.armour" through
 * ISkinnedItem. applySkinTag runs when m_7968_ builds a stack, in createSkinnedItemStack, and in
 * m_6883_ whenever hasSkinTag is false. m_7836_ calls refreshCraftedSkin when level.m_5776_() is
 * false. getSkinType is not overridden, so the interface's default applies.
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

/**
 * Hydaelyn Greataxe Item.
 * Uses Armourers Workshop dynamic skinning system.
 */
public class HydaelynGreataxeItem extends SwordItem implements ISkinnedItem {

    public HydaelynGreataxeItem(Tier tier, int attackDamage, float attackSpeed, Item.Properties properties) {
        super(tier, attackDamage, attackSpeed, properties);
    }

    @Override
    public String getSkinIdentifier() {
        return "/weapon/hydaelyn_greataxe.armour";
    }

    @Override
    public ItemStack m_7968_() {
        ItemStack stack = new ItemStack(this);
        applySkinTag(stack);
        return stack;
    }

    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slotId, boolean isSelected) {
        super.m_6883_(stack, level, entity, slotId, isSelected);

        // Auto-apply skin if missing
        if (!hasSkinTag(stack)) {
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

    /**
     * Creates a skinned greataxe item stack.
     */
    public static ItemStack createSkinnedItemStack() {
        // The registered item is then cast to ISkinnedItem with no instanceof check, so an item
        // that does not implement it fails with ClassCastException.
        ItemStack stack = new ItemStack(MideVoModItems.HYDAELYN_GREATAXE.get());
        ((ISkinnedItem) stack.m_41720_()).applySkinTag(stack);
        return stack;
    }

    @Override
    public void m_7373_(@NotNull ItemStack itemstack, Level world, @NotNull List<Component> list, @NotNull TooltipFlag flag) {
        // Only delegates to super, so no tooltip lines of its own are added.
        super.m_7373_(itemstack, world, list, flag);
    }
}
