// Stand-in for Minecraft's TagKey: only what the modpack calls.
package net.minecraft.tags;

public class TagKey<T> {
}
