/*
 * Stores whether the painting block is painted and carries that flag to clients. setPainted
 * changes the value, calls m_6596_ and asks the level for a block update. The flag is written to
 * and read from NBT under TAG_AVALON_PAINTED. m_5995_ returns m_187482_(), and m_58483_ returns a
 * ClientboundBlockEntityDataPacket built from this. No animations are registered; GeckoLib
 * supplies only the cache.
 */
package com.evvirex.duel_dimension.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.animatable.GeoBlockEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.util.GeckoLibUtil;

public class PaintingAvalonColorBlockEntity extends BlockEntity implements GeoBlockEntity {
    /**
     * Key under which painted is stored; public so other code can read or write the same entry.
     */
    public static final String TAG_AVALON_PAINTED = "AvalonPainted";

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    private boolean painted;

    public PaintingAvalonColorBlockEntity(BlockPos pos, BlockState blockState) {
        super(DDBlockEntities.PAINTING_AVALON_COLOR_BLOCK_BE.get(), pos, blockState);
    }

    public boolean isPainted() {
        return painted;
    }

    public void setPainted(boolean painted) {
        // Setting the current value again does nothing, so a repeated call neither calls m_6596_
        // nor sends an update.
        if (this.painted == painted) {
            return;
        }
        this.painted = painted;
        this.m_6596_();
        // f_58857_ can be null before the block entity is placed in a level; the value is still
        // stored then, but no update is sent.
        if (this.f_58857_ != null) {
            BlockState state = this.m_58900_();
            // Passes the same state as old and new because only block entity data changed, not the
            // block state.
            this.f_58857_.m_7260_(this.f_58858_, state, state, 2);
        }
    }

    @Override
    protected void m_183515_(@NotNull CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128379_(TAG_AVALON_PAINTED, painted);
    }

    @Override
    public void m_142466_(@NotNull CompoundTag tag) {
        super.m_142466_(tag);
        // Loading always overwrites painted with the stored value, replacing anything set before.
        painted = tag.m_128471_(TAG_AVALON_PAINTED);
    }

    @Override
    public @NotNull CompoundTag m_5995_() {
        return this.m_187482_();
    }

    @Nullable
    public ClientboundBlockEntityDataPacket getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // no animations
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    @Nullable
    @Override
    public Packet m_58483_() {
        // Delegates to getUpdatePacket, which builds the packet from this block entity.
        return getUpdatePacket();
    }
}
