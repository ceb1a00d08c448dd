/*
 * Beneficial effect with no modifiers: m_19481_ returns "effect.midevo.excalibur_ultimate", and
 * m_6584_ returns true for any duration and amplifier.
 */
package com.midevo.evvirex.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

import org.jetbrains.annotations.NotNull;

public class ExcaliburUltimateMobEffect extends MobEffect {
	public ExcaliburUltimateMobEffect() {
		super(MobEffectCategory.BENEFICIAL, 256);
	}

	@Override
	public @NotNull String m_19481_() {
		return "effect.midevo.excalibur_ultimate";
	}

	public boolean m_6584_(int duration, int amplifier) {
		return true;
	}
}
