// Stand-in for AAA Particles's ParticleEmitterInfo: only what the modpack calls.
package mod.chloeprime.aaaparticles.api.common;

public class ParticleEmitterInfo {
}
