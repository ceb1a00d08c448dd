// Stand-in for Minecraft's BlockEntity: only what the modpack calls.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;

public abstract class BlockEntity {
    protected BlockPos worldPosition;

    /** getBlockPos */
    public BlockPos m_58899_() {
        return worldPosition;
    }
}
