/*
 * Makes the core golem's fireball goal always report that it cannot be used, so the AI never
 * starts it.
 */
package com.midevo.evvirex.mixins.BrassAmber;

import com.brass_amber.ba_bt.entity.ai.goal.CoreGolemFireballAttackGoal;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(CoreGolemFireballAttackGoal.class)
public class CoreGolemFireballAttackGoalMixin {

    /**
     * The hook cancels at HEAD, so the original canUse conditions never run. The cancellable flag
     * must stay, or setting the return value fails.
     */
    @Inject(method = "canUse", at = @At("HEAD"), cancellable = true)
    private void disableFireballAttack(CallbackInfoReturnable<Boolean> cir) {
        // This method prevents the Core Golem from using its fireball attack.
        cir.setReturnValue(false);
    }
}
