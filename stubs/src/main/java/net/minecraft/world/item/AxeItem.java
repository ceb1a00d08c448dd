// Stand-in for Minecraft's AxeItem: only what the modpack calls.
package net.minecraft.world.item;

public class AxeItem {
}
