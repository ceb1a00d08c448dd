// Stand-in for Minecraft's ListTag: only what the modpack calls.
package net.minecraft.nbt;

public class ListTag {
}
