/*
 * Replaces the shipwreck maneater spawner's position search. It scans every block in the structure
 * box grown by a padding, then keeps positions whose chunk lookup returns a chunk and whose fluid
 * matches the fluid tag. A position must also have its spawn box pass the level's box check. One
 * kept position is then picked at random. The helper confirms that every chunk the spawn box spans
 * returns from the lookup before the level check reads it.
 */
package com.midevo.evvirex.mixins.NotSoShrimple;

import com.peeko32213.notsoshrimple.core.event.ManeaterShipwreckSpawner;
import com.peeko32213.notsoshrimple.core.registry.NSSEntities;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.phys.AABB;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = ManeaterShipwreckSpawner.class, remap = false)
public abstract class ManeaterShipwreckSpawnerMixin {

    /**
     * Blocks added on every side in x and z, and in y before clamping. For example, a box from x
     * 100 to 120 is searched from 92 to 128.
     */
    @Unique
    private static final int MIDEVO_SEARCH_PADDING = 8;

    @Inject(method = "findSpawnPos", at = @At("HEAD"), cancellable = true, require = 1)
    private static void midevo$findSpawnPosWithoutChunkLoading(
            ServerLevel level,
            BoundingBox box,
            RandomSource random,
            CallbackInfoReturnable<Optional<BlockPos>> cir
    ) {
        List<BlockPos> candidates = new ArrayList<>();

        int minX = box.m_162395_() - MIDEVO_SEARCH_PADDING;
        int maxX = box.m_162399_() + MIDEVO_SEARCH_PADDING;
        // Both y bounds are clamped against the two bounds the level reports, so padding cannot
        // push the scan outside them.
        int minY = Math.max(level.m_141937_(), box.m_162396_() - MIDEVO_SEARCH_PADDING);
        int maxY = Math.min(level.m_151558_() - 1, box.m_162400_() + MIDEVO_SEARCH_PADDING);
        int minZ = box.m_162398_() - MIDEVO_SEARCH_PADDING;
        int maxZ = box.m_162401_() + MIDEVO_SEARCH_PADDING;

        EntityType<?> maneaterType = NSSEntities.MANEATER.get();

        // The ranges are inclusive on all three axes, so a span of 37 on each axis visits 37³ =
        // 50,653 positions.
        for (BlockPos pos : BlockPos.m_121976_(
                minX,
                minY,
                minZ,
                maxX,
                maxY,
                maxZ
        )) {
            // Shifting by 4 divides by the 16-block chunk width and rounds toward negative
            // infinity: x 17 gives 1, and x -1 gives -1.
            int chunkX = pos.m_123341_() >> 4;
            int chunkZ = pos.m_123343_() >> 4;

            LevelChunk loadedChunk = level.m_7726_().m_7131_(chunkX, chunkZ);

            // A null chunk from the lookup drops the position without loading anything. A fluid
            // that does not match the tag drops it too.
            if (loadedChunk == null) continue;
            if (!loadedChunk.m_6425_(pos).m_205070_(FluidTags.f_13131_)) continue;

            // The spawn box is built at the block's horizontal centre (x + 0.5, z + 0.5) and at
            // the block's own y.
            AABB spawnBox = maneaterType.m_20585_(
                    pos.m_123341_() + 0.5D,
                    pos.m_123342_(),
                    pos.m_123343_() + 0.5D
            );

            // The box can reach into neighbouring chunks, so all of them are checked before the
            // level's box check reads them.
            if (!midevo$areChunksLoadedForAABB(level, spawnBox)) continue;
            if (!level.m_45772_(spawnBox)) continue;

            candidates.add(pos.m_7949_());
        }

        // With no candidates the result is an empty Optional. Setting the return value cancels the
        // original search in both branches.
        if (candidates.isEmpty()) {
            cir.setReturnValue(Optional.empty());
            return;
        }

        // A uniform pick: with 4 candidates, the random index lies from 0 to 3.
        BlockPos selected = candidates.get(random.m_188503_(candidates.size()));
        cir.setReturnValue(Optional.of(selected));
    }

    @Unique
    private static boolean midevo$areChunksLoadedForAABB(ServerLevel level, AABB box) {
        // Flooring and then shifting maps the box edges to chunk indices. For example, a box from
        // x 15.2 to 16.8 floors to 15 and 16, which covers chunks 0 and 1, so both must be
        // present.
        int minBlockX = Mth.m_14107_(box.f_82288_);
        int maxBlockX = Mth.m_14107_(box.f_82291_);
        int minBlockZ = Mth.m_14107_(box.f_82290_);
        int maxBlockZ = Mth.m_14107_(box.f_82293_);

        int minChunkX = minBlockX >> 4;
        int maxChunkX = maxBlockX >> 4;
        int minChunkZ = minBlockZ >> 4;
        int maxChunkZ = maxBlockZ >> 4;

        for (int chunkX = minChunkX; chunkX <= maxChunkX; chunkX++) {
            for (int chunkZ = minChunkZ; chunkZ <= maxChunkZ; chunkZ++) {
                // Returns on the first chunk the lookup does not return.
                if (level.m_7726_().m_7131_(chunkX, chunkZ) == null) {
                    return false;
                }
            }
        }

        return true;
    }
}
