/*
 * Places a block that draws nothing itself and leaves its look to an animated block entity, one
 * AndreAnvilBlockEntity per placed block.
 */
package com.evvirex.duel_dimension.block.custom;

import com.evvirex.duel_dimension.block.entity.AndreAnvilBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

public class AndreAnvilBlock extends BaseEntityBlock {

    public AndreAnvilBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        // ENTITYBLOCK_ANIMATED skips the static block model, so only the block entity's renderer
        // draws the anvil.
        return RenderShape.ENTITYBLOCK_ANIMATED;
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new AndreAnvilBlockEntity(pos, state);
    }
}
