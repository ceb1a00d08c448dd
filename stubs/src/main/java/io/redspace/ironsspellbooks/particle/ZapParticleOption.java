// Stand-in for Iron's Spellbooks's ZapParticleOption: only what the modpack calls.
package io.redspace.ironsspellbooks.particle;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.phys.Vec3;

/** A zap from where it is spawned to a destination. */
public class ZapParticleOption implements ParticleOptions {
    private final Vec3 destination;

    public ZapParticleOption(Vec3 destination) {
        this.destination = destination;
    }

    @Override
    public ParticleType<?> m_6012_() {
        return io.redspace.ironsspellbooks.registries.ParticleRegistry.ZAP_PARTICLE.get();
    }

    @Override
    public void m_7711_(FriendlyByteBuf buffer) {
    }

    @Override
    public String m_5942_() {
        return "zap " + destination;
    }
}
