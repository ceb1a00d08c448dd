// Stand-in for Minecraft's StructurePlacement: only what the modpack calls.
package net.minecraft.world.level.levelgen.structure.placement;

import java.util.Optional;

import net.minecraft.core.Vec3i;
import net.minecraft.world.level.chunk.ChunkGeneratorStructureState;

/** Decides in which chunks a structure set may start. */
public abstract class StructurePlacement {
    private final Vec3i locateOffset;
    private final FrequencyReductionMethod frequencyReductionMethod;
    private final float frequency;
    private final int salt;
    private final Optional<ExclusionZone> exclusionZone;

    protected StructurePlacement(Vec3i locateOffset, FrequencyReductionMethod frequencyReductionMethod, float frequency, int salt,
                                 Optional<ExclusionZone> exclusionZone) {
        this.locateOffset = locateOffset;
        this.frequencyReductionMethod = frequencyReductionMethod;
        this.frequency = frequency;
        this.salt = salt;
        this.exclusionZone = exclusionZone;
    }

    /** isStructureChunk: the placement allows the chunk (frequency and exclusion are not modelled). */
    public boolean m_255071_(ChunkGeneratorStructureState structureState, int chunkX, int chunkZ) {
        return m_214090_(structureState, chunkX, chunkZ);
    }

    protected abstract boolean m_214090_(ChunkGeneratorStructureState structureState, int chunkX, int chunkZ);

    public abstract StructurePlacementType<?> m_203443_();

    public enum FrequencyReductionMethod {
        DEFAULT,
        LEGACY_TYPE_1,
        LEGACY_TYPE_2,
        LEGACY_TYPE_3
    }

    public record ExclusionZone(int chunkCount) {
    }
}
