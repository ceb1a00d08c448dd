// Stand-in for Minecraft's ParticleType: only what the modpack calls.
package net.minecraft.core.particles;

public class ParticleType<T> {
}
