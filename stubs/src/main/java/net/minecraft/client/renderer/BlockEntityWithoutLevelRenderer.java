// Stand-in for Minecraft's BlockEntityWithoutLevelRenderer: only what the modpack calls.
package net.minecraft.client.renderer;

/** Draws items that have no model of their own. */
public class BlockEntityWithoutLevelRenderer {
}
