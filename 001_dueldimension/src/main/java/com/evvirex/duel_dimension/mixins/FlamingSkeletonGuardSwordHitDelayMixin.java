/*
 * Replaces the literal 12 with 6 in the flaming skeleton guard sword's tick procedure.
 */
package com.evvirex.duel_dimension.mixins;

import net.unusual.block_factorys_bosses.procedures.FlamingSkeletonGuardSwordOnEntityTickUpdateProcedure;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

@Mixin(value = FlamingSkeletonGuardSwordOnEntityTickUpdateProcedure.class, remap = false)
public abstract class FlamingSkeletonGuardSwordHitDelayMixin {

	@ModifyConstant(method = "execute", constant = @Constant(intValue = 12), require = 1)
	private static int duelDimension$delayFlamingSkeletonSwordHit(int original) {
		return 6;
	}
}
