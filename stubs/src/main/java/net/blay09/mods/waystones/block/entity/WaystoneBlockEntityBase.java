// Stand-in for Waystones's WaystoneBlockEntityBase: only what the modpack calls.
package net.blay09.mods.waystones.block.entity;

import net.blay09.mods.waystones.api.IWaystone;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/** The block entity of a waystone block: it holds the waystone. */
public abstract class WaystoneBlockEntityBase extends BlockEntity {
    private IWaystone waystone;

    protected WaystoneBlockEntityBase(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    public IWaystone getWaystone() {
        return this.waystone;
    }

    public void setWaystone(IWaystone waystone) {
        this.waystone = waystone;
    }

    /** Sends the block entity to watching clients; none are connected here. */
    public void sync() {
    }
}
