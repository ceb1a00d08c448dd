/*
 * Turns the katana's ability activation into a no-op that reports failure. tryUse is cancelled at
 * its head with false for every player, so its body never runs. @Pseudo lets the mixin load even
 * when the target class is absent.
 */
package com.midevo.evvirex.mixins.SaintsDragons;

import net.minecraft.server.level.ServerPlayer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Pseudo
@Mixin(targets = "com.leon.saintsdragons.common.item.tools.BloodTempestKatanaAbility", remap = false)
public class BloodTempestKatanaAbilityMixin {

    @Inject(method = "tryUse", at = @At("HEAD"), cancellable = true)
    private static void midevo$disableHeavenSlash(
            ServerPlayer player,
            CallbackInfoReturnable<Boolean> cir
    ) {
        cir.setReturnValue(false);
    }
}
