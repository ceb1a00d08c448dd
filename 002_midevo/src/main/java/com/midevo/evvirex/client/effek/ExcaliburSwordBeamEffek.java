/*
 * Builds and spawns the sword-beam particle effect from a preset, a position, an Euler rotation
 * and two tuning numbers. Speed only enlarges the effect, by a fifth of its value, and the
 * preset's scale value then divides the result, so higher presets shrink the emitter for the same
 * input. One emitter is added per call and no state is kept.
 */
package com.midevo.evvirex.client.effek;

import mod.chloeprime.aaaparticles.api.common.AAALevel;
import mod.chloeprime.aaaparticles.api.common.ParticleEmitterInfo;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;

public class ExcaliburSwordBeamEffek {

    /**
     * The presets read the resource id declared below; touching a preset initialises the outer
     * class first, so the id is already set when they are built.
     */
    public record Type(ResourceLocation effekId, float intrinsicScale, float defaultSpeed) {
        public static final Type LEVEL1 = new Type(EXCALIBUR_SWORD_BEAM, 1.0f, 0.5f);
        public static final Type LEVEL2 = new Type(EXCALIBUR_SWORD_BEAM, 1.5f, 0.8f);
        public static final Type LEVEL3 = new Type(EXCALIBUR_SWORD_BEAM, 2.0f, 0.6f);
    }

    public static final ResourceLocation EXCALIBUR_SWORD_BEAM =
            ResourceLocation.fromNamespaceAndPath("midevo",
                    "excalibur_sword_beam/excalibur_sword_beam");

    public static void playExcaliburSwordBeam(Type type, Level level, double x, double y, double z, float rx, float ry, float rz, float speed, float scale) {
        // Pass any negative speed to use the preset's fallback, for example 0.8 on LEVEL2.
        float actualSpeed = speed < 0 ? type.defaultSpeed() : speed;
        float baseScale = 1.0f;
        float speedFactor = 0.2f;
        // With speed 0.5 the multiplier is 1 + 0.5 * 0.2 = 1.1, so scale 1 with LEVEL3 yields
        // 1.1 / 2.0 = 0.55 at the emitter.
        float finalScale = baseScale * scale * (1.0f + actualSpeed * speedFactor);
        ParticleEmitterInfo info = ParticleEmitterInfo.create(level, type.effekId())
                .position(x, y, z)
                .rotation(rx, ry, rz)
                .scale(finalScale / type.intrinsicScale());
        AAALevel.addParticle(level, true, info);
    }
}
