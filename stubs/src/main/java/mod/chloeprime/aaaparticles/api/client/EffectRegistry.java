// Stand-in for AAA Particles's EffectRegistry: only what the modpack calls.
package mod.chloeprime.aaaparticles.api.client;

public class EffectRegistry {
}
