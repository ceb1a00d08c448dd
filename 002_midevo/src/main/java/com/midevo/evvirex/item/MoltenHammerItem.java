/*
 * Defines a sword with a fixed skin identifier. applySkinTag tags its stacks when m_7968_ or
 * createSkinnedItemStack builds them, and whenever m_6883_ finds hasSkinTag false. m_7836_ calls
 * refreshCraftedSkin only when level.m_5776_() is false. Unlike the other weapons in this package,
 * the m_6883_ check here has no level or holder condition, so it runs for any entity whatever
 * m_5776_() returns.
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

public class MoltenHammerItem extends SwordItem implements ISkinnedItem {
    public MoltenHammerItem(Tier tier, int attackDamage, float attackSpeed, Item.Properties properties) {
        super(tier, attackDamage, attackSpeed, properties);
    }

    @Override
    public String getSkinIdentifier() {
        return "/weapon/molten_hammer.armour";
    }

    @Override
    public ItemStack m_7968_() {
        ItemStack itemStack = new ItemStack(this);
        applySkinTag(itemStack);
        return itemStack;
    }

    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int itemSlot, boolean isSelected) {
        super.m_6883_(stack, level, entity, itemSlot, isSelected);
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

    public static ItemStack createSkinnedItemStack() {
        ItemStack itemStack = new ItemStack(MideVoModItems.MOLTEN_HAMMER.get());
        ((ISkinnedItem) itemStack.m_41720_()).applySkinTag(itemStack);
        return itemStack;
    }

    @Override
    public void m_7373_(@NotNull ItemStack itemstack, net.minecraft.world.level.Level world, @NotNull List<Component> list, @NotNull TooltipFlag flag) {
        // Seven translation keys follow the inherited tooltip lines, line1 to line7 in order.
        super.m_7373_(itemstack, world, list, flag);
        list.add(Component.m_237115_("item.midevo.molten_hammer.tooltip.line1"));
        list.add(Component.m_237115_("item.midevo.molten_hammer.tooltip.line2"));
        list.add(Component.m_237115_("item.midevo.molten_hammer.tooltip.line3"));
        list.add(Component.m_237115_("item.midevo.molten_hammer.tooltip.line4"));
        list.add(Component.m_237115_("item.midevo.molten_hammer.tooltip.line5"));
        list.add(Component.m_237115_("item.midevo.molten_hammer.tooltip.line6"));
        list.add(Component.m_237115_("item.midevo.molten_hammer.tooltip.line7"));
    }
}
