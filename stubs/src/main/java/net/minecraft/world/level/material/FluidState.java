// Stand-in for Minecraft's FluidState: only what the modpack calls.
package net.minecraft.world.level.material;

import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.tags.TagKey;

/** The fluid in a block: none, or the liquid of a liquid block. */
public class FluidState {
    public static final FluidState EMPTY = new FluidState(null);
    private final BlockState legacy;

    public FluidState(BlockState legacy) {
        this.legacy = legacy;
    }

    public boolean m_76178_() {
        return this.legacy == null;
    }

    public BlockState m_76188_() {
        return this.legacy == null ? Blocks.f_50016_.m_49966_() : this.legacy;
    }


    /** is(tag): no tag data is loaded, so a fluid is in no tag. */
    public boolean m_205070_(TagKey<Fluid> tag) {
        return false;
    }
}
