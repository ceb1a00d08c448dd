/*
 * Beneficial effect with no modifiers; m_19481_ returns "effect.midevo.diedeye", and m_6584_ is
 * not overridden here.
 */
package com.midevo.evvirex.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public class DiedeyeMobEffect extends MobEffect {
	public DiedeyeMobEffect() {
		super(MobEffectCategory.BENEFICIAL, -5308416);
	}

	@Override
	public String m_19481_() {
		return "effect.midevo.diedeye";
	}
}
