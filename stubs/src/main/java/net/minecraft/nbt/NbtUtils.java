// Stand-in for Minecraft's NbtUtils: only what the modpack calls.
package net.minecraft.nbt;

public class NbtUtils {
}
