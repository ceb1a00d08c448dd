// Stand-in for Cataclysm's Spark_Entity: only what the modpack calls.
package com.github.L_Ender.cataclysm.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/** A spark that strikes its spot and the area around it. */
public class Spark_Entity extends Entity {
    private final LivingEntity caster;
    private float damage;
    private float areaDamage;
    private float hpDamage;
    private float areaRadius;

    public Spark_Entity(Level level, LivingEntity caster) {
        super(null, level);
        this.caster = caster;
    }

    public LivingEntity getCaster() {
        return caster;
    }

    public float getDamage() {
        return damage;
    }

    public void setDamage(float damage) {
        this.damage = damage;
    }

    public float getAreaDamage() {
        return areaDamage;
    }

    public void setAreaDamage(float areaDamage) {
        this.areaDamage = areaDamage;
    }

    public float getHpDamage() {
        return hpDamage;
    }

    public void setHpDamage(float hpDamage) {
        this.hpDamage = hpDamage;
    }

    public float getAreaRadius() {
        return areaRadius;
    }

    public void setAreaRadius(float areaRadius) {
        this.areaRadius = areaRadius;
    }
}
