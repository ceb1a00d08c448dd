// Stand-in for Battle Towers's CoreGolemFireballAttackGoal: only what the modpack calls.
package com.brass_amber.ba_bt.entity.ai.goal;

import net.minecraft.world.entity.ai.goal.Goal;

/** The core golem's fireball attack. */
public class CoreGolemFireballAttackGoal extends Goal {
    @Override
    public boolean m_8036_() {
        return super.m_8036_();
    }
}
