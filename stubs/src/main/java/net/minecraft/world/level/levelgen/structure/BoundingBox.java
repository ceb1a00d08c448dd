// Stand-in for Minecraft's BoundingBox: only what the modpack calls.
package net.minecraft.world.level.levelgen.structure;

public class BoundingBox {
}
