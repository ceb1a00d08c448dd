// Stand-in for Minecraft's ParticleProvider: only what the modpack calls.
package net.minecraft.client.particle;

public interface ParticleProvider<T> {
}
