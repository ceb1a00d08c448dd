// Stand-in for Cataclysm's Void_Rune_Entity: only what the modpack calls.
package com.github.L_Ender.cataclysm.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/** A rune that rises out of the ground after a warmup; activateProgress climbs from 0 to 1 once it is active. */
public class Void_Rune_Entity extends Entity {
    public float activateProgress;
    public float prevactivateProgress;
    private LivingEntity caster;
    private float damage;
    private int warmupDelayTicks;

    public Void_Rune_Entity(EntityType<? extends Void_Rune_Entity> type, Level level) {
        super(type, level);
    }

    public Void_Rune_Entity(Level level, double x, double y, double z, float yRot, int warmupDelay, float damage, LivingEntity caster) {
        this(null, level);
        this.m_6034_(x, y, z);
        this.m_146922_(yRot * (180F / (float) Math.PI));
        this.warmupDelayTicks = warmupDelay;
        this.damage = damage;
        this.caster = caster;
    }

    public LivingEntity getCaster() {
        return caster;
    }

    public void setCaster(LivingEntity caster) {
        this.caster = caster;
    }

    public float getDamage() {
        return damage;
    }

    public void setDamage(float damage) {
        this.damage = damage;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Once the warmup has run out, this only raises activateProgress by 0.1 a tick.
        // Cataclysm's rune also damages what stands on it and removes itself.
        if (--warmupDelayTicks < 0 && activateProgress < 1.0F) {
            activateProgress = Math.min(1.0F, activateProgress + 0.1F);
        }
    }
}
