/*
 * Blocks use of any dragon binder item in levels that BroomRestrictionHelper.isForbidden reports.
 * The player is shown a message and the item's own use logic is skipped. In other levels the
 * original use proceeds untouched.
 */
package com.midevo.evvirex.mixins.SaintsDragons;

import com.midevo.evvirex.util.BroomRestrictionHelper;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Pseudo
@Mixin(targets = "com.leon.saintsdragons.common.item.AbstractDragonBinderItem", remap = false)
public abstract class DragonBinderDimensionMixin {

    @Inject(method = "use", at = @At("HEAD"), cancellable = true)
    private void midevo$disableDragonRelease(
            Level level,
            Player player,
            InteractionHand hand,
            CallbackInfoReturnable<InteractionResultHolder<ItemStack>> cir
    ) {

        // With no return value set, the original use method runs as normal.
        if (BroomRestrictionHelper.isForbidden(level)) {

            // Sends the broom_blocked translation key with true as the second argument, reusing
            // the message key of the broom restriction.
            player.m_5661_(
                    Component.m_237115_("message.midevo.broom_blocked"),
                    true
            );

            // Wraps the held stack from m_21120_(hand) with m_19100_, leaving the stack as it is,
            // and cancels the original use.
            cir.setReturnValue(
                    InteractionResultHolder.m_19100_(player.m_21120_(hand))
            );
        }
    }
}
