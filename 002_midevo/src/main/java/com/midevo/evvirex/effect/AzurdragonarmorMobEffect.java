/*
 * Beneficial effect that passes one flat ADDITION modifier to m_19472_ in its constructor.
 * m_19481_ returns the key "effect.midevo.azurdragonarmor", and m_6584_ returns true for any
 * input.
 */
package com.midevo.evvirex.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class AzurdragonarmorMobEffect extends MobEffect {
	public AzurdragonarmorMobEffect() {
		super(MobEffectCategory.BENEFICIAL, -52225);
		// Passes Attributes.f_22284_, a literal UUID string and 5.0 to m_19472_; the amount is
		// fixed, and nothing in this class scales it by amplifier.
		this.m_19472_(Attributes.f_22284_, "03C3C89D-7037-4B42-869F-B146BCB64D3A", 5.0, AttributeModifier.Operation.ADDITION);
	}

	public String m_19481_() {
		return "effect.midevo.azurdragonarmor";
	}

	public boolean m_6584_(int duration, int amplifier) {
		return true;
	}
}
