// Stand-in for Saint's Dragons's AbstractDragonBinderItem: only what the modpack calls.
package com.leon.saintsdragons.common.item;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** An item that holds a bound dragon and lets it out on use. */
public abstract class AbstractDragonBinderItem extends Item {
    protected AbstractDragonBinderItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        return super.m_7203_(level, player, hand);
    }
}
