// Stand-in for Minecraft's LevelChunk: only what the modpack calls.
package net.minecraft.world.level.chunk;

import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;

public class LevelChunk {
    private final Level level;
    private final ChunkPos pos;

    public LevelChunk(Level level, int x, int z) {
        this.level = level;
        this.pos = new ChunkPos(x, z);
    }

    public ChunkPos m_7697_() {
        return this.pos;
    }

    public Level m_62953_() {
        return this.level;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;

/** A loaded chunk and the block entities in it. */
public class LevelChunk {
    private final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();

    public LevelChunk() {
    }

    /** getBlockEntities */
    public Map<BlockPos, BlockEntity> m_62954_() {
        return blockEntities;
    }
}
