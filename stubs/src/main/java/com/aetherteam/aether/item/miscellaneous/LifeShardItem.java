// Stand-in for the Aether's LifeShardItem: only what the modpack calls.
package com.aetherteam.aether.item.miscellaneous;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** A shard that raises its user's health when used. */
public class LifeShardItem extends Item {
    public LifeShardItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        return super.m_7203_(level, player, hand);
    }
}
