/*
 * Stops a wooden broom item from being used in a level that BroomRestrictionHelper marks as
 * forbidden. It returns a fail result before the original use logic can run.
 */
package com.midevo.evvirex.mixins.Brooms;

import com.midevo.evvirex.util.BroomRestrictionHelper;
import com.github.eterdelta.broomsmod.item.WoodenBroomItem;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = WoodenBroomItem.class)
public class WoodenBroomItemMixin {

    @Inject(method = "use", at = @At("HEAD"), cancellable = true)
    private void midevo$blockBroomPlacement(Level level, Player player, InteractionHand hand, CallbackInfoReturnable<InteractionResultHolder<ItemStack>> cir) {
        // In allowed levels nothing is set, so the original use method runs normally.
        if (BroomRestrictionHelper.isForbidden(level)) {
            // The warning is sent only from the server side, so the player sees it once.
            if (!level.f_46443_) {
                player.m_5661_(Component.m_237115_("message.midevo.broom_blocked").m_130940_(ChatFormatting.RED), true);
            }
            // Cancelling on both sides stops the client from predicting a use the server refuses.
            // The held stack is returned unchanged.
            cir.setReturnValue(InteractionResultHolder.m_19100_(player.m_21120_(hand)));
        }
    }
}
