/*
 * Beneficial effect with no modifiers and no key override; m_6584_ returns true for any duration
 * and amplifier.
 */
package com.midevo.evvirex.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public class GoldenIgnisPlayerMobEffect extends MobEffect {
	public GoldenIgnisPlayerMobEffect() {
		super(MobEffectCategory.BENEFICIAL, -256);
	}

	public boolean m_6584_(int duration, int amplifier) {
		return true;
	}
}
