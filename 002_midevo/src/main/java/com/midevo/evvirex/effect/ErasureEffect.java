/*
 * Instant harmful effect whose m_6742_ skips players and anything where f_46443_ is true. For
 * other entities it reads that entity's own instance of this effect and calls m_146870_ once the
 * instance's m_19557_ is 2 or less. m_6584_ returns true for every input.
 */
package com.midevo.evvirex.effect;

import net.minecraft.world.effect.InstantenousMobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class ErasureEffect extends InstantenousMobEffect {
	public ErasureEffect() {
		super(MobEffectCategory.HARMFUL, 16711680);
	}

	public void m_6742_(LivingEntity entity, int amplifier) {
		if (!entity.m_9236_().f_46443_) {
			// Players return here, so they never reach m_146870_.
			if (entity instanceof Player) {
				return;
			}

			if (entity instanceof LivingEntity) {
				MobEffectInstance effectInstance = entity.m_21124_(this);
				if (effectInstance != null) {
					int duration = entity.m_21124_(this).m_19557_();
					// Example: a value of 3 leaves the entity alone, while 2, 1 or 0 triggers
					// m_146870_.
					if (duration <= 2) {
						entity.m_146870_();
					}
				}
			}
		}

	}

	public boolean m_6584_(int duration, int amplifier) {
		return true;
	}
}
