/*
 * Forces the core golem's HP-based unleashed check to return false every time, whatever its
 * health.
 */
package com.midevo.evvirex.mixins.BrassAmber;

import com.brass_amber.ba_bt.entity.hostile.golem.CoreGolem;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * With remap off, isUnleashedBasedOnHP is matched by its literal name.
 */
@Mixin(value = CoreGolem.class, remap = false)
public abstract class CoreGolemPhaseMixin {

    @Inject(method = "isUnleashedBasedOnHP", at = @At("HEAD"), cancellable = true)
    private void midevo_disableUnleashedPhase(CallbackInfoReturnable<Boolean> cir) {
        // 永远返回 false，禁用基于血量的释放阶段
        cir.setReturnValue(false);
    }
}
