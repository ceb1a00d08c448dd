// Stand-in for Not So Shrimple's ManeaterShipwreckSpawner: only what the modpack calls.
package com.peeko32213.notsoshrimple.core.event;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.levelgen.structure.BoundingBox;

/** Spawns a maneater at shipwrecks: picks a free spot in the wreck's box. */
public class ManeaterShipwreckSpawner {
    private static Optional<BlockPos> findSpawnPos(ServerLevel level, BoundingBox box, RandomSource random) {
        List<BlockPos> candidates = new ArrayList<>();
        for (BlockPos pos : BlockPos.m_121976_(box.m_162395_(), box.m_162396_(), box.m_162398_(), box.m_162399_(), box.m_162400_(), box.m_162401_())) {
            if (level.m_8055_(pos).m_60795_()) candidates.add(pos);
        }
        return candidates.isEmpty() ? Optional.empty() : Optional.of(candidates.get(random.m_188503_(candidates.size())));
    }
}
