// Stand-in for Minecraft's Blocks: only what the modpack calls.
package net.minecraft.world.level.block;

public class Blocks {
}
