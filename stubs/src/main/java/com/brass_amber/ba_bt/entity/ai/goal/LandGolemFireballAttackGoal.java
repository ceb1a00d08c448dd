// Stand-in for Battle Towers's LandGolemFireballAttackGoal: only what the modpack calls.
package com.brass_amber.ba_bt.entity.ai.goal;

import net.minecraft.world.entity.ai.goal.Goal;

/** The land golem's fireball attack: it charges for a while, then fires. */
public class LandGolemFireballAttackGoal extends Goal {
    public int chargeTime;

    @Override
    public void m_8037_() {
        this.chargeTime++;
    }
}
