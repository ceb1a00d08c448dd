// Stand-in for AAA Particles's ParticleEmitter: only what the modpack calls.
package mod.chloeprime.aaaparticles.api.client.effekseer;

public class ParticleEmitter {
}
