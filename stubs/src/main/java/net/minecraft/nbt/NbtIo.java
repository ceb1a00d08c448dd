// Stand-in for Minecraft's NbtIo: only what the modpack calls.
package net.minecraft.nbt;

public class NbtIo {
}
