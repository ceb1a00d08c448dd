// Stand-in for Minecraft's Screen: only what the modpack calls.
package net.minecraft.client.gui.screens;

public class Screen {
}
