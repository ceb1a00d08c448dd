/*
 * A fireball projectile that explodes when it hits something. On impact, and only where `f_46443_`
 * is false, it damages every nearby entity except its owner, using an Epic Fight damage source
 * credited to the owner. It then asks `MideVoNetworkManager` to send particles, plays a sound and
 * calls `m_146870_`. `handleHitDetection` finds the hit with `m_5603_` as the filter and passes
 * any uncancelled, non-MISS result to `m_6532_`. Both constructors end in the two-argument one,
 * which always calls `m_20242_(true)`.
 */
package com.midevo.littlesun.entity.ironsspellbooks.core_fireball;

import com.midevo.evvirex.init.MideVoEntities;
import com.midevo.evvirex.network.MideVoNetworkManager;

import io.redspace.ironsspellbooks.entity.spells.fireball.MagicFireball;

import java.util.List;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.ForgeEventFactory;

import yesman.epicfight.world.damagesource.EpicFightDamageSource;
import yesman.epicfight.world.damagesource.StunType;

public class CoreFireball extends MagicFireball {

    public CoreFireball(EntityType<? extends Projectile> entityType, Level level) {
        super(entityType, level);
        m_20242_(true);
    }

    public CoreFireball(Level worldIn, LivingEntity shooter) {
        // The type always comes from `MideVoEntities.CORE_FIREBALL`, and the shooter is handed to
        // `m_5602_` once the base setup is done.
        this(MideVoEntities.CORE_FIREBALL.get(), worldIn);
        m_5602_(shooter);
    }

    @Override
    public float getSpeed() {
        // This is a constant, so every CoreFireball reports 1.5 whatever its state.
        return 1.5f;
    }

    @Override
    protected void m_6532_(HitResult hitResult) {
        if (!m_9236_().f_46443_) {
            impactParticles(this.f_19790_, this.f_19791_, this.f_19792_);

            float radius = getExplosionRadius();
            // distanceSqr is compared against the radius squared, so a radius of 3 gives a cutoff
            // of 9.
            float explosionDamageSqr = radius * radius;
            // The query box is the fireball's own box grown by `radius` on every side, which makes
            // it a cube. The squared-distance test below trims it to a sphere around the hit
            // location rather than the fireball's position.
            List<Entity> entities = m_9236_().m_45933_(this, this.m_20191_().m_82400_((double) radius));
            for (Entity entity : entities) {
                double distanceSqr = entity.m_20238_(hitResult.m_82450_());

                if (distanceSqr < (double) explosionDamageSqr) {
                    // The owner is never damaged. If the owner is not a `LivingEntity`, including
                    // when it is null, no entity takes damage at all, but the particles, sound and
                    // `m_146870_` below still run.
                    if (entity != this.m_19749_() && this.m_19749_() instanceof LivingEntity) {
                        // This cast is safe because the condition above requires the owner to be
                        // a LivingEntity.
                        LivingEntity livingentity = (LivingEntity) this.m_19749_();
                        // A fresh source is built for each victim from the owner's damage sources.
                        // It has a LONG stun, impact 3 and armor negation 80, and the amount is
                        // this fireball's `damage` field.
                        EpicFightDamageSource damageSource = (new EpicFightDamageSource(
                                livingentity.m_9236_().m_269111_().m_269333_(livingentity).m_269150_(),
                                livingentity, livingentity, livingentity.m_20182_()));
                        damageSource.setStunType(StunType.LONG);
                        damageSource.setBasicAttack(false);
                        damageSource.setBaseImpact(3);
                        damageSource.setBaseArmorNegation(80);
                        entity.m_6469_(damageSource, this.damage);
                    }
                }
            }

            // Particles go through MideVoNetworkManager because this block never runs where
            // f_46443_ is true.
            MideVoNetworkManager.sendCoreFireballParticles(
                    new Vec3(this.m_20185_(), this.m_20186_() + 0.15F, this.m_20189_()),
                    getExplosionRadius(),
                    this
            );

            // Volume is 4.0. The pitch is (1 + (a - b) * 0.2) * 0.7 for two draws a and b, so
            // equal draws give exactly 0.7.
            this.m_5496_(
                    SoundEvents.f_11913_,
                    4.0F,
                    (1.0F + (this.m_9236_().f_46441_.m_188501_() - this.m_9236_().f_46441_.m_188501_())
                            * 0.2F) * 0.7F
            );

            // Runs last, after damage, particles and sound have used this entity's position and
            // owner.
            this.m_146870_();
        }
    }


    @Override
    public void handleHitDetection() {
        // The hit search uses `m_5603_`, so the owner can never come back as the hit entity.
        HitResult hitresult = ProjectileUtil.m_278158_(this, this::m_5603_);

        // A true return from `onProjectileImpact` cancels the impact, and MISS results are
        // dropped, so `m_6532_` only sees real, uncancelled hits.
        if (hitresult.m_6662_() != HitResult.Type.MISS && !ForgeEventFactory.onProjectileImpact(this, hitresult)) {
            this.m_6532_(hitresult);
        }
    }


    @Override
    protected boolean m_5603_(Entity target) {
        // The identity check runs before the parent's filter. With a null owner it only excludes a
        // null target, so every real entity goes on to `super.m_5603_`.
        if (target ==  m_19749_())
            return false;
        return super.m_5603_(target);
    }

}
