/*
 * A harmful effect that halves Epic Fight weight and impact through two MULTIPLY_TOTAL modifiers,
 * each under its own fixed UUID string.
 */
package com.midevo.evvirex.effect.AbnormalState;

import java.util.UUID;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

import yesman.epicfight.world.entity.ai.attribute.EpicFightAttributes;

public class LightningStrikeMobEffect extends MobEffect {
    private static final UUID LIGHTNING_STRIKE_UUID1 = UUID.fromString("0e892244-350f-41fc-a61a-03788846dd25");
    private static final UUID LIGHTNING_STRIKE_UUID2 = UUID.fromString("0e892254-350f-41fc-a61a-03788846dd25");

    public LightningStrikeMobEffect() {
        super(MobEffectCategory.HARMFUL, 0xFF0000);
        // An amount of -0.5 multiplies the total by 0.5, so an impact of 3.0 drops to 1.5 and a
        // weight of 40 drops to 20.
        this.m_19472_(EpicFightAttributes.WEIGHT.get(), LIGHTNING_STRIKE_UUID1.toString(), -0.5, AttributeModifier.Operation.MULTIPLY_TOTAL);
        this.m_19472_(EpicFightAttributes.IMPACT.get(), LIGHTNING_STRIKE_UUID2.toString(), -0.5, AttributeModifier.Operation.MULTIPLY_TOTAL);
    }

}
