// Stand-in for Cataclysm's Lightning_Storm_Entity: only what the modpack calls.
package com.github.L_Ender.cataclysm.entity.effect;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/** A lightning strike that lands after a warmup, hurting what stands in its radius. */
public class Lightning_Storm_Entity extends Entity {
    private final int warmupDelayTicks;
    private final float damage;
    private final float hpDamage;
    private final LivingEntity caster;
    private final float areaRadius;

    public Lightning_Storm_Entity(Level level, double x, double y, double z, float yRot, int warmupDelay, float damage, float hpDamage, LivingEntity caster, float areaRadius) {
        super(null, level);
        this.m_6034_(x, y, z);
        this.m_146922_(yRot * (180F / (float) Math.PI));
        this.warmupDelayTicks = warmupDelay;
        this.damage = damage;
        this.hpDamage = hpDamage;
        this.caster = caster;
        this.areaRadius = areaRadius;
    }
}
