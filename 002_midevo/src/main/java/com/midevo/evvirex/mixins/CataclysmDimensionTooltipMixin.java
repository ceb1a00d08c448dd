/*
 * Cancels the dimension mod's onToolTip handler at its start whenever the tooltip event's stack is
 * the Cataclysm DESERT_EYE item. For that item the handler's body does not run; every other item
 * reaches it unchanged.
 */
package com.midevo.evvirex.mixins;

import com.github.L_Ender.cataclysm.init.ModItems;
import com.p1nero.cataclysm_dimension.CataclysmDimensionMod;

import net.minecraftforge.event.entity.player.ItemTooltipEvent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@SuppressWarnings("UnresolvedMixinReference")
@Mixin(value = CataclysmDimensionMod.class, remap = false)
public class CataclysmDimensionTooltipMixin {
    @Inject(method = "onToolTip", at = @At("HEAD"), cancellable = true, remap = false)
    private void midevo$disableDesertEyeTooltip(ItemTooltipEvent event, CallbackInfo ci) {
        if (event.getItemStack().m_150930_(ModItems.DESERT_EYE.get())) {
            ci.cancel();
        }
    }
}
