// Stand-in for Minecraft's Block: only what the modpack calls.
package net.minecraft.world.level.block;

public class Block {
}
