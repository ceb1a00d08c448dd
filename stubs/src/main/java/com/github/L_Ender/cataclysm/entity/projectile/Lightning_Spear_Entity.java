// Stand-in for Cataclysm's Lightning_Spear_Entity: only what the modpack calls.
package com.github.L_Ender.cataclysm.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** A spear that also strikes the area around its hit, and a share of the target's health. */
public class Lightning_Spear_Entity extends Elemental_Spear_Entity {
    /**
     * These values are only stored, and no code here reads them. Cataclysm's lightning spear deals
     * area damage around where it hits.
     */
    private float areaDamage;
    private float hpDamage;
    private float areaRadius;

    public Lightning_Spear_Entity(EntityType<? extends Lightning_Spear_Entity> type, Level level) {
        super(type, level);
    }

    public Lightning_Spear_Entity(EntityType<? extends Lightning_Spear_Entity> type, double x, double y, double z, Vec3 direction, Level level, double accelerationPower) {
        super(type, x, y, z, direction, level, accelerationPower);
    }

    public Lightning_Spear_Entity(EntityType<? extends Lightning_Spear_Entity> type, LivingEntity owner, double x, double y, double z, Vec3 direction, float damage, Level level) {
        this(type, x, y, z, direction, level, 0.0);
        this.m_5602_(owner);
        this.setDamage(damage);
        this.setState(1);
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
