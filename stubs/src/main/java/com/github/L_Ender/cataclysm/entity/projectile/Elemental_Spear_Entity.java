// Stand-in for Cataclysm's Elemental_Spear_Entity: only what the modpack calls.
package com.github.L_Ender.cataclysm.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** A thrown spear: flies along its motion, speeding up by accelerationPower each tick once launched (state 1). */
public class Elemental_Spear_Entity extends Projectile {
    /**
     * Only in state 1 does the tick grow speed by accelerationPower each tick (speed 1.0 with
     * power 0.1 becomes 1.1) and shift the position directly. It checks no collision and hits
     * nothing, unlike Cataclysm's spear, which damages what it strikes.
     */
    public double accelerationPower;
    private float damage;
    private int state;

    public Elemental_Spear_Entity(EntityType<? extends Elemental_Spear_Entity> type, Level level) {
        super(type, level);
    }

    public Elemental_Spear_Entity(EntityType<? extends Elemental_Spear_Entity> type, double x, double y, double z, Vec3 direction, Level level, double accelerationPower) {
        this(type, level);
        this.m_6034_(x, y, z);
        this.m_20256_(direction);
        this.accelerationPower = accelerationPower;
    }

    public float getDamage() {
        return damage;
    }

    public void setDamage(float damage) {
        this.damage = damage;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (state == 1) {
            Vec3 motion = this.m_20184_();
            double length = Math.sqrt(motion.f_82479_ * motion.f_82479_ + motion.f_82480_ * motion.f_82480_ + motion.f_82481_ * motion.f_82481_);
            if (length > 0) {
                double scale = (length + accelerationPower) / length;
                motion = new Vec3(motion.f_82479_ * scale, motion.f_82480_ * scale, motion.f_82481_ * scale);
                this.m_20256_(motion);
            }
            this.m_6034_(this.m_20185_() + motion.f_82479_, this.m_20186_() + motion.f_82480_, this.m_20189_() + motion.f_82481_);
        }
    }
}
