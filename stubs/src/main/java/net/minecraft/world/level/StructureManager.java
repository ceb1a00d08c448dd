// Stand-in for Minecraft's StructureManager: only what the modpack calls.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;

/** The structures generated in one level; this host generates none until something adds one. */
public class StructureManager {
    private final List<StructureStart> starts = new ArrayList<>();

    public StructureManager() {
    }

    /** getStructureWithPieceAt: the start of that structure covering the position, or the invalid start. */
    public StructureStart m_220488_(BlockPos pos, ResourceKey<Structure> structure) {
        return StructureStart.f_73561_;
    }
}
