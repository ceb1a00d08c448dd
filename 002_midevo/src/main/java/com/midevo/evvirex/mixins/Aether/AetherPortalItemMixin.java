/*
 * Replaces the portal item's frame building with a fixed layout 5 columns wide and 6 rows tall,
 * where a one-block frame surrounds a portal interior 3 wide and 4 tall. The origin comes from the
 * use context, and the portal axis is derived from the context's horizontal axis.
 * getPortalBlockPos maps each column and row to a world position. Every position is checked before
 * anything is placed, so the frame is either built whole or not at all.
 */
package com.midevo.evvirex.mixins.Aether;

import com.aetherteam.aether.block.AetherBlocks;
import com.aetherteam.aether.block.portal.AetherPortalBlock;
import com.aetherteam.aether.item.miscellaneous.AetherPortalItem;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

// Creates a larger Aether portal frame.
@Mixin(AetherPortalItem.class)
public abstract class AetherPortalItemMixin {

    private static final int DUEL_DIMENSION$OUTER_WIDTH = 5;
    private static final int DUEL_DIMENSION$OUTER_HEIGHT = 6;
    /**
     * Columns run from -1 to 3, so column -1 is the left frame, column 3 the right frame, and
     * columns 0 to 2 the interior.
     */
    private static final int DUEL_DIMENSION$FRAME_START_OFFSET = -1;

    @Inject(method = "createPortalFrame", at = @At("HEAD"), cancellable = true, remap = false)
    private void duelDimension$createLargerPortalFrame(UseOnContext context, CallbackInfoReturnable<Boolean> cir) {
        Level level = context.m_43725_();
        BlockPos originPos = context.m_8083_();
        BlockPlaceContext blockPlaceContext = new BlockPlaceContext(context);

        // When the block at the origin fails the replaceability test, the frame starts one block
        // further out, in the direction given by m_43719_.
        if (!level.m_8055_(originPos).m_60629_(blockPlaceContext)) {
            originPos = originPos.m_121945_(context.m_43719_());
        }

        // The portal runs across the axis the player is facing.
        Direction.Axis playerAxis = context.m_8125_().m_122434_();
        // Axis X maps to Z and any other axis maps to X, which matches getPortalBlockPos stepping
        // its columns along Z exactly when playerAxis is X.
        Direction.Axis portalAxis = (playerAxis == Direction.Axis.X) ? Direction.Axis.Z : Direction.Axis.X;

        // Validate every block that the frame and interior would occupy before modifying the world.
        for (int horizontal = DUEL_DIMENSION$FRAME_START_OFFSET; horizontal < 4; ++horizontal) {
            for (int vertical = 0; vertical < DUEL_DIMENSION$OUTER_HEIGHT; ++vertical) {
                BlockPos targetPos = duelDimension$getPortalBlockPos(originPos, playerAxis, horizontal, vertical);
                // A single position that fails the replaceability test makes the item report false
                // and cancels the original, and the world is left untouched.
                if (!level.m_8055_(targetPos).m_60629_(blockPlaceContext)) {
                    cir.setReturnValue(false);
                    return;
                }
            }
        }

        // The portal blocks get their AXIS property set to portalAxis so they line up with the
        // plane of the frame.
        BlockState portalState = AetherBlocks.AETHER_PORTAL.get().m_49966_().m_61124_(AetherPortalBlock.AXIS, portalAxis);

        for (int horizontal = DUEL_DIMENSION$FRAME_START_OFFSET; horizontal < 4; ++horizontal) {
            for (int vertical = 0; vertical < DUEL_DIMENSION$OUTER_HEIGHT; ++vertical) {
                BlockPos targetPos = duelDimension$getPortalBlockPos(originPos, playerAxis, horizontal, vertical);
                boolean isLeftFrame = (horizontal == DUEL_DIMENSION$FRAME_START_OFFSET);
                boolean isRightFrame = (horizontal == 3);
                boolean isBottomFrame = (vertical == 0);
                boolean isTopFrame = (vertical == DUEL_DIMENSION$OUTER_HEIGHT - 1);
                // A position on any edge is frame. Of the 30 positions, 18 are frame, and the 12
                // in columns 0 to 2 and rows 1 to 4 become portal blocks.
                boolean isFrame = isLeftFrame || isRightFrame || isBottomFrame || isTopFrame;

                if (isFrame) {
                    level.m_46597_(targetPos, Blocks.f_50141_.m_49966_());
                } else {
                    level.m_7731_(targetPos, portalState, 18);
                }
            }
        }

        // Setting true also cancels the original createPortalFrame, so the default frame is never
        // built on top of this one.
        cir.setReturnValue(true);
    }

    /**
     * Example: with origin (10, 64, 20), playerAxis X, column -1 and row 5, the result is (10, 69,
     * 19); with any other axis the same offsets give (9, 69, 20).
     */
    private static BlockPos duelDimension$getPortalBlockPos(BlockPos originPos, Direction.Axis playerAxis, int horizontal, int vertical) {
        int y = originPos.m_123342_() + vertical;

        if (playerAxis == Direction.Axis.X) {
            return new BlockPos(originPos.m_123341_(), y, originPos.m_123343_() + horizontal);
        }

        return new BlockPos(originPos.m_123341_() + horizontal, y, originPos.m_123343_());
    }
}
