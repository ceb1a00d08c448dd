/*
 * Beneficial effect with a category and a color value and nothing else.
 */
package com.midevo.evvirex.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public class MarkEffect extends MobEffect {
	public MarkEffect() {
		super(MobEffectCategory.BENEFICIAL, -256);
	}
}
