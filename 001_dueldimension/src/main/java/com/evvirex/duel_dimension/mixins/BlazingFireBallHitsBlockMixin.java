/*
 * Intercepts the block-hit procedure for BlazingFireBallEntity projectiles whose m_19749_ result
 * is an InfernalDragonEntity. For those, the original procedure is cancelled and replaced by a
 * power 2 explosion at the fireball's position and removal of the fireball. Any other source
 * entity passes through to the original procedure.
 */
package com.evvirex.duel_dimension.mixins;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.unusual.block_factorys_bosses.entity.boss.dragon.boss.InfernalDragonEntity;
import net.unusual.block_factorys_bosses.entity.projectile.BlazingFireBallEntity;
import net.unusual.block_factorys_bosses.procedures.BlazingFireBallProjectileHitsBlockProcedure;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = BlazingFireBallProjectileHitsBlockProcedure.class, remap = false)
public abstract class BlazingFireBallHitsBlockMixin {
    @Inject(method = "execute", at = @At("HEAD"), cancellable = true)
    private static void duel_dimension$removeInfernalDragonFloorFire(net.minecraft.world.level.LevelAccessor world, net.minecraft.world.entity.Entity immediateSourceEntity, CallbackInfo ci) {
        if (!(immediateSourceEntity instanceof BlazingFireBallEntity fireball)) {
            return;
        }
        if (!(fireball.m_19749_() instanceof InfernalDragonEntity)) {
            return;
        }

        if (world instanceof ServerLevel serverLevel) {
            // The fire flag is false and ExplosionInteraction is NONE, so the explosion places no
            // fire and breaks no blocks; it happens only when world is a ServerLevel.
            serverLevel.m_255391_(null, fireball.m_20185_(), fireball.m_20186_(), fireball.m_20189_(), 2.0F, false, Level.ExplosionInteraction.NONE);
        }

        // Removal happens only when f_46443_ is false, while the cancel below runs either way.
        if (!fireball.m_9236_().f_46443_) {
            fireball.m_146870_();
        }

        // Every dragon fireball cancels the original, even when world is not a ServerLevel and no
        // explosion was made.
        ci.cancel();
    }
}
