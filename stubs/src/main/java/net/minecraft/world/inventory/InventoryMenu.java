// Stand-in for Minecraft's InventoryMenu: only what the modpack calls.
package net.minecraft.world.inventory;

public class InventoryMenu extends AbstractContainerMenu {
}
