// Stand-in for Minecraft's LogoRenderer: only what the modpack calls.
package net.minecraft.client.gui.components;

public class LogoRenderer {
}
