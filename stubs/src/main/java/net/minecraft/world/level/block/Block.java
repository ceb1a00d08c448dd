// Stand-in for Minecraft's Block: only what the modpack calls.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class Block extends BlockBehaviour implements ItemLike {
    protected final StateDefinition<Block, BlockState> f_49792_;
    private BlockState defaultBlockState;

    public Block(BlockBehaviour.Properties properties) {
        super(properties);
        StateDefinition.Builder<Block, BlockState> builder = new StateDefinition.Builder<>(this);
        m_7926_(builder);
        this.f_49792_ = builder.create();
        m_49959_(this.f_49792_.m_61090_());
    }

    public static VoxelShape m_49796_(double x1, double y1, double z1, double x2, double y2, double z2) {
        return Shapes.m_83048_(x1 / 16.0D, y1 / 16.0D, z1 / 16.0D, x2 / 16.0D, y2 / 16.0D, z2 / 16.0D);
    }

    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
    }

    protected final void m_49959_(BlockState state) {
        this.defaultBlockState = state;
    }

    /** getStateForPlacement */
    public BlockState m_5573_(net.minecraft.world.item.context.BlockPlaceContext context) {
        return m_49966_();
    }

    public final BlockState m_49966_() {
        return this.defaultBlockState;
    }

    public StateDefinition<Block, BlockState> m_49965_() {
        return this.f_49792_;
    }

    public String m_7705_() {
        return net.minecraft.Util.m_137492_("block", BuiltInRegistries.f_256975_.m_7981_(this));
    }

    public boolean isAirBlock() {
        return this.f_60439_.isAir();
    }

    /** No tag data is loaded, so no block is in any tag. */
    public boolean isInTag(TagKey<Block> tag) {
        return false;
    }

    @Override
    public Item m_5456_() {
        // Minecraft's asItem falls back to air for a block with no item, but this stub returns the
        // lookup's result as it is.
        return Item.f_41373_.get(this);
    }

    @Override
    public String toString() {
        net.minecraft.resources.ResourceLocation id = BuiltInRegistries.f_256975_.m_7981_(this);
        return "Block{" + (id == null ? getClass().getSimpleName() : id) + "}";
    }


    /** stepOn */
    public void m_141947_(Level level, BlockPos pos, BlockState state, Entity entity) {
    }

    /** UPDATE_ALL under its plain name: notify neighbours and send to clients */
    public static final int UPDATE_ALL = 3;

    /** m_49966_ under its plain name */
    public final BlockState defaultBlockState() {
        return m_49966_();
    }
}
