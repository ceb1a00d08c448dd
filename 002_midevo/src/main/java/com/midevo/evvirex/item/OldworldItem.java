/*
 * Defines a sword with a fixed skin identifier whose stacks are tagged lazily. This class has no
 * m_7968_ override, so a stack gets applySkinTag only from m_6883_, when level.m_5776_() and
 * hasSkinTag are both false, or from createSkinnedItemStack. m_7836_ calls refreshCraftedSkin
 * under the same level check, and the tooltip appends five translated lines.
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

public class OldworldItem extends SwordItem implements ISkinnedItem {
    public OldworldItem(Tier tier, int attackDamage, float attackSpeed, Item.Properties properties) {
        super(tier, attackDamage, attackSpeed, properties);
    }

    @Override
    public String getSkinIdentifier() {
        return "/weapon/old_world.armour";
    }

    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int invIndex, boolean isSelected) {
        super.m_6883_(stack, level, entity, invIndex, isSelected);
        // Unlike PhantomScytheItem and PhoenixspearItem, there is no LivingEntity check here, so
        // any holding entity can trigger the tag.
        if (!level.m_5776_() && !hasSkinTag(stack)) {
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
        ItemStack itemStack = new ItemStack(MideVoModItems.OLDWORLD.get());
        // If the registered OLDWORLD item is not an ISkinnedItem, the instanceof pattern returns
        // the stack untagged instead of failing.
        if (itemStack.m_41720_() instanceof ISkinnedItem skinned) {
            skinned.applySkinTag(itemStack);
        }
        return itemStack;
    }
    @Override
	public void m_7373_(@NotNull ItemStack itemstack, net.minecraft.world.level.Level world, @NotNull List<Component> list, @NotNull TooltipFlag flag) {
		super.m_7373_(itemstack, world, list, flag);
		list.add(Component.m_237115_("item.midevo.oldworld.tooltip.line1"));
		list.add(Component.m_237115_("item.midevo.oldworld.tooltip.line2"));
		list.add(Component.m_237115_("item.midevo.oldworld.tooltip.line3"));
		list.add(Component.m_237115_("item.midevo.oldworld.tooltip.line4"));
		list.add(Component.m_237115_("item.midevo.oldworld.tooltip.line5"));
	}
}
