/*
 * A beneficial effect that cancels gravity for its holder through a single Forge ENTITY_GRAVITY
 * modifier.
 */
package com.midevo.evvirex.effect;

import java.util.UUID;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraftforge.common.ForgeMod;

public class WeightlessnessEffect extends MobEffect {
    private static final UUID UUID1 = UUID.fromString("6215a6aa-beb8-47ab-bbb2-01815ad3481d");
    public WeightlessnessEffect() {
        super(MobEffectCategory.BENEFICIAL, 0xFF0000);
        // MULTIPLY_TOTAL with -1 multiplies the total by 0, so any gravity value, such as 0.08,
        // becomes 0.
        this.m_19472_(ForgeMod.ENTITY_GRAVITY.get(), UUID1.toString(), -1.00f, AttributeModifier.Operation.MULTIPLY_TOTAL);

    }


}
