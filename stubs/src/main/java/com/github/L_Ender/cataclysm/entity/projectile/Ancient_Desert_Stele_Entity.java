// Stand-in for Cataclysm's Ancient_Desert_Stele_Entity: only what the modpack calls.
package com.github.L_Ender.cataclysm.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/** A stele that bursts out of the ground after a warmup. */
public class Ancient_Desert_Stele_Entity extends Entity {
    private final int warmupDelayTicks;
    private final float damage;
    private final LivingEntity caster;

    public Ancient_Desert_Stele_Entity(Level level, double x, double y, double z, float yRot, int warmupDelayTicks, float damage, LivingEntity caster) {
        super(null, level);
        this.m_6034_(x, y, z);
        this.m_146922_(yRot);
        this.warmupDelayTicks = warmupDelayTicks;
        this.damage = damage;
        this.caster = caster;
    }

    public LivingEntity getCaster() {
        return caster;
    }

    public float getDamage() {
        return damage;
    }
}
