package com.midevo.littlesun.entity.Spell;

import com.midevo.evvirex.init.MideVoEntities;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import yesman.epicfight.world.damagesource.EpicFightDamageSource;
import yesman.epicfight.world.damagesource.StunType;

/**
 * A shockwave that runs along the ground in the facing it was made with, one block a tick for
 * range blocks. Each entity it passes is hit once and thrown back by the explosion radius.
 */
public class StompAoe extends Projectile {
    private int range;
    private float damage;
    private float explosionRadius;
    private final List<Entity> victims = new ArrayList<>();

    public StompAoe(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
        this.m_20242_(true);
    }

    public StompAoe(Level level, int range, float yRot, LivingEntity owner) {
        this(MideVoEntities.STOMP_AOE.get(), level);
        this.range = range;
        this.m_146922_(yRot);
        this.m_5602_(owner);
    }

    public void setDamage(float damage) {
        this.damage = damage;
    }

    public void setExplosionRadius(float explosionRadius) {
        this.explosionRadius = explosionRadius;
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.m_9236_().f_46443_) {
            return;
        }
        if (this.f_19797_ > this.range) {
            this.m_146870_();
            return;
        }
        // The front of the wave is f_19797_ blocks ahead of where it started, along its yaw.
        Vec3 forward = Vec3.m_82498_(0.0F, this.m_146908_());
        Vec3 front = this.m_20182_().m_82549_(forward.m_82490_(this.f_19797_));
        AABB area = new AABB(front.f_82479_ - 1.0, front.f_82480_ - 0.5, front.f_82481_ - 1.0, front.f_82479_ + 1.0, front.f_82480_ + 1.5, front.f_82481_ + 1.0);
        for (LivingEntity target : this.m_9236_().m_45976_(LivingEntity.class, area)) {
            if (target != this.m_19749_() && !this.victims.contains(target)) {
                this.victims.add(target);
                this.hit(target, forward);
            }
        }
    }

    private void hit(LivingEntity target, Vec3 forward) {
        if (this.m_19749_() instanceof LivingEntity owner) {
            EpicFightDamageSource epicDamage = new EpicFightDamageSource(
                    owner.m_9236_().m_269111_().m_269333_(owner).m_269150_(),
                    owner,
                    owner,
                    owner.m_20182_());
            epicDamage.setStunType(StunType.KNOCKDOWN);
            epicDamage.setBasicAttack(false);
            epicDamage.setBaseImpact(2);
            target.m_6469_(epicDamage, this.damage);
        } else {
            target.m_6469_(this.m_269291_().m_269425_(), this.damage);
        }
        // Thrown back along the wave's direction, as far as the explosion radius says.
        target.m_147240_(this.explosionRadius, -forward.f_82479_, -forward.f_82481_);
    }
}
