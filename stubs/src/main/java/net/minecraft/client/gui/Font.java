// Stand-in for Minecraft's Font: only what the modpack calls.
package net.minecraft.client.gui;

public class Font {
}
