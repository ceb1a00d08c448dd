// Stand-in for Cataclysm's Phantom_Halberd_Entity: only what the modpack calls.
package com.github.L_Ender.cataclysm.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/** A halberd that falls on its spot after a warmup. */
public class Phantom_Halberd_Entity extends Entity {
    private final int warmupDelayTicks;
    private final LivingEntity caster;
    private final float damage;

    public Phantom_Halberd_Entity(Level level, double x, double y, double z, float yRot, int warmupDelayTicks, LivingEntity caster, float damage) {
        super(null, level);
        this.m_6034_(x, y, z);
        this.m_146922_(yRot);
        this.warmupDelayTicks = warmupDelayTicks;
        this.caster = caster;
        this.damage = damage;
    }

    public LivingEntity getCaster() {
        return caster;
    }

    public float getDamage() {
        return damage;
    }
}
