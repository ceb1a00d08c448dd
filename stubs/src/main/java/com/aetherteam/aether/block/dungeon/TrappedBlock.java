// Stand-in for the Aether's TrappedBlock: only what the modpack calls.
package com.aetherteam.aether.block.dungeon;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/** A dungeon block that springs a trap when stepped on; the stand-in world springs nothing. */
public class TrappedBlock extends Block {
    public TrappedBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public void m_141947_(Level level, BlockPos pos, BlockState state, Entity entity) {
    }
}
