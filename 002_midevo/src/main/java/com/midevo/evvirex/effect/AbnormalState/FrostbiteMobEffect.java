/*
 * A harmful effect whose constructor registers three modifiers: two MULTIPLY_TOTAL cuts and one
 * flat ADDITION to ice magic resistance.
 */
package com.midevo.evvirex.effect.AbnormalState;

import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;

import java.util.UUID;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class FrostbiteMobEffect extends MobEffect {
    private static final UUID Frostbite_UUID1 = UUID.fromString("6215a6aa-beb8-47ab-bbb2-01815ad2480d");
    private static final UUID Frostbite_UUID2 = UUID.fromString("63c23817-58d0-485f-b5ab-c35d6c72ce62");
    private static final UUID Frostbite_UUID3 = UUID.fromString("63323817-58d0-485f-b5ab-c35d6c72ce62");

    public FrostbiteMobEffect() {
        super(MobEffectCategory.HARMFUL, 0xFF0000);
        // At these amounts Attributes.f_22281_ keeps 85% and Attributes.f_22279_ keeps 90%; for
        // example, 10 becomes 8.5 and 0.1 becomes 0.09.
        this.m_19472_(Attributes.f_22281_, Frostbite_UUID1.toString(), -0.15, AttributeModifier.Operation.MULTIPLY_TOTAL);
        this.m_19472_(Attributes.f_22279_, Frostbite_UUID2.toString(), -0.10, AttributeModifier.Operation.MULTIPLY_TOTAL);
        // ADDITION subtracts a flat 1 from ice magic resistance; for example, 1.0 becomes 0.0.
        this.m_19472_(AttributeRegistry.ICE_MAGIC_RESIST.get(), Frostbite_UUID3.toString(), -1D, AttributeModifier.Operation.ADDITION);
    }

}
