/*
 * Beneficial effect whose constructor passes one flat 0.1 ADDITION modifier on attributeslib's
 * CRIT_DAMAGE to m_19472_ under a fixed UUID.
 */
package com.midevo.evvirex.effect;

import dev.shadowsoffire.attributeslib.api.ALObjects;

import java.util.UUID;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

public class LethalEffect extends MobEffect {
	private static final UUID LETHAL_UUID = UUID.fromString("0e892243-350f-41fc-a61a-03788846dc15");

	public LethalEffect() {
		super(MobEffectCategory.BENEFICIAL, 16711680);
		// Unlike CriticalEyeEffect, this class has no m_7048_ override tying the amount to
		// amplifier.
		this.m_19472_(ALObjects.Attributes.CRIT_DAMAGE.get(), LETHAL_UUID.toString(), 0.1, AttributeModifier.Operation.ADDITION);
	}
}
