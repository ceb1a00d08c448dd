/*
 * Beneficial effect that adds an ADDITION modifier on attributeslib's CRIT_CHANCE, with m_7048_
 * scaling the amount by amplifier.
 */
package com.midevo.evvirex.effect;

import dev.shadowsoffire.attributeslib.api.ALObjects;

import java.util.UUID;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

public class CriticalEyeEffect extends MobEffect {
	private static final UUID CRITICALEYE_UUID = UUID.fromString("0e892234-350f-41fc-a61a-03788846dc15");

	public CriticalEyeEffect() {
		super(MobEffectCategory.BENEFICIAL, 16711680);
		this.m_19472_(ALObjects.Attributes.CRIT_CHANCE.get(), CRITICALEYE_UUID.toString(), 0.1, AttributeModifier.Operation.ADDITION);
	}

	@Override
	public double m_7048_(int amplifier, AttributeModifier modifier) {
		// Ignores the modifier's own 0.1: amplifier 0 gives 0.1 and amplifier 2 gives about 0.3.
		return 0.1 * (amplifier + 1);
	}
}
