// Stand-in for Minecraft's ItemInHandRenderer: only what the modpack calls.
package net.minecraft.client.renderer;

public class ItemInHandRenderer {
}
