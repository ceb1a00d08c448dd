// Stand-in for Forge's VanillaGuiOverlay: only what the modpack calls.
package net.minecraftforge.client.gui.overlay;

public class VanillaGuiOverlay {
}
