/*
 * Beneficial effect whose constructor passes one 0.5 ADDITION modifier on Attributes.f_22281_ to
 * m_19472_ under a fixed UUID.
 */
package com.midevo.evvirex.effect;

import java.util.UUID;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class DurandalStrengthEffect extends MobEffect {
	private static final UUID DURANDAL_STRENGTH_UUID = UUID.fromString("0e892234-360f-41fc-a61a-03788846dd14");

	public DurandalStrengthEffect() {
		super(MobEffectCategory.BENEFICIAL, 16711680);
		// The 0.5 is flat, because this class has no m_7048_ override to tie it to amplifier.
		this.m_19472_(Attributes.f_22281_, DURANDAL_STRENGTH_UUID.toString(), 0.5, AttributeModifier.Operation.ADDITION);
	}
}
