// Stand-in for Cataclysm's Abyss_Mark_Entity: only what the modpack calls.
package com.github.L_Ender.cataclysm.entity.effect;

import java.util.UUID;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/** A mark that follows its target for a while, then deals its damage. */
public class Abyss_Mark_Entity extends Entity {
    private final int duration;
    private final float damage;
    private final float hpDamage;
    private final LivingEntity target;

    public Abyss_Mark_Entity(Level level, double x, double y, double z, int duration, float damage, float hpDamage, UUID casterId, LivingEntity target) {
        super(null, level);
        this.m_6034_(x, y, z);
        this.duration = duration;
        this.damage = damage;
        this.hpDamage = hpDamage;
        this.target = target;
    }

    public LivingEntity getTarget() {
        return target;
    }
}
