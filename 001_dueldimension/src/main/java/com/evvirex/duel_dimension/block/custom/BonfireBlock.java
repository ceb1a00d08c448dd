/*
 * Ties the block to BonfireBlockEntity. Each placed block gets its own block entity, and that
 * entity's renderer does all of the drawing. The game is handed a ticker that runs
 * BonfireBlockEntity.clientTick on the client only, so on the server the block entity exists but
 * never ticks.
 */
package com.evvirex.duel_dimension.block.custom;

import com.evvirex.duel_dimension.block.entity.BonfireBlockEntity;
import com.evvirex.duel_dimension.block.entity.DDBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

/**
 * Drawn by the BonfireBlockEntity renderer. On the client its block entity ticks, emitting the
 * fire particles and keeping the looping bonfire sound.
 */
public class BonfireBlock extends BaseEntityBlock {

    public BonfireBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    /**
     * ENTITYBLOCK_ANIMATED leaves out the baked block model, so the block shows up only through
     * its block entity renderer.
     */
    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.ENTITYBLOCK_ANIMATED;
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new BonfireBlockEntity(pos, state);
    }

    // Only ticks on the client side, like DuskHourglassBlock.
    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state,
                                                                   BlockEntityType<T> blockEntityType) {
        // On the server this returns null, so there is no server tick. On the client, m_152132_
        // gives back the ticker only when the requested type is BONFIRE_BE, and null for any other
        // type.
        if (level.m_5776_()) {
            return m_152132_(blockEntityType, DDBlockEntities.BONFIRE_BE.get(), BonfireBlockEntity::clientTick);
        }
        return null;
    }
}
