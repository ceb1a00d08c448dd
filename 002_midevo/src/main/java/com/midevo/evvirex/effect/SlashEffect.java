/*
 * Instant neutral effect whose m_6742_ override has an empty body, so this class adds no
 * per-entity behavior and no modifiers.
 */
package com.midevo.evvirex.effect;

import net.minecraft.world.effect.InstantenousMobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;

public class SlashEffect extends InstantenousMobEffect {
	public SlashEffect() {
		super(MobEffectCategory.NEUTRAL, 16711680);
	}

	public void m_6742_(LivingEntity entity, int amplifier) {
	}
}
