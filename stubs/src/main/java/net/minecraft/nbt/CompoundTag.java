// Stand-in for Minecraft's CompoundTag: only what the modpack calls.
package net.minecraft.nbt;

public class CompoundTag {
}
