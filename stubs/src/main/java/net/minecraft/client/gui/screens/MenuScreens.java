// Stand-in for Minecraft's MenuScreens: only what the modpack calls.
package net.minecraft.client.gui.screens;

public class MenuScreens {
}
