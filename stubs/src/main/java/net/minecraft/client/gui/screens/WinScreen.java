// Stand-in for Minecraft's WinScreen: only what the modpack calls.
package net.minecraft.client.gui.screens;

public class WinScreen extends Screen {
}
