/*
 * Sword that adds only a fixed item skin and its upkeep through ISkinnedItem to SwordItem. Default
 * stacks and ticking stacks held by living entities go through ensureSkinTag, and crafted stacks
 * through refreshCraftedSkin, each only where the level's m_5776_() is false. The static
 * createSkinnedItemStack forces the skin onto a stack of the registered RUOSHUI item.
 */
package com.midevo.evvirex.item;

import com.midevo.evvirex.init.MideVoModItems;
import com.midevo.evvirex.util.ISkinnedItem;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;

public class RuoshuiItem extends SwordItem implements ISkinnedItem {

    private static final String SKIN_IDENTIFIER =
            "/weapon/ruoshui.armour";

    public RuoshuiItem(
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

        // Holders that are not living entities are skipped, and so is the side where m_5776_() is
        // true.
        if (!level.m_5776_()
                && entity instanceof LivingEntity) {
            ensureSkinTag(stack);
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

        // Crafted stacks use refreshCraftedSkin rather than ensureSkinTag, on the side where
        // m_5776_() is false.
        if (!world.m_5776_()) {
            refreshCraftedSkin(itemstack);
        }
    }

    /**
     * This factory builds from the registry entry rather than from this instance. It forces the
     * skin only if that entry's item implements ISkinnedItem.
     */
    public static ItemStack createSkinnedItemStack() {
        ItemStack stack = new ItemStack(
                MideVoModItems.RUOSHUI.get()
        );

        if (stack.m_41720_() instanceof ISkinnedItem skinned) {
            skinned.forceApplySkin(
                    stack,
                    skinned.getSkinIdentifier()
            );
        }

        return stack;
    }
}
