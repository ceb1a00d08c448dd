/*
 * Sword item that implements ISkinnedItem, supplying only its skin path and using the interface's
 * applySkinTag, hasSkinTag and refreshCraftedSkin for the tag work. m_7968_ and
 * createSkinnedItemStack produce stacks that already have the skin applied. m_6883_ adds the skin
 * whenever hasSkinTag reports none, and m_7836_ hands the stack to refreshCraftedSkin on the
 * non-client side. Four translated lines follow the parent tooltip.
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

public class SymmetryspearItem extends SwordItem implements ISkinnedItem {

    public SymmetryspearItem(Tier tier, int attackDamage, float attackSpeed, Item.Properties properties) {
        super(tier, attackDamage, attackSpeed, properties);
    }

    /**
     * This path is the only skin setting the class supplies; unlike ValkyrieBladeItem, it does not
     * override getSkinType.
     */
    @Override
    public String getSkinIdentifier() {
        return "/weapon/symmetry_spear.armour";
    }

    @Override
    @NotNull
    public ItemStack m_7968_() {
        ItemStack stack = new ItemStack(this);
        applySkinTag(stack);
        return stack;
    }

    /**
     * This runs on both sides, because no level.m_5776_() check comes before the hasSkinTag test.
     */
    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slotId, boolean isSelected) {
        super.m_6883_(stack, level, entity, slotId, isSelected);
        if (!hasSkinTag(stack)) applySkinTag(stack);
    }

    @Override
    public void m_7836_(ItemStack stack, Level level, Player player) {
        super.m_7836_(stack, level, player);
        if (!level.m_5776_()) refreshCraftedSkin(stack);
    }

    /**
     * The instanceof pattern binds the registered SYMMETRYSPEAR item as an ISkinnedItem; if that
     * item were not one, the stack would be returned without a skin.
     */
    public static ItemStack createSkinnedItemStack() {
        ItemStack stack = new ItemStack(MideVoModItems.SYMMETRYSPEAR.get());
        if (stack.m_41720_() instanceof ISkinnedItem skinned) skinned.applySkinTag(stack);
        return stack;
    }

    @Override
    public void m_7373_(@NotNull ItemStack itemstack, Level world, @NotNull List<Component> list, @NotNull TooltipFlag flag) {
        super.m_7373_(itemstack, world, list, flag);
        
        list.add(Component.m_237115_("item.midevo.symmetryspear.desc0"));
        list.add(Component.m_237115_("item.midevo.symmetryspear.desc1"));
        list.add(Component.m_237115_("item.midevo.symmetryspear.desc2"));
        list.add(Component.m_237115_("item.midevo.symmetryspear.desc3"));
    }
}
