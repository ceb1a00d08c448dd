// Stand-in for Minecraft's StructurePlacement: only what the modpack calls.
package net.minecraft.world.level.levelgen.structure.placement;

public class StructurePlacement {
    public static class FrequencyReductionMethod {
    }
}
