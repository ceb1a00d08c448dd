// Stand-in for Minecraft's BlockState: only what the modpack calls.
package net.minecraft.world.level.block.state;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;

/** One block with one value for each of its properties. */
public class BlockState {
    /**
     * In Minecraft, the block decides what can be replaced: tall grass can be, and a waterlogged
     * slab cannot. Here only air or a state holding fluid counts, as m_60629_ shows.
     */
    private final Block owner;
    private final Map<Property<?>, Comparable<?>> values;

    BlockState(Block owner, Map<Property<?>, Comparable<?>> values) {
        this.owner = owner;
        this.values = values;
    }

    public Block m_60734_() {
        return this.owner;
    }

    public boolean m_60713_(Block block) {
        return this.owner == block;
    }

    public boolean m_204336_(TagKey<Block> tag) {
        return this.owner.isInTag(tag);
    }

    public boolean m_60795_() {
        return this.owner.isAirBlock();
    }

    public FluidState m_60819_() {
        return this.owner.m_5888_(this);
    }

    public VoxelShape m_60812_(BlockGetter level, BlockPos pos) {
        return this.owner.m_5939_(this, level, pos, CollisionContext.m_82749_());
    }

    public boolean m_61138_(Property<?> property) {
        return this.values.containsKey(property);
    }

    public <T extends Comparable<T>> T m_61143_(Property<T> property) {
        Comparable<?> value = this.values.get(property);
        if (value == null) throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + this.owner);
        return property.m_61709_().cast(value);
    }

    public <T extends Comparable<T>, V extends T> BlockState m_61124_(Property<T> property, V value) {
        if (!this.values.containsKey(property)) {
            throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + this.owner);
        }
        // Any value is accepted here, while Minecraft also throws when the value is not one of the
        // property's possible values.
        Map<Property<?>, Comparable<?>> changed = new HashMap<>(this.values);
        changed.put(property, value);
        return this.owner.m_49965_().state(changed);
    }

    public Map<Property<?>, Comparable<?>> m_61148_() {
        return this.values;
    }

    @Override
    public String toString() {
        return "Block{" + this.owner + "}" + (this.values.isEmpty() ? "" : this.values);
    }


    /** canBeReplaced: air and liquids give way to a placed block. */
    public boolean m_60629_(BlockPlaceContext context) {
        // Air or any non-empty fluid is replaceable; in Minecraft the block decides, so tall grass
        // is replaceable and a waterlogged slab is not.
        return m_60795_() || !m_60819_().m_76178_();
    }

    /** isFaceSturdy: any block but air holds up what stands on it. */
    public boolean m_60783_(BlockGetter level, BlockPos pos, Direction face) {
        // Level, position and face are ignored; Minecraft tests the block's support shape against
        // that face.
        return !m_60795_();
    }

    public Block getBlock() {
        return m_60734_();
    }

    public boolean is(Block block) {
        return m_60713_(block);
    }

    /** m_61124_ under its plain name */
    public <T extends Comparable<T>, V extends T> BlockState setValue(Property<T> property, V value) {
        return m_61124_(property, value);
    }
}
