/*
 * Sword item implementing ISkinnedItem that gives the interface's helpers both a skin path and the
 * "armourers:item" type. m_7968_ runs ensureSkinTag on each default stack, and m_6883_ repeats it
 * on the non-client side for stacks held by a LivingEntity. m_7836_ passes the stack to
 * refreshCraftedSkin on the non-client side. createSkinnedItemStack uses forceApplySkin instead,
 * and three translated lines follow the parent tooltip.
 */
package com.midevo.evvirex.item;

import com.midevo.evvirex.init.MideVoModItems;
import com.midevo.evvirex.util.ISkinnedItem;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ValkyrieBladeItem extends SwordItem implements ISkinnedItem {

    private static final String SKIN_IDENTIFIER = "/weapon/valkyrie_blade.armour";

    public ValkyrieBladeItem(Tier tier, int attackDamage, float attackSpeed, Properties properties) {
        super(tier, attackDamage, attackSpeed, properties);
    }

    @Override
    public String getSkinIdentifier() {
        return SKIN_IDENTIFIER;
    }

    @Override
    public String getSkinType() {
        return "armourers:item";
    }

    @Override
    @NotNull
    public ItemStack m_7968_() {
        ItemStack stack = new ItemStack(this);
        ensureSkinTag(stack);
        return stack;
    }

    /**
     * No hasSkinTag check comes first here, so ensureSkinTag is called on every qualifying call. A
     * holder that is not a LivingEntity leaves the stack alone.
     */
    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slotId, boolean isSelected) {
        super.m_6883_(stack, level, entity, slotId, isSelected);
        if (!level.m_5776_() && entity instanceof LivingEntity) ensureSkinTag(stack);
    }

    @Override
    public void m_7836_(ItemStack stack, Level level, Player player) {
        super.m_7836_(stack, level, player);
        if (!level.m_5776_()) refreshCraftedSkin(stack);
    }

    /**
     * This passes getSkinIdentifier() explicitly to forceApplySkin, and returns a bare stack if
     * the registered VALKYRIE_BLADE item is not an ISkinnedItem.
     */
    public static ItemStack createSkinnedItemStack() {
        ItemStack stack = new ItemStack(MideVoModItems.VALKYRIE_BLADE.get());
        if (stack.m_41720_() instanceof ISkinnedItem skinnedItem) skinnedItem.forceApplySkin(stack, skinnedItem.getSkinIdentifier());
        return stack;
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        super.m_7373_(stack, level, tooltip, flag);
        tooltip.add(Component.m_237115_("item.midevo.valkyrie_blade.explain"));
        tooltip.add(Component.m_237115_("item.midevo.valkyrie_blade.desc1"));
        tooltip.add(Component.m_237115_("item.midevo.valkyrie_blade.desc2"));
    }
}
