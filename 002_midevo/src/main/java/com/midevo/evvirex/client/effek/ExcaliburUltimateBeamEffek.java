/*
 * Spawns the ultimate-beam particle effect with a size derived from a preset, a speed and a caller
 * scale. The method resolves the speed, turns it into a size multiplier, corrects the size by the
 * preset's divisor and hands a positioned, rotated emitter to the particle library. Calls are
 * independent; the class holds only constants.
 */
package com.midevo.evvirex.client.effek;

import mod.chloeprime.aaaparticles.api.common.AAALevel;
import mod.chloeprime.aaaparticles.api.common.ParticleEmitterInfo;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;

public class ExcaliburUltimateBeamEffek {

    /**
     * LEVEL1 to LEVEL3 share the effect id; their divisors of 1.0, 1.5 and 2.0 and their fallback
     * speeds set how large each one renders.
     */
    public record Type(ResourceLocation effekId, float intrinsicScale, float defaultSpeed) {
        public static final Type LEVEL1 = new Type(EXCALIBUR_ULTIMATE_BEAM, 1.0f, 0.5f);
        public static final Type LEVEL2 = new Type(EXCALIBUR_ULTIMATE_BEAM, 1.5f, 0.8f);
        public static final Type LEVEL3 = new Type(EXCALIBUR_ULTIMATE_BEAM, 2.0f, 0.6f);
    }

    public static final ResourceLocation EXCALIBUR_ULTIMATE_BEAM =
            ResourceLocation.fromNamespaceAndPath("midevo",
                    "excalibur_ultimate_beam/excalibur_ultimate_beam");

    public static void playExcaliburUltimateBeam(Type type, Level level, double x, double y, double z, float rx, float ry, float rz, float speed, float scale) {
        // A negative speed means the preset's value is used; LEVEL3 then gets 0.6.
        float actualSpeed = speed < 0 ? type.defaultSpeed() : speed;
        float baseScale = 1.0f;
        float speedFactor = 0.2f;
        // Speed 0.5 and scale 1 with LEVEL1 give 1 * 1.1 / 1.0 = 1.1. LEVEL2 turns the same input
        // into about 0.73.
        float finalScale = baseScale * scale * (1.0f + actualSpeed * speedFactor);
        ParticleEmitterInfo info = ParticleEmitterInfo.create(level, type.effekId())
                .position(x, y, z)
                .rotation(rx, ry, rz)
                .scale(finalScale / type.intrinsicScale());
        AAALevel.addParticle(level, true, info);
    }
}
