// Stand-in for Minecraft's TextureSheetParticle: only what the modpack calls.
package net.minecraft.client.particle;

public abstract class TextureSheetParticle extends Particle {
}
