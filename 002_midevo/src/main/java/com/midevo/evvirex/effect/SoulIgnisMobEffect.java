/*
 * A beneficial effect with color -256 and its own translation key. It adds 0.3 to
 * Attributes.f_22283_ and subtracts 4.0 from Attributes.f_22281_, both as flat ADDITION modifiers.
 */
package com.midevo.evvirex.effect;

import java.util.UUID;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

import org.jetbrains.annotations.NotNull;

public class SoulIgnisMobEffect extends MobEffect {
    private static final UUID UUID_1 = UUID.fromString("0e892234-350f-41fc-a61a-23788846dd25");
    private static final UUID UUID_2 = UUID.fromString("0e892234-350f-41fc-a61a-23799846dd25");


    public SoulIgnisMobEffect() {
        super(MobEffectCategory.BENEFICIAL, -256);
        this.m_19472_(Attributes.f_22283_, UUID_1.toString(), 0.3, AttributeModifier.Operation.ADDITION);
        this.m_19472_(Attributes.f_22281_, UUID_2.toString(), -4.0, AttributeModifier.Operation.ADDITION);
    }

    @Override
    public @NotNull String m_19481_() {
        // A fixed translation key is used for this effect's displayed name.
        return "effect.midevo.soul_ignis";
    }

    @Override
    public boolean m_6584_(int duration, int amplifier) {
        // Returns true for every duration and amplifier, so the per-tick check never skips a tick.
        return true;
    }
}
