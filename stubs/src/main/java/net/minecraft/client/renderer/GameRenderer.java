// Stand-in for Minecraft's GameRenderer: only what the modpack calls.
package net.minecraft.client.renderer;

public class GameRenderer {
}
