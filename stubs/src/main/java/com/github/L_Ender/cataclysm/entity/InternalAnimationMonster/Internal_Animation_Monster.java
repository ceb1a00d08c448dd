// Stand-in for Cataclysm's Internal_Animation_Monster: only what the modpack calls.
package com.github.L_Ender.cataclysm.entity.InternalAnimationMonster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

/** A monster whose attacks run as numbered attack states, each counted in attack ticks. */
public abstract class Internal_Animation_Monster extends Monster {
    public int attackTicks;
    private int attackState;

    protected Internal_Animation_Monster(EntityType<? extends Monster> type, Level level) {
        super(type, level);
    }

    public int getAttackState() {
        return this.attackState;
    }

    public void setAttackState(int state) {
        this.attackState = state;
        this.attackTicks = 0;
    }
}
