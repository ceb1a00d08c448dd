// Stand-in for Minecraft's ParticleType: only what the modpack calls.
package net.minecraft.core.particles;

import com.mojang.serialization.Codec;

/** A kind of particle; its options are read with the deserializer (commands) or the codec (data). */
/** A kind of particle; its options are read with its deserializer or its codec. */
public abstract class ParticleType<T extends ParticleOptions> {
    private final ParticleOptions.Deserializer<T> deserializer;

    protected ParticleType(boolean overrideLimiter, ParticleOptions.Deserializer<T> deserializer) {
        this.deserializer = deserializer;
    }

    /** codec */
    public abstract Codec<T> m_7652_();

    protected ParticleType(boolean overrideLimiter) {
        this(overrideLimiter, null);
    }
}
