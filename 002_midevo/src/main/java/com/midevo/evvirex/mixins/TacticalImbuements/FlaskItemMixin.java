/*
 * Changes the plain flask item so that stacks hold at most 16, and so that using it in the air
 * only hands back the stack already held in that hand.
 */
package com.midevo.evvirex.mixins.TacticalImbuements;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.unitei.tactical_imbuements.item.FlaskItem;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(FlaskItem.class)
public class FlaskItemMixin extends Item {

    protected FlaskItemMixin(Properties pProperties) {
        super(pProperties);
    }

    @Override
    public int getMaxStackSize(ItemStack stack) {
        // The stack is not inspected, so the cap is 16 for every flask stack.
        return 16;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        // Neither the level nor any player state is changed here.
        return InteractionResultHolder.m_19098_(player.m_21120_(hand));
    }
}
