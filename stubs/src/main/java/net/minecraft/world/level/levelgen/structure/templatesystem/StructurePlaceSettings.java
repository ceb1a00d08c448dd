// Stand-in for Minecraft's StructurePlaceSettings: only what the modpack calls.
package net.minecraft.world.level.levelgen.structure.templatesystem;

public class StructurePlaceSettings {
}
