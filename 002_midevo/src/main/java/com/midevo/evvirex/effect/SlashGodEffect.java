/*
 * Instant beneficial effect that passes two flat ADDITION modifiers to m_19472_: 0.01 on
 * MideVoAttribute.MAXHP_DAMAGE and 5.0 on Attributes.f_22281_. It overrides m_6742_ with an empty
 * body.
 */
package com.midevo.evvirex.effect;

import com.midevo.evvirex.init.MideVoAttribute;

import java.util.UUID;

import net.minecraft.world.effect.InstantenousMobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class SlashGodEffect extends InstantenousMobEffect {
	private static final UUID SLASH_GOD_UUID = UUID.fromString("0e892234-350f-41fc-a61a-03788846dd15");

	public SlashGodEffect() {
		super(MobEffectCategory.BENEFICIAL, 16711680);
		this.m_19472_(MideVoAttribute.MAXHP_DAMAGE.get(), SLASH_GOD_UUID.toString(), 0.01, AttributeModifier.Operation.ADDITION);
		// Reuses SLASH_GOD_UUID from the line above, this time on a different attribute.
		this.m_19472_(Attributes.f_22281_, SLASH_GOD_UUID.toString(), 5.0, AttributeModifier.Operation.ADDITION);
	}

	public void m_6742_(LivingEntity entity, int amplifier) {
	}
}
