// Stand-in for Minecraft's ParticleType: only what the modpack calls.
package net.minecraft.core.particles;

public abstract class ParticleType<T extends ParticleOptions> {
}
