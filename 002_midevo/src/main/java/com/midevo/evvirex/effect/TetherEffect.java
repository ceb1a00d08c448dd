/*
 * A beneficial effect colored 0xFFD700 that raises Epic Fight impact by a flat amount that grows
 * with the amplifier.
 */
package com.midevo.evvirex.effect;

import java.util.UUID;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

import yesman.epicfight.world.entity.ai.attribute.EpicFightAttributes;

public class TetherEffect extends MobEffect {
    private static final UUID TETHER_UUID = UUID.fromString("5f3a8b12-9c4d-4e7a-b1f6-2d8c3e7a9b01");

    public TetherEffect() {
        super(MobEffectCategory.BENEFICIAL, 0xFFD700);
        this.m_19472_(EpicFightAttributes.IMPACT.get(), TETHER_UUID.toString(), 0.7D, AttributeModifier.Operation.ADDITION);
    }

    @Override
    public double m_7048_(int pAmplifier, AttributeModifier pModifier) {
        // Only pAmplifier sets the result: amplifier 0 adds 0.7 impact, and amplifier 2 adds 0.7 ×
        // 3 = 2.1.
        return 0.7D * (pAmplifier + 1);
    }
}
