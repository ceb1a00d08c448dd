// Stand-in for Minecraft's Renderable: only what the modpack calls.
package net.minecraft.client.gui.components;

public interface Renderable {
}
