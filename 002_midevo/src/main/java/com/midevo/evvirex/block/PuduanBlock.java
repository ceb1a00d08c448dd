/*
 * Thin mat block that hands a use by a server player to PuduanMeditationHandler.startMeditation
 * and turns that call's result into the interaction outcome. One static SHAPE serves as both
 * outlines, and a third override returns Shapes.m_83040_(). Each placed block gets its own
 * PuduanBlockEntity, and RenderShape.ENTITYBLOCK_ANIMATED leaves the drawing to that entity's
 * renderer.
 */
package com.midevo.evvirex.block;

import com.midevo.evvirex.block.entity.PuduanBlockEntity;
import com.midevo.evvirex.block.interaction.PuduanMeditationHandler;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 蒲团方块
 *
 * 玩家右键后开始打坐
 */
public class PuduanBlock extends BaseEntityBlock {

    /**
     * 0.1875 is 3/16, the same ratio as the 3 and 16 passed to build SHAPE.
     */
    public static final double HEIGHT = 0.1875;
    /**
     * Built once and shared by every state and position, since it depends on neither.
     */
    private static final VoxelShape SHAPE = m_49796_(0, 0, 0, 16, 3, 16);

    public PuduanBlock() {
        super(BlockBehaviour.Properties.m_284310_()
                .m_60978_(0.5f)
                .m_60918_(SoundType.f_56745_)
                .m_60955_());
    }

    /**
     * When f_46443_ is true it returns SUCCESS without calling the handler. A ServerPlayer gets
     * CONSUME if startMeditation reports a start, FAIL if it refuses. Any other Player falls
     * through to PASS.
     */
    @Override
    public @NotNull InteractionResult m_6227_(@NotNull BlockState state, @NotNull Level level,
                                          @NotNull BlockPos pos, @NotNull Player player,
                                          @NotNull InteractionHand hand, @NotNull BlockHitResult hitResult) {
        if (level.f_46443_) {
            return InteractionResult.SUCCESS;
        }
        if (player instanceof ServerPlayer serverPlayer) {
            boolean started = PuduanMeditationHandler.startMeditation(serverPlayer, pos);
            return started ? InteractionResult.CONSUME : InteractionResult.FAIL;
        }
        return InteractionResult.PASS;
    }

    /**
     * This method and the next return the same SHAPE, so changing SHAPE changes both outlines
     * together.
     */
    @Override
    public @NotNull VoxelShape m_5940_(@NotNull BlockState state, @NotNull BlockGetter level,
                                        @NotNull BlockPos pos, @NotNull CollisionContext context) {
        return SHAPE;
    }

    @Override
    public @NotNull VoxelShape m_5939_(@NotNull BlockState state, @NotNull BlockGetter level,
                                                  @NotNull BlockPos pos, @NotNull CollisionContext context) {
        return SHAPE;
    }

    /**
     * Ignores state and pos and always returns Shapes.m_83040_().
     */
    @Override
    public @NotNull VoxelShape m_7952_(@NotNull BlockState state, @NotNull BlockGetter level,
                                                  @NotNull BlockPos pos) {
        return Shapes.m_83040_();
    }

    @Override
    public @NotNull RenderShape m_7514_(@NotNull BlockState state) {
        return RenderShape.ENTITYBLOCK_ANIMATED;
    }

    /**
     * Called per placed block, so each position gets its own PuduanBlockEntity.
     */
    @Override
    public @Nullable BlockEntity m_142194_(@NotNull BlockPos pos, @NotNull BlockState state) {
        return new PuduanBlockEntity(pos, state);
    }
}
