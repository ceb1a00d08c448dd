/*
 * Sword with a fixed skin path through ISkinnedItem and one extra tooltip line. On ticks where
 * m_5776_() is false it calls applySkinTag only when hasSkinTag reports no tag. Crafted stacks go
 * through refreshCraftedSkin, and the static factory applies the tag to a stack of the registered
 * ALLOYTACHI item.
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

public class SteelLongswordItem
        extends SwordItem
        implements ISkinnedItem {

    public SteelLongswordItem(
            Tier tier,
            int attackDamage,
            float attackSpeed,
            Item.Properties properties
    ) {
        super(
                tier,
                attackDamage,
                attackSpeed,
                properties
        );
    }

    @Override
    public String getSkinIdentifier() {
        return "/weapon/steel_longsword.armour";
    }

    @Override
    public void m_6883_(
            ItemStack itemstack,
            Level world,
            Entity entity,
            int slot,
            boolean selected
    ) {

        super.m_6883_(
                itemstack,
                world,
                entity,
                slot,
                selected
        );

        // Checking hasSkinTag first means applySkinTag runs only while the tag is missing, not on
        // every tick. The holding entity's type is not checked, so any holder qualifies.
        if (!world.m_5776_()
                && !hasSkinTag(itemstack)) {

            applySkinTag(itemstack);
        }
    }

    @Override
    public void m_7836_(
            ItemStack itemstack,
            Level world,
            Player player
    ) {

        super.m_7836_(
                itemstack,
                world,
                player
        );

        // Crafted stacks get refreshCraftedSkin, only where m_5776_() is false.
        if (!world.m_5776_()) {

            refreshCraftedSkin(itemstack);
        }
    }

    /**
     * The item is cast without a check, so the registered ALLOYTACHI entry must implement
     * ISkinnedItem or the cast throws ClassCastException.
     */
    public static ItemStack createSkinnedItemStack() {

        ItemStack stack =
                new ItemStack(
                        MideVoModItems.ALLOYTACHI.get()
                );

        ((ISkinnedItem) stack.m_41720_())
                .applySkinTag(stack);

        return stack;
    }

    @Override
    public void m_7373_(
            @NotNull ItemStack itemstack,
            Level world,
            @NotNull List<Component> list,
            @NotNull TooltipFlag flag
    ) {

        super.m_7373_(
                itemstack,
                world,
                list,
                flag
        );

        // One key appended after the superclass lines.
        list.add(
                Component.m_237115_(
                        "item.midevo.steel_longsword.explain_1"
                )
        );
    }
}
