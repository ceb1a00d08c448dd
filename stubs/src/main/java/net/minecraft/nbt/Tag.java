// Stand-in for Minecraft's Tag: only what the modpack calls.
package net.minecraft.nbt;

public interface Tag {
}
