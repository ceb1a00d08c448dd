// Stand-in for Minecraft's SimpleParticleType: only what the modpack calls.
package net.minecraft.core.particles;

/** A particle type with no options of its own: the type is its own options. */
public class SimpleParticleType extends ParticleType<SimpleParticleType> implements ParticleOptions {
    private final boolean overrideLimiter;

    public SimpleParticleType(boolean overrideLimiter) {
        super(overrideLimiter);
        this.overrideLimiter = overrideLimiter;
    }

    @Override
    public SimpleParticleType m_6012_() {
        return this;
    }
}
