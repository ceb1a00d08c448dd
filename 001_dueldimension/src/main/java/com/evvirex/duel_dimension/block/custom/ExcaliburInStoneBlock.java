/*
 * A horizontally facing block whose state holds one FACING property and whose look comes from
 * ExcaliburInStoneBlockEntity. Each placed block gets a fresh block entity. The block model itself
 * is never drawn, so the entity's renderer shows the sword and stone, turned by FACING.
 */
package com.evvirex.duel_dimension.block.custom;

import com.evvirex.duel_dimension.block.entity.ExcaliburInStoneBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;

import org.jetbrains.annotations.Nullable;

/**
 * Drawn by the ExcaliburInStoneBlockEntity renderer and turned by FACING. Drawing the sword is
 * handled by midevo's ExcaliburInStoneEvents.
 */
public class ExcaliburInStoneBlock extends BaseEntityBlock {
    public static final DirectionProperty FACING = BlockStateProperties.f_61374_;

    public ExcaliburInStoneBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    /**
     * FACING has to be registered here. Setting it on a state that lacks it, as placement below
     * does, would throw.
     */
    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(FACING);
    }

    /**
     * Placed facing the player who places it.
     */
    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        // Reverses the placing player's horizontal look direction. A player looking north places a
        // block with FACING south, so its front faces them.
        return this.m_49966_().m_61124_(FACING, context.m_8125_().m_122424_());
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.ENTITYBLOCK_ANIMATED;
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new ExcaliburInStoneBlockEntity(pos, state);
    }
}
