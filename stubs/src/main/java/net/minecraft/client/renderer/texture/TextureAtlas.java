// Stand-in for Minecraft's TextureAtlas: only what the modpack calls.
package net.minecraft.client.renderer.texture;

public class TextureAtlas {
}
