// Stand-in for Minecraft's StringTag: only what the modpack calls.
package net.minecraft.nbt;

public class StringTag {
}
