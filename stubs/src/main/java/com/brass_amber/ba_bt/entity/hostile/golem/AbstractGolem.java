// Stand-in for Battle Towers's AbstractGolem: only what the modpack calls.
package com.brass_amber.ba_bt.entity.hostile.golem;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;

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


    private byte golemState;

    /** A golem sleeps (state 0) until woken. */
    public boolean isDormant() {
        return this.golemState == 0;
    }

    public void setGolemState(byte state) {
        this.golemState = state;
    }

    @Override
    public boolean m_7307_(Entity other) {
        return super.m_7307_(other);
    }

    @Override
    public boolean m_6469_(DamageSource source, float damage) {
        return super.m_6469_(source, damage);
    }
}
