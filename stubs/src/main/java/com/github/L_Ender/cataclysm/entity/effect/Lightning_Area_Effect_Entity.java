// Stand-in for Cataclysm's Lightning_Area_Effect_Entity: only what the modpack calls.
package com.github.L_Ender.cataclysm.entity.effect;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/** A field of lightning on the ground: after its wait it hurts what is in its radius until its duration ends. */
public class Lightning_Area_Effect_Entity extends Entity {
    private LivingEntity owner;
    private float radius;
    private float damage;
    private int waitTime;
    private int duration;

    public Lightning_Area_Effect_Entity(Level level, double x, double y, double z) {
        super(null, level);
        this.m_6034_(x, y, z);
    }

    public void setOwner(LivingEntity owner) {
        this.owner = owner;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public void setDamage(float damage) {
        this.damage = damage;
    }

    public void setWaitTime(int waitTime) {
        this.waitTime = waitTime;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
