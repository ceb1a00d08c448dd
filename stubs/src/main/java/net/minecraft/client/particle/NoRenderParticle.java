// Stand-in for Minecraft's NoRenderParticle: only what the modpack calls.
package net.minecraft.client.particle;

public class NoRenderParticle extends Particle {
}
