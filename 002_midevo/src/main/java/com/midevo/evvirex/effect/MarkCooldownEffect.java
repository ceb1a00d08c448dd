/*
 * Beneficial effect carrying only a category and a color value, with no modifiers or overrides.
 */
package com.midevo.evvirex.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public class MarkCooldownEffect extends MobEffect {
	public MarkCooldownEffect() {
		super(MobEffectCategory.BENEFICIAL, -256);
	}
}
