// Stand-in for Cataclysm's InternalAttackGoal: only what the modpack calls.
package com.github.L_Ender.cataclysm.entity.InternalAnimationMonster.AI;

import com.github.L_Ender.cataclysm.entity.InternalAnimationMonster.Internal_Animation_Monster;

import net.minecraft.world.entity.ai.goal.Goal;

/** Starts one attack state of its monster when the goal runs and clears it when the goal stops. */
public class InternalAttackGoal extends Goal {
    protected final Internal_Animation_Monster entity;
    protected final int attackstate;

    public InternalAttackGoal(Internal_Animation_Monster entity, int attackstate) {
        this.entity = entity;
        this.attackstate = attackstate;
    }

    @Override
    public boolean m_8036_() {
        return this.entity.m_5448_() != null && this.entity.getAttackState() == 0;
    }

    @Override
    public void m_8056_() {
        this.entity.setAttackState(this.attackstate);
    }

    @Override
    public void m_8041_() {
        this.entity.setAttackState(0);
    }
}
