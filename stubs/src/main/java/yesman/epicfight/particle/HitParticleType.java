// Stand-in for Epic Fight's HitParticleType: only what the modpack calls.
package yesman.epicfight.particle;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;

/** The type of a particle that an attack spawns on the entity it hits; the type is its own options. */
public class HitParticleType extends ParticleType<HitParticleType> implements ParticleOptions {
}
