// Stand-in for Cataclysm's Flame_Jet_Entity: only what the modpack calls.
package com.github.L_Ender.cataclysm.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/** A jet of flame that erupts where it stands after a warmup. */
public class Flame_Jet_Entity extends Entity {
    private int warmupDelayTicks;
    private float damage;
    private LivingEntity caster;

    public Flame_Jet_Entity(EntityType<? extends Flame_Jet_Entity> type, Level level) {
        super(type, level);
    }

    public Flame_Jet_Entity(Level level, double x, double y, double z, float yRot, int warmupDelayTicks, float damage, LivingEntity caster) {
        this(null, level);
        this.m_6034_(x, y, z);
        this.m_146922_(yRot * (180F / (float) Math.PI));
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
