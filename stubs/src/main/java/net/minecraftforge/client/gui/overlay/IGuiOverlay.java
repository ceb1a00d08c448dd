// Stand-in for Forge's IGuiOverlay: only what the modpack calls.
package net.minecraftforge.client.gui.overlay;

public interface IGuiOverlay {
}
