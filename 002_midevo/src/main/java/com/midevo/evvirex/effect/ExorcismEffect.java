/*
 * Beneficial effect whose constructor passes two flat ADDITION modifiers to m_19472_: 0.13 on
 * AttributeRegistry.MANA_REGEN and 0.013 on Attributes.f_22283_.
 */
package com.midevo.evvirex.effect;

import io.redspace.ironsspellbooks.api.registry.AttributeRegistry;

import java.util.UUID;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class ExorcismEffect extends MobEffect {
    private static final UUID EXORCISM_UUID_1 = UUID.fromString("1e992234-360f-41fc-a61a-03788846dd14");
    /**
     * Differs from the first UUID only in its fourth group, so each modifier gets its own
     * identifier.
     */
    private static final UUID EXORCISM_UUID_2 = UUID.fromString("1e992234-360f-41fc-a62a-03788846dd14");

    public ExorcismEffect() {
        super(MobEffectCategory.BENEFICIAL, 16711680);
        this.m_19472_(AttributeRegistry.MANA_REGEN.get(), EXORCISM_UUID_1.toString(), 0.13, AttributeModifier.Operation.ADDITION);
        // This amount is one tenth of the mana regen amount above.
        this.m_19472_(Attributes.f_22283_, EXORCISM_UUID_2.toString(), 0.013, AttributeModifier.Operation.ADDITION);
    }
}
