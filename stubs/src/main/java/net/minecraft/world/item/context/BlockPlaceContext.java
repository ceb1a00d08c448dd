// Stand-in for Minecraft's BlockPlaceContext: only what the modpack calls.
package net.minecraft.world.item.context;

public class BlockPlaceContext {
}
