/*
 * Replaces the literal 12 with 6 in the dragon guard sword's tick procedure.
 */
package com.evvirex.duel_dimension.mixins;

import net.unusual.block_factorys_bosses.procedures.DragonGuardSwordOnEntityTickUpdateProcedure;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

@Mixin(value = DragonGuardSwordOnEntityTickUpdateProcedure.class, remap = false)
public abstract class DragonGuardSwordHitDelayMixin {

	@ModifyConstant(method = "execute", constant = @Constant(intValue = 12), require = 1)
	private static int duelDimension$delayDragonGuardSwordHit(int original) {
		return 6;
	}
}
