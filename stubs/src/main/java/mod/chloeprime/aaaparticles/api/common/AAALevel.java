// Stand-in for AAA Particles's AAALevel: only what the modpack calls.
package mod.chloeprime.aaaparticles.api.common;

public class AAALevel {
}
