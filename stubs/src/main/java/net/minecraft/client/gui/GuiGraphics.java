// Stand-in for Minecraft's GuiGraphics: only what the modpack calls.
package net.minecraft.client.gui;

public class GuiGraphics {
}
