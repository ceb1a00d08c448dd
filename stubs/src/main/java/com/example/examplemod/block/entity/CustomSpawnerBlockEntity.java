// Stand-in for Ultimate Spawners's CustomSpawnerBlockEntity: only what the modpack calls.
package com.example.examplemod.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/** A trial spawner: waves until its trial is won, then locked for ejectTicks before it resets. */
public class CustomSpawnerBlockEntity extends BlockEntity {
    private TrialState trialState = TrialState.IDLE;
    private int ejectTicks;

    public CustomSpawnerBlockEntity(BlockPos pos, BlockState state) {
        super(null, pos, state);
    }

    public TrialState getTrialState() {
        return this.trialState;
    }

    public void resetTrial() {
        this.trialState = TrialState.IDLE;
        this.ejectTicks = 0;
    }
}
