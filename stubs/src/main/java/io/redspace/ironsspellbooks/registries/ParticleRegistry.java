// Stand-in for Iron's Spellbooks's ParticleRegistry: only what the modpack calls.
package io.redspace.ironsspellbooks.registries;

public class ParticleRegistry {
}
