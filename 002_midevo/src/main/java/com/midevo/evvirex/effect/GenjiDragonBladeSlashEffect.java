/*
 * Beneficial effect that passes two flat ADDITION modifiers to m_19472_, 4.0 on Epic Fight's
 * IMPACT and 5.0 on Attributes.f_22281_. m_19481_ returns
 * "effect.midevo.genji_dragon_blade_slash", and m_6584_ returns true.
 */
package com.midevo.evvirex.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

import org.jetbrains.annotations.NotNull;

import yesman.epicfight.world.entity.ai.attribute.EpicFightAttributes;

public class GenjiDragonBladeSlashEffect extends MobEffect {
	public GenjiDragonBladeSlashEffect() {
		super(MobEffectCategory.BENEFICIAL, 256);
		// Both modifiers pass the same literal UUID string, each on a different attribute.
		this.m_19472_(EpicFightAttributes.IMPACT.get(), "03C3C89D-7037-4B42-869F-B146BCB64D3A", 4.0D, AttributeModifier.Operation.ADDITION);
		this.m_19472_(Attributes.f_22281_, "03C3C89D-7037-4B42-869F-B146BCB64D3A", 5.0D, AttributeModifier.Operation.ADDITION);
	}

	@Override
	public @NotNull String m_19481_() {
		return "effect.midevo.genji_dragon_blade_slash";
	}

	public boolean m_6584_(int duration, int amplifier) {
		return true;
	}
}
