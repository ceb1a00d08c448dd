// Stand-in for AAA Particles's EffectDefinition: only what the modpack calls.
package mod.chloeprime.aaaparticles.api.client;

public class EffectDefinition {
}
