/*
 * Stops the two sword guard entity types from landing direct melee hits.
 */
package com.evvirex.duel_dimension.mixins;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.unusual.block_factorys_bosses.entity.boss.dragon.guardians.DragonGuardSwordEntity;
import net.unusual.block_factorys_bosses.entity.boss.dragon.guardians.FlamingSkeletonGuardSwordEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Mob.class)
public abstract class DragonGuardSwordAttackMixin {

	@Inject(method = "doHurtTarget", at = @At("HEAD"), cancellable = true)
	private void duelDimension$cancelSwordGuardDirectAttack(Entity target, CallbackInfoReturnable<Boolean> cir) {
		Mob attacker = (Mob) (Object) this;
		// The hook sits on Mob, so it runs for every mob. Only these two types get false back and
		// skip the original doHurtTarget body, so this call deals no damage to the target.
		if (attacker instanceof DragonGuardSwordEntity || attacker instanceof FlamingSkeletonGuardSwordEntity)
			cir.setReturnValue(false);
	}
}
