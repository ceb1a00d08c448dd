/*
 * Cancels the life shard's use at its head and returns m_19100_ of the held stack whenever the
 * player's m_7500_ check is false.
 */
package com.midevo.evvirex.mixins.Aether;

import com.aetherteam.aether.item.miscellaneous.LifeShardItem;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

// Life shards can only be used in creative mode.
@Mixin(LifeShardItem.class)
public class LifeShardItemMixin {

    @Inject(method = "use", at = @At("HEAD"), cancellable = true)
    private void preventLifeShardUse(Level level, Player player, InteractionHand hand,
                                     CallbackInfoReturnable<InteractionResultHolder<ItemStack>> cir) {
        ItemStack heldStack = player.m_21120_(hand);
        // When m_7500_ returns true, no value is set, so the original use runs unchanged.
        if (!player.m_7500_()) {
            cir.setReturnValue(InteractionResultHolder.m_19100_(heldStack));
        }
    }
}
