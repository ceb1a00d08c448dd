// Stand-in for Minecraft's DustParticleOptions: only what the modpack calls.
package net.minecraft.core.particles;

public class DustParticleOptions implements ParticleOptions {
}
