// Stand-in for Minecraft's ParticleProvider: only what the modpack calls.
package net.minecraft.client.particle;

import net.minecraft.core.particles.ParticleOptions;

public interface ParticleProvider<T extends ParticleOptions> {
}
