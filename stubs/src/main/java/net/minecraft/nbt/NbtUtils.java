// Stand-in for Minecraft's NbtUtils: only what the modpack calls.
package net.minecraft.nbt;

import java.util.Map;

import net.minecraft.core.HolderGetter;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraftforge.registries.ForgeRegistry;

public final class NbtUtils {
    /** writeBlockState: the block's id and its property values by name. */
    public static CompoundTag m_129202_(BlockState state) {
        CompoundTag tag = new CompoundTag();
        ResourceLocation id = ForgeRegistry.<Block>named(new ResourceLocation("block")).getKey(state.m_60734_());
        tag.m_128359_("Name", id == null ? "minecraft:air" : id.toString());
        if (!state.m_61148_().isEmpty()) {
            CompoundTag properties = new CompoundTag();
            for (Map.Entry<Property<?>, Comparable<?>> entry : state.m_61148_().entrySet()) {
                properties.m_128359_(entry.getKey().m_61708_(), String.valueOf(entry.getValue()).toLowerCase(java.util.Locale.ROOT));
            }
            tag.m_128365_("Properties", properties);
        }
        return tag;
    }

    /** readBlockState: the named block with the saved property values it has; air when unknown. */
    public static BlockState m_247651_(HolderGetter<Block> blocks, CompoundTag tag) {
        ResourceLocation id = ResourceLocation.m_135820_(tag.m_128461_("Name"));
        Block block = id == null ? null : ForgeRegistry.<Block>named(new ResourceLocation("block")).getValue(id);
        if (block == null) return Blocks.f_50016_.m_49966_();
        BlockState state = block.m_49966_();
        CompoundTag properties = tag.m_128469_("Properties");
        for (Property<?> property : block.m_49965_().m_61092_()) {
            if (properties.m_128441_(property.m_61708_())) state = withValue(state, property, properties.m_128461_(property.m_61708_()));
        }
        return state;
    }

    /**
     * compareNbt, partly: whether actual holds expected. Each key of an expected compound matches in actual's, each
     * element of an expected list matches some element of actual's, other tags are equal by type and value.
     */
    public static boolean compareNbt(Tag expected, Tag actual) {
        if (expected instanceof CompoundTag compound) {
            return actual instanceof CompoundTag other && compound.m_128431_().stream()
                    .allMatch(key -> other.m_128441_(key) && compareNbt(compound.m_128423_(key), other.m_128423_(key)));
        }
        if (expected instanceof ListTag list) {
            return actual instanceof ListTag other
                    && list.stream().allMatch(element -> other.stream().anyMatch(candidate -> compareNbt(element, candidate)));
        }
        return actual != null && expected.m_7060_() == actual.m_7060_() && expected.toString().equals(actual.toString());
    }

    private static <T extends Comparable<T>> BlockState withValue(BlockState state, Property<T> property, String name) {
        for (T value : property.m_6908_()) {
            if (String.valueOf(value).toLowerCase(java.util.Locale.ROOT).equals(name)) return state.m_61124_(property, value);
        }
        return state;
    }
}
