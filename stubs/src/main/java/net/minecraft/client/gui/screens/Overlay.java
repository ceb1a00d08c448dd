// Stand-in for Minecraft's Overlay: only what the modpack calls.
package net.minecraft.client.gui.screens;

/** Something drawn over the whole game, such as the loading overlay. */
public abstract class Overlay {
}
