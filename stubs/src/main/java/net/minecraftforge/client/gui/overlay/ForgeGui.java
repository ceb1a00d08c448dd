// Stand-in for Forge's ForgeGui: only what the modpack calls.
package net.minecraftforge.client.gui.overlay;

public class ForgeGui {
}
