// Stand-in for Minecraft's BlockTags: only what the modpack calls.
package net.minecraft.tags;

public class BlockTags {
}
