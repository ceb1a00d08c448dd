// Stand-in for Minecraft's ClickType: only what the modpack calls.
package net.minecraft.world.inventory;

public class ClickType {
}
