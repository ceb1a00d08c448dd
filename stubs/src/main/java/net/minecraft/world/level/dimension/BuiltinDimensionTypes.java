// Stand-in for Minecraft's BuiltinDimensionTypes: only what the modpack calls.
package net.minecraft.world.level.dimension;

public class BuiltinDimensionTypes {
}
