/*
 * Defines a large bell block, drawn by its animated block entity, that rings when clicked with the
 * main hand. On the server a click first checks that the bell's block entity is present. It then
 * queues a block event at the bell's position and plays the knock sound. The client does no work
 * and only returns the sided success result.
 */
package com.evvirex.duel_dimension.block.custom;

import com.evvirex.duel_dimension.block.entity.GreatBellBlockEntity;
import com.evvirex.duel_dimension.init.DDSounds;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.Nullable;

public class GreatBellBlock extends BaseEntityBlock {
    /**
     * Spills 4 pixels past every horizontal side and rises 40 pixels, so the shape covers 1.5
     * blocks across and 2.5 blocks up from one cell.
     */
    private static final VoxelShape SHAPE = Block.m_49796_(-4.0, 0.0, -4.0, 20.0, 40.0, 20.0);

    public GreatBellBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.ENTITYBLOCK_ANIMATED;
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new GreatBellBlockEntity(pos, state);
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos,
                                   Player player, InteractionHand hand, BlockHitResult hitResult) {
        if (hand != InteractionHand.MAIN_HAND) {
            return InteractionResult.PASS;
        }

        // Only the server checks the block entity and acts; the client goes straight to the
        // return.
        if (!level.f_46443_) {
            BlockEntity blockEntity = level.m_7702_(pos);
            if (!(blockEntity instanceof GreatBellBlockEntity)) {
                return InteractionResult.PASS;
            }

            // Queues block event id 1 with parameter 0 for this block at its own position.
            level.m_7696_(pos, state.m_60734_(), 1, 0);
            // The null player lets everyone nearby hear it, the clicker included; volume is 3 and
            // pitch is 0.82 plus up to 0.08, so it ranges from 0.82 to 0.90.
            level.m_5594_(null, pos, DDSounds.GREAT_BELL_KNOCK.get(), SoundSource.BLOCKS,
                    3.0F, 0.82F + (level.m_213780_().m_188501_() * 0.08F));
        }

        return InteractionResult.m_19078_(level.f_46443_);
    }
}
