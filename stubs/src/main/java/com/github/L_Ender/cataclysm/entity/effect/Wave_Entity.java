// Stand-in for Cataclysm's Wave_Entity: only what the modpack calls.
package com.github.L_Ender.cataclysm.entity.effect;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/** A wave that rolls forward along its yaw for its duration. */
public class Wave_Entity extends Entity {
    private final LivingEntity caster;
    private final int duration;
    private final float damage;
    private int state;

    public Wave_Entity(Level level, LivingEntity caster, int duration, float damage) {
        super(null, level);
        this.caster = caster;
        this.duration = duration;
        this.damage = damage;
    }

    public LivingEntity getCaster() {
        return caster;
    }

    public float getDamage() {
        return damage;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
