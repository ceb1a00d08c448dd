// Stand-in for Battle Towers's AbstractGolem: only what the modpack calls.
package com.brass_amber.ba_bt.entity.hostile.golem;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

/** The boss golem of a tower. */
public abstract class AbstractGolem extends Monster {
    protected AbstractGolem(EntityType<? extends AbstractGolem> type, Level level) {
        super(type, level);
    }

    /** Puts the golem back to its idle, full-health state. */
    public void resetGolem() {
        m_21153_(m_21233_());
        m_6710_(null);
    }
}
