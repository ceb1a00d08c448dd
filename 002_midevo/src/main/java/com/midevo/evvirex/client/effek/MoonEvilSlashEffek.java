/*
 * Spawns the moon evil slash particle effect at a position with a given rotation. A Type preset
 * supplies the effect id, a size divisor and a speed used when the caller passes a negative one.
 * The play method combines these with the caller's scale and adds a single emitter to the level.
 */
package com.midevo.evvirex.client.effek;

import mod.chloeprime.aaaparticles.api.common.AAALevel;
import mod.chloeprime.aaaparticles.api.common.ParticleEmitterInfo;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;

public class MoonEvilSlashEffek {

    public record Type(ResourceLocation effekId, float intrinsicScale, float defaultSpeed) {
        public static final Type LEVEL1 = new Type(MOON_EVIL_SLASH_EFFEK, 1.0f, 0.5f);
        public static final Type LEVEL2 = new Type(MOON_EVIL_SLASH_EFFEK, 1.5f, 0.8f);
        /**
         * LEVEL3's fallback speed of 1.2 gives a multiplier of 1.24, so scale 1 becomes 0.62 at
         * the emitter.
         */
        public static final Type LEVEL3 = new Type(MOON_EVIL_SLASH_EFFEK, 2.0f, 1.2f);
    }

    public static final ResourceLocation MOON_EVIL_SLASH_EFFEK =
            new ResourceLocation("midevo", "moon_evil_slash/moon_evil_slash");

    public static void playMoonEvilSlash(Type type, Level level, double x, double y, double z, float rx, float ry, float rz, float speed, float scale) {
        float actualSpeed = speed < 0 ? type.defaultSpeed() : speed;
        float baseScale = 1.0f;
        float speedFactor = 0.2f;
        // The speed term adds 0.2 per unit of speed, so speed 5 doubles the size and speed 0
        // leaves it unchanged.
        float finalScale = baseScale * scale * (1.0f + actualSpeed * speedFactor);
        ParticleEmitterInfo info = ParticleEmitterInfo.create(level, type.effekId())
                .position(x, y, z)
                .rotation(rx, ry, rz)
                .scale(finalScale / type.intrinsicScale());
        AAALevel.addParticle(level, true, info);
    }
}
