// Stand-in for Iron's Spellbooks's ShockwaveParticlesPacket: only what the modpack calls.
package io.redspace.ironsspellbooks.network.particles;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.world.phys.Vec3;

/** Tells clients to draw a ring of particles of that radius around a point. */
public record ShockwaveParticlesPacket(Vec3 pos, float radius, ParticleType<?> particleType) {
}
