// Stand-in for Minecraft's LevelChunk: only what the modpack calls.
package net.minecraft.world.level.chunk;

import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.material.FluidState;

public class LevelChunk {
    private final Level level;
    private final ChunkPos pos;

    public LevelChunk(Level level, int x, int z) {
        this.level = level;
        this.pos = new ChunkPos(x, z);
    }

    /** getBlockEntities: those of the level inside this chunk. */
    public java.util.Map<net.minecraft.core.BlockPos, net.minecraft.world.level.block.entity.BlockEntity> m_62954_() {
        // A new map is built on each call by filtering all of the level's block entities, so
        // changing it does not touch the chunk, unlike Minecraft's live map.
        java.util.Map<net.minecraft.core.BlockPos, net.minecraft.world.level.block.entity.BlockEntity> found = new java.util.LinkedHashMap<>();
        for (net.minecraft.world.level.block.entity.BlockEntity blockEntity : this.level.blockEntities()) {
            if (new ChunkPos(blockEntity.m_58899_()).equals(this.pos)) found.put(blockEntity.m_58899_(), blockEntity);
        }
        return found;
    }


    /** getFluidState */
    public FluidState m_6425_(BlockPos pos) {
        return this.level.m_6425_(pos);
    }
}
