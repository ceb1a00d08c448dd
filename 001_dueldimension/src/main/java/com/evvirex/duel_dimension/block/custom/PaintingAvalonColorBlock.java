/*
 * Defines a full-cube painting block that works as a two-stage portal, with its state kept in
 * PaintingAvalonColorBlockEntity. While the painting is unpainted, a main-hand click holding the
 * item registered as midevo:magic_pigment marks it painted on the server, uses one pigment unless
 * a player ability flag is set, and plays particles and a sound. Clicks with other items pass.
 * Once painted, a main-hand click sends a server player to fixed coordinates in the Avalon level.
 * The public static teleportPlayerToAvalon lets other code reuse the same destination.
 */
package com.evvirex.duel_dimension.block.custom;

import com.evvirex.duel_dimension.block.entity.PaintingAvalonColorBlockEntity;
import com.evvirex.duel_dimension.worldgen.DuelDimensions;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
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
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.registries.ForgeRegistries;

import org.jetbrains.annotations.Nullable;

public class PaintingAvalonColorBlock extends BaseEntityBlock {
    private static final VoxelShape SHAPE = Block.m_49796_(0.0, 0.0, 0.0, 16.0, 16.0, 16.0);
    /**
     * Matched by registry key rather than by an item reference, so if no item has this key, no
     * held stack ever matches.
     */
    private static final ResourceLocation MAGIC_PIGMENT_ID =
            ResourceLocation.fromNamespaceAndPath("midevo", "magic_pigment");
    /**
     * Arrival point in the Avalon level; the player keeps their own yaw and pitch.
     */
    private static final double AVALON_ENTRY_X = 200.0;
    private static final double AVALON_ENTRY_Y = 64.0;
    private static final double AVALON_ENTRY_Z = 375.0;

    public PaintingAvalonColorBlock(BlockBehaviour.Properties properties) {
        super(properties);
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
        return new PaintingAvalonColorBlockEntity(pos, state);
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos,
                                   Player player, InteractionHand hand, BlockHitResult hitResult) {
        if (hand != InteractionHand.MAIN_HAND) {
            return InteractionResult.PASS;
        }

        BlockEntity blockEntity = level.m_7702_(pos);
        if (!(blockEntity instanceof PaintingAvalonColorBlockEntity painting)) {
            return InteractionResult.PASS;
        }

        // An unpainted painting must first be colored with magic pigment before it acts as a portal.
        if (!painting.isPainted()) {
            ItemStack heldStack = player.m_21120_(hand);
            // A null key from the registry simply fails the equals check below and the click
            // passes.
            ResourceLocation heldItemId = ForgeRegistries.ITEMS.getKey(heldStack.m_41720_());
            if (!MAGIC_PIGMENT_ID.equals(heldItemId)) {
                return InteractionResult.PASS;
            }

            // The painted flag, stack shrinking and effects change only on the server; the client
            // returns success without touching state.
            if (!level.f_46443_) {
                painting.setPainted(true);
                if (!player.m_150110_().f_35937_) {
                    heldStack.m_41774_(1);
                }

                if (level instanceof ServerLevel serverLevel) {
                    double centerX = pos.m_123341_() + 0.5;
                    double centerY = pos.m_123342_() + 0.5;
                    double centerZ = pos.m_123343_() + 0.5;
                    // Releases 40 particles around the block centre, spread 0.55 on x and y but
                    // only 0.25 on z, with speed 0.025.
                    serverLevel.m_8767_(
                            ParticleTypes.f_123810_,
                            centerX, centerY, centerZ,
                            40,
                            0.55, 0.55, 0.25,
                            0.025
                    );
                    serverLevel.m_5594_(null, pos, SoundEvents.f_11887_, SoundSource.BLOCKS, 1.0F, 1.15F);
                }
            }

            // Painting and entering are separate clicks, because even right after painting this
            // click returns before the teleport branch.
            return InteractionResult.m_19078_(level.f_46443_);
        }

        // On the client, or for a player that is not a ServerPlayer, this falls through to success
        // without any teleport.
        if (!level.f_46443_ && player instanceof ServerPlayer serverPlayer) {
            if (!teleportPlayerToAvalon(serverPlayer)) {
                return InteractionResult.FAIL;
            }
        }

        return InteractionResult.m_19078_(level.f_46443_);
    }

    public static boolean teleportPlayerToAvalon(ServerPlayer serverPlayer) {
        // The lookup returns null when the server has no Avalon level; the method then reports
        // false and the player stays put, which the click turns into FAIL.
        ServerLevel targetLevel = serverPlayer.f_8924_.m_129880_(DuelDimensions.AVALON_LEVEL_KEY);
        if (targetLevel == null) {
            return false;
        }

        serverPlayer.m_8999_(
                targetLevel,
                AVALON_ENTRY_X,
                AVALON_ENTRY_Y,
                AVALON_ENTRY_Z,
                serverPlayer.m_146908_(),
                serverPlayer.m_146909_()
        );
        return true;
    }
}
