/*
 * Spawns the waterfowl dance particle effect through the particle library's emitter API. A Type
 * preset supplies the effect id, a size divisor and a fallback speed. The play method resolves the
 * speed, grows the caller's scale by a fifth of that speed, divides it by the preset's divisor and
 * adds one positioned, rotated emitter to the level.
 */
package com.midevo.evvirex.client.effek;

import mod.chloeprime.aaaparticles.api.common.AAALevel;
import mod.chloeprime.aaaparticles.api.common.ParticleEmitterInfo;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;

/**
 * Wrapper for the waterfowl dance effek.
 */
public final class WaterfowlDanceEffek {

    /**
     * The private constructor blocks instances; all use goes through the static members.
     */
    private WaterfowlDanceEffek() {}

    /**
     * Resource id of the waterfowl dance effek.
     */
    public static final ResourceLocation WATERFOWL_DANCE_EFFEK =
            ResourceLocation.fromNamespaceAndPath("midevo", "waterfowl_dance/waterfowl_dance");

    /**
     * The three presets share one effect id and differ in size divisor and fallback speed.
     */
    public record Type(ResourceLocation effekId, float intrinsicScale, float defaultSpeed) {
        public static final Type LEVEL1 = new Type(WATERFOWL_DANCE_EFFEK, 1.0f, 0.5f);
        public static final Type LEVEL2 = new Type(WATERFOWL_DANCE_EFFEK, 1.5f, 0.8f);
        public static final Type LEVEL3 = new Type(WATERFOWL_DANCE_EFFEK, 2.0f, 1.2f);
    }
    public static void playWaterfowlDance(Type type, Level level, double x, double y, double z, float rx, float ry, float rz, float speed, float scale) {
        // Any negative speed picks the preset's fallback; zero and positive values are used
        // unchanged.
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
