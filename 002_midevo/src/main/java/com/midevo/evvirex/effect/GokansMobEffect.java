/*
 * Beneficial effect with no attribute modifiers: m_19481_ returns the key "effect.midevo.gokans",
 * and m_6584_ returns true for any duration and amplifier.
 */
package com.midevo.evvirex.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

import org.jetbrains.annotations.NotNull;

public class GokansMobEffect extends MobEffect {
	public GokansMobEffect() {
		super(MobEffectCategory.BENEFICIAL, -256);
	}

	@Override
	public @NotNull String m_19481_() {
		return "effect.midevo.gokans";
	}

	public boolean m_6584_(int duration, int amplifier) {
		return true;
	}
}
