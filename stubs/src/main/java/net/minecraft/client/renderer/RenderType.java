// Stand-in for Minecraft's RenderType: only what the modpack calls.
package net.minecraft.client.renderer;

public class RenderType {
}
