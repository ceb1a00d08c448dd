// Stand-in for Minecraft's BlockItem: only what the modpack calls.
package net.minecraft.world.item;

public class BlockItem {
}
