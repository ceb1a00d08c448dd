// Stand-in for Battle Towers's CoreGolem: only what the modpack calls.
package com.brass_amber.ba_bt.entity.hostile.golem;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class CoreGolem extends AbstractGolem {
    public CoreGolem(EntityType<? extends CoreGolem> type, Level level) {
        super(type, level);
    }


    /** The core golem unleashes its second phase below half health. */
    private boolean isUnleashedBasedOnHP() {
        return m_21223_() < m_21233_() / 2.0F;
    }
}
