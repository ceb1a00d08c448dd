// Stand-in for Minecraft's InventoryScreen: only what the modpack calls.
package net.minecraft.client.gui.screens.inventory;

public class InventoryScreen {
}
