// Stand-in for Minecraft's TextureManager: only what the modpack calls.
package net.minecraft.client.renderer.texture;

public class TextureManager {
}
