// Stand-in for Iron's Spellbooks's BlastwaveParticleOptions: only what the modpack calls.
package io.redspace.ironsspellbooks.particle;

public class BlastwaveParticleOptions {
}
