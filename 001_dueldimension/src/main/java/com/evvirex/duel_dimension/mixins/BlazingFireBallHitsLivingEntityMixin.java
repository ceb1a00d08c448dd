/*
 * Intercepts the living-entity-hit procedure for BlazingFireBallEntity projectiles whose m_19749_
 * result is an InfernalDragonEntity. The fireball is removed and the original procedure is
 * cancelled, so none of its effects on hitEntity take place. Unlike the block-hit hook, no
 * explosion is created.
 */
package com.evvirex.duel_dimension.mixins;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;
import net.unusual.block_factorys_bosses.entity.boss.dragon.boss.InfernalDragonEntity;
import net.unusual.block_factorys_bosses.entity.projectile.BlazingFireBallEntity;
import net.unusual.block_factorys_bosses.procedures.BlazingFireBallProjectileHitsLivingEntityProcedure;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = BlazingFireBallProjectileHitsLivingEntityProcedure.class, remap = false)
public abstract class BlazingFireBallHitsLivingEntityMixin {
    @Inject(method = "execute", at = @At("HEAD"), cancellable = true)
    private static void duel_dimension$removeInfernalDragonFireArea(net.minecraft.world.level.LevelAccessor world, net.minecraft.world.entity.Entity hitEntity, net.minecraft.world.entity.Entity immediateSourceEntity, CallbackInfo ci) {
        // Non-fireball sources, and fireballs from any other m_19749_ result, return early and the
        // procedure runs as written.
        if (!(immediateSourceEntity instanceof BlazingFireBallEntity fireball)) {
            return;
        }
        if (!(fireball.m_19749_() instanceof InfernalDragonEntity)) {
            return;
        }

        // Removal is skipped when f_46443_ is true, but the cancel below still runs in that case.
        if (!fireball.m_9236_().f_46443_) {
            fireball.m_146870_();
        }

        ci.cancel();
    }
}
