// Stand-in for Minecraft's ParticleEngine: only what the modpack calls.
package net.minecraft.client.particle;

import javax.annotation.Nullable;

import net.minecraft.core.particles.ParticleOptions;

/** The client's particle engine; the stand-in host draws nothing, so no particle is made. */
public class ParticleEngine {
    /** createParticle */
    @Nullable
    public Particle m_107370_(ParticleOptions options, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
        return null;
    }

    public ParticleEngine() {
    }
}
