// Stand-in for Cataclysm's Storm_Serpent_Entity: only what the modpack calls.
package com.github.L_Ender.cataclysm.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/** A serpent that rises beside its caster after a warmup and strikes ahead. */
public class Storm_Serpent_Entity extends Entity {
    private LivingEntity caster;
    private LivingEntity target;
    private float damage;
    private boolean right;
    private int state;

    public Storm_Serpent_Entity(EntityType<? extends Storm_Serpent_Entity> type, Level level) {
        super(type, level);
    }

    /**
     * The warmupDelay argument is dropped, state starts at 0, and the type passed up is null.
     * Cataclysm instead keeps the warmup and passes its registered serpent type.
     */
    public Storm_Serpent_Entity(Level level, double x, double y, double z, float yRot, int warmupDelay, LivingEntity caster, float damage, LivingEntity target, boolean right) {
        this(null, level);
        this.m_6034_(x, y, z);
        this.m_146922_(yRot);
        this.caster = caster;
        this.damage = damage;
        this.target = target;
        this.right = right;
    }

    public LivingEntity getCaster() {
        return caster;
    }

    public void setCaster(LivingEntity caster) {
        this.caster = caster;
    }

    public LivingEntity getTarget() {
        return target;
    }

    public float getDamage() {
        return damage;
    }

    public void setDamage(float damage) {
        this.damage = damage;
    }

    public boolean getRight() {
        return right;
    }

    public void setRight(boolean right) {
        this.right = right;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
