// Stand-in for Minecraft's BlockPosArgument: only what the modpack calls.
package net.minecraft.commands.arguments.coordinates;

public class BlockPosArgument {
}
