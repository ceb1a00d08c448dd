// Stand-in for Minecraft's ResourceLocation: only what the modpack calls.
package net.minecraft.resources;

public class ResourceLocation {
}
