/*
 * A harmful effect, colored 0xFF0000, that weakens its holder through three MULTIPLY_TOTAL
 * modifiers, each registered in the constructor under its own fixed UUID string.
 */
package com.midevo.evvirex.effect.AbnormalState;

import dev.shadowsoffire.attributeslib.api.ALObjects;

import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;

import java.util.UUID;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class ArcaneBurnMarkMobEffect extends MobEffect {
    private static final UUID ArcaneBurnMark_UUID1 = UUID.fromString("213fa757-3563-4a91-9903-9f2adf5e175e");
    private static final UUID ArcaneBurnMark_UUID2 = UUID.fromString("0e892234-350f-41fc-a61a-03788846dd15");
    private static final UUID ArcaneBurnMark_UUID3 = UUID.fromString("0e892234-350f-41fc-a61a-03788846dd25");

    public ArcaneBurnMarkMobEffect() {
        super(MobEffectCategory.HARMFUL, 0xFF0000);
        // MULTIPLY_TOTAL scales the final value by one plus the amount, so -0.1 keeps 90% of
        // Attributes.f_22284_; for example, 10 becomes 9.
        this.m_19472_(Attributes.f_22284_, ArcaneBurnMark_UUID1.toString(), -0.1, AttributeModifier.Operation.MULTIPLY_TOTAL);
        // At these amounts spell resistance keeps 70% and healing received keeps 50%; for example,
        // a resist of 1.0 drops to 0.7 and healing of 8 drops to 4.
        this.m_19472_(AttributeRegistry.SPELL_RESIST.get(), ArcaneBurnMark_UUID2.toString(), -0.3, AttributeModifier.Operation.MULTIPLY_TOTAL);
        this.m_19472_(ALObjects.Attributes.HEALING_RECEIVED.get(), ArcaneBurnMark_UUID3.toString(), -0.5, AttributeModifier.Operation.MULTIPLY_TOTAL);
    }

    }
