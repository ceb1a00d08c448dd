/*
 * Spawns the soul flame burst particle effect at a given position and rotation. Presets in Type
 * pair the effect id with a size divisor and a fallback speed. The play method turns speed and the
 * caller scale into one size, divides it by the preset's divisor and submits a single emitter to
 * the level.
 */
package com.midevo.evvirex.client.effek;

import mod.chloeprime.aaaparticles.api.common.AAALevel;
import mod.chloeprime.aaaparticles.api.common.ParticleEmitterInfo;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;

public class SoulFlameBurstEffek {

    public static final ResourceLocation SOUL_FLAME_BURST_EFFEK =
            new ResourceLocation("midevo", "soul_flame_burst/soul_flame_burst");

    /**
     * Every preset is built from the id above, so choosing another one changes only the size
     * divisor and fallback speed, not the effect played.
     */
    public record Type(ResourceLocation effekId, float intrinsicScale, float defaultSpeed) {
        public static final Type LEVEL1 = new Type(SOUL_FLAME_BURST_EFFEK, 1.0f, 0.5f);
        public static final Type LEVEL2 = new Type(SOUL_FLAME_BURST_EFFEK, 1.5f, 0.8f);
        public static final Type LEVEL3 = new Type(SOUL_FLAME_BURST_EFFEK, 2.0f, 1.2f);
    }
    public static void playSoulFlameBurst(Type type, Level level, double x, double y, double z, float rx, float ry, float rz, float speed, float scale) {
        // A negative speed falls back to the preset, for example 1.2 on LEVEL3.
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
