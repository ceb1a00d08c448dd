// Stand-in for Minecraft's HumanoidArmorLayer: only what the modpack calls.
package net.minecraft.client.renderer.entity.layers;

public class HumanoidArmorLayer<T> {
}
