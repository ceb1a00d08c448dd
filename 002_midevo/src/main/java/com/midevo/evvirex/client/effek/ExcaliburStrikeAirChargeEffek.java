/*
 * Spawns the air-charge particle effect at a world position through the particle library's emitter
 * API. A Type preset bundles the effect id with a size divisor and a fallback speed. The play
 * method turns the speed into a size multiplier, divides the size by the preset's divisor and
 * submits one emitter to the level. Nothing is stored between calls.
 */
package com.midevo.evvirex.client.effek;

import mod.chloeprime.aaaparticles.api.common.AAALevel;
import mod.chloeprime.aaaparticles.api.common.ParticleEmitterInfo;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;

public class ExcaliburStrikeAirChargeEffek {

    /**
     * All three presets point at one effect id and differ only in size divisor and fallback speed.
     */
    public record Type(ResourceLocation effekId, float intrinsicScale, float defaultSpeed) {
        public static final Type LEVEL1 = new Type(EXCALIBUR_STRIKE_AIR_CHARGE, 1.0f, 0.5f);
        public static final Type LEVEL2 = new Type(EXCALIBUR_STRIKE_AIR_CHARGE, 1.5f, 0.8f);
        public static final Type LEVEL3 = new Type(EXCALIBUR_STRIKE_AIR_CHARGE, 2.0f, 0.6f);
    }

    public static final ResourceLocation EXCALIBUR_STRIKE_AIR_CHARGE =
            ResourceLocation.fromNamespaceAndPath("midevo",
                    "excalibur_strike_air_charge/excalibur_strike_air_charge");

    public static void playExcaliburStrikeAirCharge(Type type, Level level, double x, double y, double z, float rx, float ry, float rz, float speed, float scale) {
        // Any negative speed selects the preset's fallback; zero is kept as is and leaves the
        // multiplier at exactly 1.
        float actualSpeed = speed < 0 ? type.defaultSpeed() : speed;
        float baseScale = 1.0f;
        float speedFactor = 0.2f;
        float finalScale = baseScale * scale * (1.0f + actualSpeed * speedFactor);
        ParticleEmitterInfo info = ParticleEmitterInfo.create(level, type.effekId())
                .position(x, y, z)
                .rotation(rx, ry, rz)
                .scale(finalScale / type.intrinsicScale());
        AAALevel.addParticle(level, true, info);
    }
}
