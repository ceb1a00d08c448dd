/*
 * At the start of each shouldCancelDeath call, this turns the dragon's music off when f_46443_ is
 * false. The hook neither cancels the method nor sets a return value, so the original death
 * decision still runs unchanged after it.
 */
package com.evvirex.duel_dimension.mixins;

import net.unusual.block_factorys_bosses.entity.boss.dragon.boss.InfernalDragonEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = InfernalDragonEntity.class, remap = false)
public abstract class InfernalDragonDeathMusicMixin {

    @Inject(method = "shouldCancelDeath", at = @At("HEAD"))
    private void duel_dimension$stopMusicBeforeDeathCinematic(
            CallbackInfoReturnable<Boolean> cir) {

        InfernalDragonEntity dragon = (InfernalDragonEntity) (Object) this;

        if (!dragon.m_9236_().f_46443_) {
            dragon.setPlayingMusic(false);
        }
    }
}
