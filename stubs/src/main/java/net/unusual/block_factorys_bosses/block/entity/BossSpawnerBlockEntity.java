// Stand-in for Block Factory's Bosses's BossSpawnerBlockEntity: only what the modpack calls.
package net.unusual.block_factorys_bosses.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class BossSpawnerBlockEntity extends BlockEntity {
    public BossSpawnerBlockEntity(BlockPos pos, BlockState state) {
        super(null, pos, state);
    }
}
