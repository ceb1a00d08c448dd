/*
 * Beneficial effect whose constructor passes one flat 1.0 ADDITION modifier on attributeslib's
 * COLD_DAMAGE to m_19472_.
 */
package com.midevo.evvirex.effect;

import dev.shadowsoffire.attributeslib.api.ALObjects;

import java.util.UUID;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

public class LiesnowEffect extends MobEffect {
	/**
	 * Differs from DurandalStrengthEffect's UUID only in its first group, so the two modifiers
	 * keep separate identifiers.
	 */
	private static final UUID LIESNOW_UUID = UUID.fromString("0d892234-360f-41fc-a61a-03788846dd14");

	public LiesnowEffect() {
		super(MobEffectCategory.BENEFICIAL, 16711680);
		this.m_19472_(ALObjects.Attributes.COLD_DAMAGE.get(), LIESNOW_UUID.toString(), 1.0D, AttributeModifier.Operation.ADDITION);
	}
}
