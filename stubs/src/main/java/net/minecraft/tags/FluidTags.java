// Stand-in for Minecraft's FluidTags: only what the modpack calls.
package net.minecraft.tags;

public class FluidTags {
}
