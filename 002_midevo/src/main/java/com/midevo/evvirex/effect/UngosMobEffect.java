/*
 * A beneficial effect colored -256 with no attribute modifiers. It has a fixed translation key and
 * a tick check that accepts every duration.
 */
package com.midevo.evvirex.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

import org.jetbrains.annotations.NotNull;

public class UngosMobEffect extends MobEffect {
    public UngosMobEffect() {
        super(MobEffectCategory.BENEFICIAL, -256);
    }

    @Override
    public @NotNull String m_19481_() {
        return "effect.midevo.ungos";
    }

    @Override
    public boolean m_6584_(int duration, int amplifier) {
        return true;
    }
}
