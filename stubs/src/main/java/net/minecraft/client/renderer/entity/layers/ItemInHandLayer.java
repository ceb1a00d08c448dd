// Stand-in for Minecraft's ItemInHandLayer: only what the modpack calls.
package net.minecraft.client.renderer.entity.layers;

public class ItemInHandLayer<T> {
}
