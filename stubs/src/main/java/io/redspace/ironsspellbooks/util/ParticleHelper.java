// Stand-in for Iron's Spellbooks's ParticleHelper: only what the modpack calls.
package io.redspace.ironsspellbooks.util;

public class ParticleHelper {
}
