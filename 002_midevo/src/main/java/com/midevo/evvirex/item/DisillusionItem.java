/*
 * Defines a sword that carries a skin through ISkinnedItem, with getSkinType always reporting
 * armourers:item. ensureSkinTag tags each stack from m_7968_ and runs again on every m_6883_ call
 * for a living holder when level.m_5776_() is false. m_7836_ passes crafted stacks to
 * refreshCraftedSkin, and createSkinnedItemStack forces the skin onto a stack built from the
 * registry.
 */
package com.midevo.evvirex.item;

import com.midevo.evvirex.init.MideVoModItems;
import com.midevo.evvirex.util.ISkinnedItem;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * DisillusionItem — supports ArmourersWorkshop skin identifier:
 *   /weapon/disillusion.armour
 */
public class DisillusionItem extends SwordItem implements ISkinnedItem {

    /**
     * Returned by getSkinIdentifier, which createSkinnedItemStack passes to forceApplySkin.
     */
    private static final String SKIN_IDENTIFIER = "/weapon/disillusion.armour";

    public DisillusionItem(Tier tier, int attackDamage, float attackSpeed, Item.Properties properties) {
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
    public @NotNull ItemStack m_7968_() {
        ItemStack stack = new ItemStack(this);
        // The new stack is tagged before it leaves this method, so stacks from m_7968_ already
        // have the skin.
        ensureSkinTag(stack);
        return stack;
    }

    @Override
    public void m_6883_(@NotNull ItemStack stack, @NotNull Level level,
                        @NotNull net.minecraft.world.entity.Entity entity, int slot, boolean selected) {
        super.m_6883_(stack, level, entity, slot, selected);
        // Client-side levels and holders that are not LivingEntity are skipped. Because
        // ensureSkinTag runs on every qualifying call, a stack that loses its tag gets it back on
        // the next call.
        if (!level.m_5776_() && entity instanceof LivingEntity) {
            ensureSkinTag(stack);
        }
    }

    @Override
    public void m_7836_(ItemStack stack, Level level, Player player) {
        super.m_7836_(stack, level, player);
        // Crafted stacks go to refreshCraftedSkin only when level.m_5776_() is false.
        if (!level.m_5776_()) refreshCraftedSkin(stack);
    }

    public static ItemStack createSkinnedItemStack() {
        ItemStack stack = new ItemStack(MideVoModItems.DISILLUSION.get());
        // If the registered item is not an ISkinnedItem, the stack is returned with no skin.
        if (stack.m_41720_() instanceof ISkinnedItem skinnedItem) {
            skinnedItem.forceApplySkin(stack, skinnedItem.getSkinIdentifier());
        }
        return stack;
    }

    @Override
    public void m_7373_(@NotNull ItemStack stack, @Nullable Level level,
                        @NotNull List<Component> tooltip, @NotNull TooltipFlag flag) {
        // The lines from super come first, followed by the eight translation keys in order from
        // line1 to line8.
        super.m_7373_(stack, level, tooltip, flag);
        tooltip.add(Component.m_237115_("item.midevo.disillusion.tooltip.line1"));
        tooltip.add(Component.m_237115_("item.midevo.disillusion.tooltip.line2"));
        tooltip.add(Component.m_237115_("item.midevo.disillusion.tooltip.line3"));
        tooltip.add(Component.m_237115_("item.midevo.disillusion.tooltip.line4"));
        tooltip.add(Component.m_237115_("item.midevo.disillusion.tooltip.line5"));
        tooltip.add(Component.m_237115_("item.midevo.disillusion.tooltip.line6"));
        tooltip.add(Component.m_237115_("item.midevo.disillusion.tooltip.line7"));
        tooltip.add(Component.m_237115_("item.midevo.disillusion.tooltip.line8"));
    }
}
