package com.evvirex.duel_dimension.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.Level;

/**
 * The Sand Spear, a husk-like zombie and the boss of dusk_sanctuary. It uses the zombie
 * attributes; its trial (combat, idle and defeated states) is driven from outside through its
 * persistent data and tags.
 */
public class SandSpearEntity extends Zombie {

    public SandSpearEntity(EntityType<? extends Zombie> type, Level level) {
        super(type, level);
        this.f_19811_ = true;
        this.m_21530_();
    }

    @Override
    public boolean m_6785_(double distanceToClosestPlayer) {
        return false;
    }

    @Override
    protected boolean m_8028_() {
        return false;
    }
}
