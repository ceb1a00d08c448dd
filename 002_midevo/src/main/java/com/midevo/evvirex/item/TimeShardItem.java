/*
 * Rare item built with m_41487_(1) that adds two translated tooltip lines after whatever the
 * parent m_7373_ adds.
 */
package com.midevo.evvirex.item;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;

public class TimeShardItem extends Item {

    public TimeShardItem() {
        super(new Item.Properties()
            .m_41487_(1)
            .m_41497_(Rarity.RARE)
        );
    }

    /**
     * The parent call comes first, so the two time_shard keys land at the end of the list, line1
     * before line2.
     */
    @Override
    public void m_7373_(@NotNull ItemStack itemstack,
                        Level world,
                        @NotNull List<Component> list,
                        @NotNull TooltipFlag flag) {

        super.m_7373_(itemstack, world, list, flag);

        list.add(Component.m_237115_("item.midevo.time_shard.tooltip.line1"));
        list.add(Component.m_237115_("item.midevo.time_shard.tooltip.line2"));
    }
}
