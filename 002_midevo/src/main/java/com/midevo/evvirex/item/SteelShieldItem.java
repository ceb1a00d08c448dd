/*
 * Shield with a fixed item skin that keeps its skin tag through the ISkinnedItem helpers and adds
 * one tooltip line. The no-argument constructor builds its own properties, passing 1 to m_41487_
 * and 500 to m_41503_. Default stacks and ticking stacks held by living entities run
 * ensureSkinTag, and crafted stacks run refreshCraftedSkin, each only where m_5776_() is false.
 * The static factory forces the skin onto a stack of the registered STEEL_SHIELD item.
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
import net.minecraft.world.item.ShieldItem;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SteelShieldItem extends ShieldItem implements ISkinnedItem {

    private static final String SKIN_IDENTIFIER =
            "/weapon/steel_shield.armour";

    public SteelShieldItem() {
        super(
                new Item.Properties()
                        .m_41487_(1)
                        .m_41503_(500)
        );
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
        ensureSkinTag(stack);
        return stack;
    }

    @Override
    public void m_6883_(
            @NotNull ItemStack stack,
            @NotNull Level level,
            @NotNull Entity entity,
            int itemSlot,
            boolean isSelected
    ) {
        super.m_6883_(
                stack,
                level,
                entity,
                itemSlot,
                isSelected
        );

        // The nested checks together require that m_5776_() is false and that the holder is a
        // LivingEntity; any other holder leaves the stack untouched.
        if (!level.m_5776_()) {
            if (entity instanceof LivingEntity) {
                ensureSkinTag(stack);
            }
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

        // Crafted stacks use refreshCraftedSkin, again only where m_5776_() is false.
        if (!world.m_5776_()) {
            refreshCraftedSkin(itemstack);
        }
    }

    /**
     * This factory builds from the registry entry rather than from this instance, so it needs no
     * instance. The instanceof check leaves the stack unskinned if the entry is not an
     * ISkinnedItem.
     */
    public static ItemStack createSkinnedItemStack() {
        ItemStack stack = new ItemStack(
                MideVoModItems.STEEL_SHIELD.get()
        );

        if (stack.m_41720_() instanceof ISkinnedItem skinned) {
            skinned.forceApplySkin(
                    stack,
                    skinned.getSkinIdentifier()
            );
        }

        return stack;
    }

    @Override
    public void m_7373_(
            @NotNull ItemStack itemstack,
            @Nullable Level world,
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
        list.add(Component.m_237115_(
                "item.midevo.steel_shield.explain"
        ));
    }
}
