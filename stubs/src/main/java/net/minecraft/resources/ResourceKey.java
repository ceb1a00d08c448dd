// Stand-in for Minecraft's ResourceKey: only what the modpack calls.
package net.minecraft.resources;

public class ResourceKey<T> {
}
