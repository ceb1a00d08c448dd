// Stand-in for Minecraft's ParticleRenderType: only what the modpack calls.
package net.minecraft.client.particle;

public class ParticleRenderType {
}
