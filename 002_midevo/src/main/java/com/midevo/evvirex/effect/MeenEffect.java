/*
 * Beneficial effect whose constructor passes one flat 0.5 ADDITION modifier on attributeslib's
 * FIRE_DAMAGE to m_19472_.
 */
package com.midevo.evvirex.effect;

import dev.shadowsoffire.attributeslib.api.ALObjects;

import java.util.UUID;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

public class MeenEffect extends MobEffect {
	/**
	 * This fixed UUID string identifies the single modifier; no other modifier in this class
	 * reuses it.
	 */
	private static final UUID UUID_1 = UUID.fromString("0e892234-351f-41fc-a61a-23788846dd25");

	public MeenEffect() {
		super(MobEffectCategory.BENEFICIAL, -256);
		this.m_19472_(ALObjects.Attributes.FIRE_DAMAGE.get(), UUID_1.toString(), 0.5D, AttributeModifier.Operation.ADDITION);
	}
}
