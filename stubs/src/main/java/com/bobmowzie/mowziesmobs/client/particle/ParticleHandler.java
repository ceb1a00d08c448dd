// Stand-in for Mowzie's Mobs's ParticleHandler: only what the modpack calls.
package com.bobmowzie.mowziesmobs.client.particle;

public class ParticleHandler {
}
