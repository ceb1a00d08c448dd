// Stand-in for Minecraft's OverlayTexture: only what the modpack calls.
package net.minecraft.client.renderer.texture;

public class OverlayTexture {
}
