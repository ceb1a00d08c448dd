// Stand-in for Minecraft's TextureSheetParticle: only what the modpack calls.
package net.minecraft.client.particle;

public class TextureSheetParticle {
}
