// Stand-in for Minecraft's StructureStart: only what the modpack calls.
package net.minecraft.world.level.levelgen.structure;

public class StructureStart {
}
