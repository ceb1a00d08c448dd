/*
 * Pulsing area damage around a fixed point, run by m_8119_ only where the level's f_46443_ is
 * false. Each pulse collects living entities from a box widened by radius horizontally and by 1
 * vertically, keeps those within radius of this entity, skips the owner, and passes each one to
 * hit. The setters can be called at any time after construction, because m_8119_ reads radius,
 * damage, slownessAmplifier and duration fresh on every call.
 */
package com.midevo.littlesun.entity.Spell;

import com.midevo.evvirex.init.MideVoEntities;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import yesman.epicfight.world.damagesource.EpicFightDamageSource;
import yesman.epicfight.world.damagesource.StunType;

/**
 * Shaking ground around a point for duration ticks. Every 10 ticks each entity within the radius,
 * the owner aside, takes the damage and is slowed at the slowness amplifier.
 */
public class EarthquakeAoe extends Projectile {
    private float radius = 3.0F;
    private float damage;
    /**
     * Zero unless setSlownessAmplifier is called, which gives the lowest slowness level.
     */
    private int slownessAmplifier;
    /**
     * Lifetime measured against f_19797_. With the default 60, pulses fall on counts 1, 11, 21,
     * 31, 41 and 51, six in all, and the entity is removed at 61.
     */
    private int duration = 60;

    public EarthquakeAoe(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
        this.m_20242_(true);
    }

    /**
     * Damage comes from magnitude. Radius, slowness and duration keep their defaults until their
     * setters are called.
     */
    public EarthquakeAoe(Level level, Vec3 pos, float magnitude, LivingEntity owner) {
        this(MideVoEntities.EARTHQUAKE_AOE.get(), level);
        this.m_20219_(pos);
        this.damage = magnitude;
        this.m_5602_(owner);
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public void setDamage(float damage) {
        this.damage = damage;
    }

    public void setSlownessAmplifier(int slownessAmplifier) {
        this.slownessAmplifier = slownessAmplifier;
    }

    public void setDuration(int duration) {
        this.duration = duration;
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
        if (this.f_19797_ > this.duration) {
            this.m_146870_();
            return;
        }
        // The test is a remainder of 1, so the first pulse comes one count in, not at zero.
        if (this.f_19797_ % 10 == 1) {
            for (LivingEntity target : this.m_9236_().m_45976_(LivingEntity.class, this.m_20191_().m_82377_(this.radius, 1.0, this.radius))) {
                // The search box is square, so comparing m_20280_ with radius*radius trims its
                // corners. The default radius 3 gives 9.
                if (target != this.m_19749_() && target.m_20280_(this) <= this.radius * this.radius) {
                    this.hit(target);
                }
            }
        }
    }

    /**
     * Slowness for 20 counts is applied in both branches, whether or not m_6469_ accepted the
     * damage.
     */
    private void hit(LivingEntity target) {
        if (this.m_19749_() instanceof LivingEntity owner) {
            EpicFightDamageSource epicDamage = new EpicFightDamageSource(
                    owner.m_9236_().m_269111_().m_269333_(owner).m_269150_(),
                    owner,
                    owner,
                    this.m_20182_());
            epicDamage.setStunType(StunType.SHORT);
            epicDamage.setBasicAttack(false);
            epicDamage.setBaseImpact(1);
            target.m_6469_(epicDamage, this.damage);
        } else {
            // Without a living owner, the generic source from m_269425_ is used, with no stun or
            // impact settings.
            target.m_6469_(this.m_269291_().m_269425_(), this.damage);
        }
        target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 20, this.slownessAmplifier));
    }
}
