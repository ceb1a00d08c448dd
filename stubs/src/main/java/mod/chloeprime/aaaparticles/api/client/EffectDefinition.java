// Stand-in for AAA Particles' EffectDefinition: only what the modpack calls.
package mod.chloeprime.aaaparticles.api.client;

import mod.chloeprime.aaaparticles.api.client.effekseer.ParticleEmitter;

/** A loaded effect, which can be played any number of times. */
public class EffectDefinition {
    public ParticleEmitter play() {
        return new ParticleEmitter();
    }
}
