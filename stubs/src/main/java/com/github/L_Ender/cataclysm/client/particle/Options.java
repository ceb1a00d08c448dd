// Stand-in for Cataclysm's Options: only what the modpack calls.
package com.github.L_Ender.cataclysm.client.particle;

public class Options {
    public static class LightningParticleOptions {
    }
    public static class RingParticleOptions {
    }
    /** A ring of roar that grows from startSize by increment up to endSize over duration ticks. */
    public record RoarParticleOptions(int duration, int r, int g, int b, float a, float startSize, float increment, float endSize)
            implements net.minecraft.core.particles.ParticleOptions {
        private static final net.minecraft.core.particles.ParticleType<RoarParticleOptions> TYPE =
                new net.minecraft.core.particles.ParticleType<>(false) {
                };

        @Override
        public net.minecraft.core.particles.ParticleType<RoarParticleOptions> m_6012_() {
            return TYPE;
        }
    }
}
