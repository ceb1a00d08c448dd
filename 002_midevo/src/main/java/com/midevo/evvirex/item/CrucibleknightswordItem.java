package com.midevo.evvirex.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.jetbrains.annotations.NotNull;

public class CrucibleknightswordItem extends SwordItem {
    public CrucibleknightswordItem(Tier tier, int attackDamage, float attackSpeed, Item.Properties properties) {
        super(tier, attackDamage, attackSpeed, properties);
    }
    /**
     * Client-only. Enchanted stacks of this sword also render without the glint.
     */
    @OnlyIn(Dist.CLIENT)
    @Override
    public boolean m_5812_(@NotNull ItemStack stack) {
        // Returns whether the item has an effect (enchantment glint)
        // This item never shows a glint
        return false;
    }
}
