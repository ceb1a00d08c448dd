/*
 * Beneficial effect with only a category and a color value; it adds no modifiers and overrides
 * nothing.
 */
package com.midevo.evvirex.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public class EnchantedGoldOverloadEffect extends MobEffect {
	public EnchantedGoldOverloadEffect() {
		super(MobEffectCategory.BENEFICIAL, 16767334);
	}
}
