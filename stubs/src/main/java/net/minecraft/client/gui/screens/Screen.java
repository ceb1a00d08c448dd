// Stand-in for Minecraft's Screen: only what the modpack calls.
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.components.Renderable;

public class Screen implements Renderable {
}
