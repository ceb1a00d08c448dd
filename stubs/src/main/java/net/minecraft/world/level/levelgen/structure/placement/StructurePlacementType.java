// Stand-in for Minecraft's StructurePlacementType: only what the modpack calls.
package net.minecraft.world.level.levelgen.structure.placement;

public class StructurePlacementType<T> {
}
