// Stand-in for Minecraft's StructureTemplate: only what the modpack calls.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistry;

/** A saved piece of world: its size and its blocks relative to the corner. Mirror and rotation are not applied. */
public class StructureTemplate {
    private record Placed(BlockPos pos, BlockState state) {
    }

    private final List<Placed> blocks = new ArrayList<>();
    private Vec3i size = Vec3i.f_123288_;

    public Vec3i m_163801_() {
        return this.size;
    }

    /** Reads size, palette (block names) and blocks (pos, state index) from a structure file's tag. */
    public void m_74638_(CompoundTag tag) {
        this.blocks.clear();
        ListTag sizeList = tag.m_128437_("size", Tag.TAG_INT);
        if (sizeList.size() == 3) {
            this.size = new Vec3i(intAt(sizeList, 0), intAt(sizeList, 1), intAt(sizeList, 2));
        }
        ListTag palette = tag.m_128437_("palette", Tag.TAG_COMPOUND);
        ListTag blockList = tag.m_128437_("blocks", Tag.TAG_COMPOUND);
        ForgeRegistry<Block> registry = ForgeRegistry.named(new ResourceLocation("block"));
        for (int i = 0; i < blockList.size(); i++) {
            CompoundTag entry = blockList.m_128728_(i);
            ListTag pos = entry.m_128437_("pos", Tag.TAG_INT);
            int index = entry.m_128451_("state");
            if (pos.size() != 3 || index < 0 || index >= palette.size()) continue;
            // Only the Name is read, so each block gets its default state; Minecraft also reads
            // Properties, block entity nbt, entities and multi-palette files.
            ResourceLocation name = ResourceLocation.m_135820_(palette.m_128728_(index).m_128461_("Name"));
            Block block = name == null ? null : registry.getValue(name);
            this.blocks.add(new Placed(new BlockPos(intAt(pos, 0), intAt(pos, 1), intAt(pos, 2)),
                    (block == null ? Blocks.f_50016_ : block).m_49966_()));
        }
    }

    private static int intAt(ListTag list, int index) {
        return Integer.parseInt(list.get(index).m_7916_());
    }

    public boolean m_230328_(ServerLevelAccessor level, BlockPos offset, BlockPos pivot, StructurePlaceSettings settings,
                             RandomSource random, int flags) {
        // Pivot, settings and random are ignored: each state is set at offset plus its relative
        // position, with no rotation, mirroring, processors or entities.
        if (this.blocks.isEmpty()) return false;
        for (Placed placed : this.blocks) {
            level.m_6018_().m_7731_(offset.m_7918_(placed.pos().m_123341_(), placed.pos().m_123342_(), placed.pos().m_123343_()),
                    placed.state(), flags);
        }
        return true;
    }
}
