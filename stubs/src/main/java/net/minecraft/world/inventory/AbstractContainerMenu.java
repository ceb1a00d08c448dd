// Stand-in for Minecraft's AbstractContainerMenu: only what the modpack calls.
package net.minecraft.world.inventory;

public abstract class AbstractContainerMenu {
}
