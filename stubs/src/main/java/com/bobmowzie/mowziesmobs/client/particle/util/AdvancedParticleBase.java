// Stand-in for Mowzie's Mobs's AdvancedParticleBase: only what the modpack calls.
package com.bobmowzie.mowziesmobs.client.particle.util;

public class AdvancedParticleBase {
}
