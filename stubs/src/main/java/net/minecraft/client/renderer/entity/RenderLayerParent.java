// Stand-in for Minecraft's RenderLayerParent: only what the modpack calls.
package net.minecraft.client.renderer.entity;

public class RenderLayerParent<T, U> {
}
