/*
 * Reworks the Infernal Dragon's bite attack and skips the body of onCinematicStarted. While the
 * dragon is in the bite_attack state, handleAttackDamage is replaced. On timer 20 it lunges, on
 * timer 22 it deals the melee hit and puffs smoke, and on every other tick it does nothing.
 */
package com.evvirex.duel_dimension.mixins;

import net.minecraft.server.level.ServerLevel;
import net.unusual.block_factorys_bosses.entity.boss.dragon.boss.InfernalDragonEntity;
import net.unusual.block_factorys_bosses.init.BossesRiseParticleTypes;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = InfernalDragonEntity.class, remap = false)
public abstract class InfernalDragonBiteTimingAndDebuffFixMixin {
	private static final int DUEL_DIMENSION$BITE_DAMAGE_TICK = 22;

	/**
	 * Shadow stubs bound to the dragon's own private methods; the bodies written here never run.
	 */
	@Shadow
	private void dealMeleeAttackDamage(double range, float damageScale, double arcAngle) {
		throw new AssertionError();
	}

	@Shadow
	private void lungeAtTarget() {
		throw new AssertionError();
	}

	@Inject(method = "handleAttackDamage", at = @At("HEAD"), cancellable = true)
	private void duel_dimension$advanceBiteDamage(CallbackInfo ci) {
		InfernalDragonEntity dragon = (InfernalDragonEntity) (Object) this;
		if (!dragon.isState("bite_attack"))
			return;

		int timer = dragon.getTimer();
		if (timer == 20) {
			lungeAtTarget();
			ci.cancel();
			return;
		}
		if (timer == DUEL_DIMENSION$BITE_DAMAGE_TICK) {
			// Range 7, damage scale 0.667 and arc value 120 are passed to the dragon's own melee
			// routine.
			dealMeleeAttackDamage(7.0D, 0.667F, 120.0D);
			if (dragon.m_9236_() instanceof ServerLevel serverLevel) {
				// Ten bursts of five smoke particles at the dragon's position, each with a random
				// spread between -3 and 3 on x and z.
				for (int i = 0; i < 10; i++)
					serverLevel.m_8767_(BossesRiseParticleTypes.FIRE_CLOUD_SMOKE.get(), dragon.m_20185_(), dragon.m_20186_(), dragon.m_20189_(), 5, Math.random() * 6.0D - 3.0D, 0.0D, Math.random() * 6.0D - 3.0D, 1.0D);
			}
		}
		// Reached on timer 22 and on every other bite tick, so the original bite handling never
		// runs.
		ci.cancel();
	}

	@Inject(method = "onCinematicStarted", at = @At("HEAD"), cancellable = true)
	private void duel_dimension$removeCinematicPlayerDebuffs(int ticks, CallbackInfo ci) {
		ci.cancel();
	}
}
