/*
 * Spawns the moon_evil_slash_v particle effect with the same size rule as the other effect helpers
 * in this package. A Type preset holds the effect id, a size divisor and a fallback speed. Each
 * call resolves the speed, scales by it, divides by the preset and adds one emitter; no state is
 * kept between calls.
 */
package com.midevo.evvirex.client.effek;

import mod.chloeprime.aaaparticles.api.common.AAALevel;
import mod.chloeprime.aaaparticles.api.common.ParticleEmitterInfo;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;

public class MoonEvilSlashEffek_V {

    public record Type(ResourceLocation effekId, float intrinsicScale, float defaultSpeed) {
        public static final Type LEVEL1 = new Type(MOON_EVIL_SLASH_EFFEK_V, 1.0f, 0.5f);
        public static final Type LEVEL2 = new Type(MOON_EVIL_SLASH_EFFEK_V, 1.5f, 0.8f);
        public static final Type LEVEL3 = new Type(MOON_EVIL_SLASH_EFFEK_V, 2.0f, 1.2f);
    }

    public static final ResourceLocation MOON_EVIL_SLASH_EFFEK_V =
            new ResourceLocation("midevo", "moon_evil_slash_v/moon_evil_slash_v");

    public static void playMoonEvilSlash_V(Type type, Level level, double x, double y, double z, float rx, float ry, float rz, float speed, float scale) {
        // Only a negative speed triggers the fallback, so LEVEL1 with speed -1 uses 0.5 and gets a
        // multiplier of 1.1.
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
