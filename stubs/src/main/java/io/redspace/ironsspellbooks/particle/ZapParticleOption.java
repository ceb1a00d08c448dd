// Stand-in for Iron's Spellbooks's ZapParticleOption: only what the modpack calls.
package io.redspace.ironsspellbooks.particle;

public class ZapParticleOption {
}
