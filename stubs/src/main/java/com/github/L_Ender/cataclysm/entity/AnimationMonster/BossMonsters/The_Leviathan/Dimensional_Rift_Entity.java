// Stand-in for Cataclysm's Dimensional_Rift_Entity: only what the modpack calls.
package com.github.L_Ender.cataclysm.entity.AnimationMonster.BossMonsters.The_Leviathan;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/** A rift that grows through its stages (1 at first) and counts its life span down each tick. */
public class Dimensional_Rift_Entity extends Entity {
    private LivingEntity owner;
    private int stage = 1;
    private int lifespan = 300;

    public Dimensional_Rift_Entity(EntityType<?> type, Level level) {
        super(type, level);
    }

    public Dimensional_Rift_Entity(Level level, double x, double y, double z, LivingEntity owner) {
        this(null, level);
        this.m_6034_(x, y, z);
        this.owner = owner;
    }

    public LivingEntity getOwner() {
        return owner;
    }

    public int getStage() {
        return stage;
    }

    public void setStage(int stage) {
        this.stage = stage;
    }

    public int getLifespan() {
        return lifespan;
    }

    public void setLifespan(int lifespan) {
        this.lifespan = lifespan;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (lifespan > 0) {
            --lifespan;
        }
    }
}
