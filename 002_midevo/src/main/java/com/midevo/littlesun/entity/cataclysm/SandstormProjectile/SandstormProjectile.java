/*
 * A drifting hazard that stays inert until setState(1). For any other state, m_8119_ returns right
 * after the parent call, so the projectile neither moves, nor deals damage, nor checks its
 * 60-count limit. Once active, it moves by its motion on both sides. Then, where f_46443_ is
 * false, it removes itself after f_19797_ passes 60, or damages living entities within half a
 * block of its box that it has not hit before.
 */
package com.midevo.littlesun.entity.cataclysm.SandstormProjectile;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import yesman.epicfight.world.damagesource.EpicFightDamageSource;
import yesman.epicfight.world.damagesource.StunType;

/**
 * A whirl of sand that drifts along the speed it was given once its state is 1. It passes through
 * entities, hitting each one once, and dies out after 60 ticks.
 */
public class SandstormProjectile extends Projectile {
    /**
     * Grows by one for each entity hit and is never cleared, which keeps hits to one per entity
     * for the projectile's whole life.
     */
    private final List<Entity> victims = new ArrayList<>();
    private float damage;
    /**
     * 0 by default, so a projectile made without setState stays inert.
     */
    private int state;

    public SandstormProjectile(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
        this.m_20242_(true);
    }

    public SandstormProjectile(EntityType<? extends Projectile> type, LivingEntity owner, double x, double y, double z, double vx, double vy, double vz, float damage, Level level) {
        this(type, level);
        this.m_5602_(owner);
        this.m_6034_(x, y, z);
        // The motion is added to the position unchanged on every active count. For example, (0.5,
        // 0, 0) moves the projectile 0.5 blocks along x per count.
        this.m_20256_(new Vec3(vx, vy, vz));
        this.damage = damage;
    }

    public void setState(int state) {
        this.state = state;
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.state != 1) {
            return;
        }
        Vec3 motion = this.m_20184_();
        // The position update comes before the side check, so it runs on both sides.
        this.m_6034_(this.m_20185_() + motion.f_82479_, this.m_20186_() + motion.f_82480_, this.m_20189_() + motion.f_82481_);
        if (this.m_9236_().f_46443_) {
            return;
        }
        if (this.f_19797_ > 60) {
            this.m_146870_();
            return;
        }
        // Without a living owner, nothing is damaged and the projectile lasts until the 60 limit.
        if (this.m_19749_() instanceof LivingEntity owner) {
            for (LivingEntity target : this.m_9236_().m_45976_(LivingEntity.class, this.m_20191_().m_82400_(0.5))) {
                if (target != owner && !this.victims.contains(target)) {
                    this.victims.add(target);
                    EpicFightDamageSource sand = new EpicFightDamageSource(owner.m_9236_().m_269111_().m_269333_(owner).m_269150_(), owner, owner, this.m_20182_());
                    sand.setStunType(StunType.SHORT);
                    sand.setBasicAttack(false);
                    target.m_6469_(sand, this.damage);
                }
            }
        }
    }
}
