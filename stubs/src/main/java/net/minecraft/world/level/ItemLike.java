// Stand-in for Minecraft's ItemLike: only what the modpack calls.
package net.minecraft.world.level;

public class ItemLike {
}
