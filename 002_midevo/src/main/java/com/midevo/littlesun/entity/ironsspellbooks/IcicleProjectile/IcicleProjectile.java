/*
 * A magic projectile from the ironsspellbooks library with its own hit handling. The owner
 * constructor copies the owner's f_22281_ attribute into damage once, so a later change to that
 * attribute does not affect an icicle already made. m_5790_ deals the damage and slowness on an
 * entity hit. m_6532_ calls the parent first, then removes the icicle for every hit result it
 * receives where f_46443_ is false. Trail and impact particles are empty, no impact sound is
 * given, and getSpeed returns 1.0.
 */
package com.midevo.littlesun.entity.ironsspellbooks.IcicleProjectile;

import com.midevo.evvirex.init.MideVoEntities;

import io.redspace.ironsspellbooks.entity.spells.AbstractMagicProjectile;

import java.util.Optional;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

import yesman.epicfight.world.damagesource.EpicFightDamageSource;
import yesman.epicfight.world.damagesource.StunType;

/**
 * Icicle shot by a caster. It deals the caster's attack damage to the first entity it hits and
 * slows it for two seconds, then shatters; it also shatters on blocks.
 */
public class IcicleProjectile extends AbstractMagicProjectile {
    public IcicleProjectile(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
        this.m_20242_(true);
    }

    public IcicleProjectile(Level level, LivingEntity owner) {
        this(MideVoEntities.ICICLE_PROJECTILE.get(), level);
        this.m_5602_(owner);
        // The owner must be non-null, since its attribute is read here.
        this.setDamage((float) owner.m_21133_(Attributes.f_22281_));
    }

    @Override
    public void trailParticles() {
    }

    @Override
    public void impactParticles(double x, double y, double z) {
    }

    @Override
    public float getSpeed() {
        return 1.0F;
    }

    @Override
    public Optional<SoundEvent> getImpactSound() {
        return Optional.empty();
    }

    @Override
    protected void m_5790_(EntityHitResult hitResult) {
        // If either the owner or the hit entity is not living, no damage or slowness is applied.
        if (this.m_19749_() instanceof LivingEntity owner && hitResult.m_82443_() instanceof LivingEntity target) {
            EpicFightDamageSource ice = new EpicFightDamageSource(owner.m_9236_().m_269111_().m_269333_(owner).m_269150_(), owner, owner, this.m_20182_());
            ice.setStunType(StunType.SHORT);
            ice.setBasicAttack(false);
            if (target.m_6469_(ice, this.damage)) {
                // Slowness for 40 counts at amplifier 1 is applied only when m_6469_ reports that
                // the hit went through.
                target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 40, 1));
            }
        }
    }

    @Override
    protected void m_6532_(HitResult hitResult) {
        super.m_6532_(hitResult);
        if (!this.m_9236_().f_46443_) {
            this.m_146870_();
        }
    }
}
