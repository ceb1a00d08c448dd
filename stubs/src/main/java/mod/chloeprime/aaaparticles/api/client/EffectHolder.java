// Stand-in for AAA Particles's EffectHolder: only what the modpack calls.
package mod.chloeprime.aaaparticles.api.client;

public class EffectHolder {
}
