/*
 * Same shape as AdventuresparItem but with Rarity.EPIC: a fixed property chain plus an m_5812_
 * override that always returns true.
 */
package com.midevo.evvirex.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.jetbrains.annotations.NotNull;

public class Attribute_scrapItem extends Item {
    public Attribute_scrapItem() {
        super(new Properties()
                .m_41487_(64)
                .m_41486_()
                .m_41497_(Rarity.EPIC));
    }


    /**
     * Being client-only, this override is stripped on a dedicated server, so server code must not
     * depend on it.
     */
    @OnlyIn(Dist.CLIENT)
    @Override
    public boolean m_5812_(@NotNull ItemStack stack) {
        return true; // true면 아이템에 마법 부여 효과가 발광 처리됩니다
    }
}
