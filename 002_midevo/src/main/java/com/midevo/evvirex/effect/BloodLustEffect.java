/*
 * Beneficial effect whose constructor passes two flat ADDITION modifiers to m_19472_, one on
 * Attributes.f_22281_ and one on Epic Fight's ARMOR_NEGATION, each under its own fixed UUID.
 */
package com.midevo.evvirex.effect;

import java.util.UUID;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

import yesman.epicfight.world.entity.ai.attribute.EpicFightAttributes;

public class BloodLustEffect extends MobEffect {
	/**
	 * The three UUIDs differ only in their last digit; the first two are converted to strings for
	 * the two modifiers below.
	 */
	private static final UUID BLODDLUST_UUID1 = UUID.fromString("bb10b74c-9e17-4d89-ac92-a9041b63f653");
	private static final UUID BLODDLUST_UUID2 = UUID.fromString("bb10b74c-9e17-4d89-ac92-a9041b63f654");
	private static final UUID BLODDLUST_UUID3 = UUID.fromString("bb10b74c-9e17-4d89-ac92-a9041b63f655");

	public BloodLustEffect() {
		super(MobEffectCategory.BENEFICIAL, 16711680);
		this.m_19472_(Attributes.f_22281_, BLODDLUST_UUID1.toString(), 3.0, AttributeModifier.Operation.ADDITION);
		// Adds 4.0 to ARMOR_NEGATION alongside the 3.0 on f_22281_ above; both amounts are
		// constants.
		this.m_19472_(EpicFightAttributes.ARMOR_NEGATION.get(), BLODDLUST_UUID2.toString(), 4.0, AttributeModifier.Operation.ADDITION);
	}
}
