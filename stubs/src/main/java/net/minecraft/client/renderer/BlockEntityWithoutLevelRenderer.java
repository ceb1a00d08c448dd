// Stand-in for Minecraft's BlockEntityWithoutLevelRenderer: only what the modpack calls.
package net.minecraft.client.renderer;

public class BlockEntityWithoutLevelRenderer {
}
