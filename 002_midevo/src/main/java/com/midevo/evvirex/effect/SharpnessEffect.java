/*
 * Beneficial effect whose constructor passes one flat 10.0 ADDITION modifier on
 * StarAttributes.SHARPNESS to m_19472_.
 */
package com.midevo.evvirex.effect;

import com.guhao.stars.entity.StarAttributes;

import java.util.UUID;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

public class SharpnessEffect extends MobEffect {
	/**
	 * Differs from SlashGodEffect's UUID only in its last digit, so the two stay distinct.
	 */
	private static final UUID SHARPNESS_UUID = UUID.fromString("0e892234-350f-41fc-a61a-03788846dd14");

	public SharpnessEffect() {
		super(MobEffectCategory.BENEFICIAL, 16711680);
		this.m_19472_(StarAttributes.SHARPNESS.get(), SHARPNESS_UUID.toString(), 10.0, AttributeModifier.Operation.ADDITION);
	}
}
