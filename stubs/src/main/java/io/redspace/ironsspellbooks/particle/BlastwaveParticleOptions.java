// Stand-in for Iron's Spellbooks's BlastwaveParticleOptions: only what the modpack calls.
package io.redspace.ironsspellbooks.particle;

import org.joml.Vector3f;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.network.FriendlyByteBuf;

/** An expanding ring of some colour and scale. */
public class BlastwaveParticleOptions implements ParticleOptions {
    private final Vector3f color;
    private final float scale;

    public BlastwaveParticleOptions(Vector3f color, float scale) {
        this.color = color;
        this.scale = scale;
    }

    @Override
    public ParticleType<?> m_6012_() {
        return io.redspace.ironsspellbooks.registries.ParticleRegistry.BLASTWAVE_PARTICLE.get();
    }

    @Override
    public void m_7711_(FriendlyByteBuf buffer) {
    }

    @Override
    public String m_5942_() {
        return "blastwave " + color.x() + " " + color.y() + " " + color.z() + " " + scale;
    }
}
