// Stand-in for Minecraft's ParticleOptions: only what the modpack calls.
package net.minecraft.core.particles;

public interface ParticleOptions {
    ParticleType<?> m_6012_();
}
