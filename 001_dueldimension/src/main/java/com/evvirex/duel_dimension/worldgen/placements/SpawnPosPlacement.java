/*
 * Places its structure only in the chunk at coordinates 0,0, whatever the generator state. CODEC
 * carries no fields and always builds a fresh instance, and m_203443_ links the placement to its
 * registered type.
 */
package com.evvirex.duel_dimension.worldgen.placements;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Optional;

import net.minecraft.core.Vec3i;
import net.minecraft.world.level.chunk.ChunkGeneratorStructureState;
import net.minecraft.world.level.levelgen.structure.placement.StructurePlacement;
import net.minecraft.world.level.levelgen.structure.placement.StructurePlacementType;

import org.jetbrains.annotations.NotNull;

public class SpawnPosPlacement extends StructurePlacement {
    public static final MapCodec<SpawnPosPlacement> CODEC = RecordCodecBuilder.mapCodec(inst -> inst.stable(new SpawnPosPlacement()));

    protected SpawnPosPlacement() {
        // Frequency 1 and no exclusion zone, so the chunk check below alone decides placement.
        super(Vec3i.f_123288_, FrequencyReductionMethod.DEFAULT, 1, 114514, Optional.empty());
    }

    @Override
    protected boolean m_214090_(@NotNull ChunkGeneratorStructureState structureState, int x, int z) {
        // Only chunk 0,0 passes: x 0, z 0 returns true, while x 1, z 0 returns false.
        return x == 0 && z == 0;
    }

    @Override
    public boolean m_255071_(@NotNull ChunkGeneratorStructureState structureState, int x, int z) {
        // Delegates to the same check so both placement tests agree.
        return m_214090_(structureState, x, z);
    }

    @Override
    public @NotNull StructurePlacementType<?> m_203443_() {
        return DDPlacementTypes.SPAWN_POS_PLACEMENT.get();
    }
}
