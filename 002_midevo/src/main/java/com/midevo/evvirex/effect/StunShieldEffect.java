/*
 * A neutral effect built on InstantenousMobEffect, colored 0xFF0000, with no attribute modifiers
 * of its own.
 */
package com.midevo.evvirex.effect;

import net.minecraft.world.effect.InstantenousMobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;

import org.jetbrains.annotations.NotNull;

public class StunShieldEffect extends InstantenousMobEffect {
    public StunShieldEffect() {
        super(MobEffectCategory.NEUTRAL, 0xFF0000);
    }

    @Override
    public void m_6742_(@NotNull LivingEntity entity, int amplifier) {

    }
}
