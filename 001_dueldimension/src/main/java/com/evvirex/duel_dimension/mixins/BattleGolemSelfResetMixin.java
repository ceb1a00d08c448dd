/*
 * Cancels AbstractGolem.resetGolem on the server whenever DimensionArenaEvents reports the golem
 * as the boss of an active arena; on the client, or for any other golem, resetGolem runs normally.
 */
package com.evvirex.duel_dimension.mixins;

import com.brass_amber.ba_bt.entity.hostile.golem.AbstractGolem;
import com.evvirex.duel_dimension.events.DimensionArenaEvents;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = AbstractGolem.class, remap = false)
public abstract class BattleGolemSelfResetMixin {

    /**
     * If the golem belongs to an active Duel Dimension arena, keep fighting instead of resetting.
     */
    @Inject(method = "resetGolem", at = @At("HEAD"), cancellable = true)
    private void duel_dimension$keepFightingInsideActiveArena(CallbackInfo ci) {
        AbstractGolem golem = (AbstractGolem) (Object) this;
        // Client-side calls return early without consulting DimensionArenaEvents, so the original
        // reset runs there.
        if (golem.m_9236_().m_5776_()) {
            return;
        }

        if (DimensionArenaEvents.isBossOfActiveArena(golem)) {
            ci.cancel();
        }
    }
}
