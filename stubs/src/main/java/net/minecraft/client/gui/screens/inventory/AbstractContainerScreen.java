// Stand-in for Minecraft's AbstractContainerScreen: only what the modpack calls.
package net.minecraft.client.gui.screens.inventory;

public class AbstractContainerScreen<T> {
}
