// Stand-in for Minecraft's BlockState: only what the modpack calls.
package net.minecraft.world.level.block.state;

public class BlockState {
}
