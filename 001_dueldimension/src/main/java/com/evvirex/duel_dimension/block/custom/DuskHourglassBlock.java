/*
 * Defines a narrow hourglass block drawn by its animated block entity. A main-hand click tells
 * that entity to play its animation in reverse. Only the client side gets a ticker, which calls
 * the entity's own tick each game tick. Breaking the block always drops exactly one hourglass
 * item.
 */
package com.evvirex.duel_dimension.block.custom;

import com.evvirex.duel_dimension.block.entity.DDBlockEntities;
import com.evvirex.duel_dimension.block.entity.DuskHourglassBlockEntity;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.Nullable;

public class DuskHourglassBlock extends BaseEntityBlock {
    /**
     * A 10 by 16 by 10 pixel column, 3 pixels in from each horizontal side and full height.
     */
    private static final VoxelShape SHAPE =
            Block.m_49796_(3.0, 0.0, 3.0, 13.0, 16.0, 13.0);

    public DuskHourglassBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public List<ItemStack> m_49635_(BlockState state, LootParams.Builder builder) {
        // The loot builder is ignored, so tool, enchantments and explosions never change the
        // single-item drop.
        return java.util.List.of(new ItemStack(this));
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.ENTITYBLOCK_ANIMATED;
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new DuskHourglassBlockEntity(pos, state);
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos,
                                   Player player, InteractionHand hand, BlockHitResult hitResult) {
        // Off-hand clicks pass so one click is not handled a second time for the other hand.
        if (hand != InteractionHand.MAIN_HAND) {
            return InteractionResult.PASS;
        }

        BlockEntity blockEntity = level.m_7702_(pos);
        if (blockEntity instanceof DuskHourglassBlockEntity hourglassEntity) {
            // There is no side check here, so the reverse trigger runs on both client and server,
            // though only the client ticks the entity.
            hourglassEntity.triggerReverseAnimation();
            return InteractionResult.m_19078_(level.m_5776_());
        }

        // Without the expected block entity the click passes and nothing happens.
        return InteractionResult.PASS;
    }

    // Only ticks on the client side.
    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state,
                                                                   BlockEntityType<T> blockEntityType) {
        if (level.m_5776_()) {
            return m_152132_(blockEntityType, DDBlockEntities.DUSK_HOURGLASS_BE.get(),
                    (tickLevel, tickPos, tickState, blockEntity) -> blockEntity.tick());
        }
        return null;
    }
}
