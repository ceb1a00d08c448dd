/*
 * A SunbeamEntity subtype that strikes once. Each m_8119_ call first runs m_146867_. When f_19797_
 * equals WARMUP_TIME and f_46443_ is false, it runs checkHits, spawns ember and blastwave
 * particles and plays the impact sound. Once f_19797_ is past WARMUP_TIME, it calls m_146870_.
 * checkHits passes every LivingEntity found in the inflated m_20191_ box, except m_19749_, to
 * applyEffect, which builds an Epic Fight damage source and deals this.damage with it.
 */
package com.midevo.littlesun.entity.ironsspellbooks.sunbeam;

import com.midevo.evvirex.init.MideVoEntities;

import io.redspace.ironsspellbooks.api.util.Utils;
import io.redspace.ironsspellbooks.capabilities.magic.MagicManager;
import io.redspace.ironsspellbooks.entity.spells.sunbeam.SunbeamEntity;
import io.redspace.ironsspellbooks.particle.BlastwaveParticleOptions;
import io.redspace.ironsspellbooks.registries.SoundRegistry;
import io.redspace.ironsspellbooks.util.ParticleHelper;

import java.util.List;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;

import org.joml.Vector3f;

import yesman.epicfight.world.damagesource.EpicFightDamageSource;
import yesman.epicfight.world.damagesource.EpicFightDamageTypeTags;
import yesman.epicfight.world.damagesource.StunType;

public class DuelSunbeam extends SunbeamEntity {
    /**
     * Read each time applyEffect builds a hit; it stays true unless the two-argument constructor
     * passes false, and only then is the guard-puncture tag left off.
     */
    public boolean GUARD_PUNCTURE = true;
    /**
     * With 18, the hit burst runs on the m_8119_ call where f_19797_ is exactly 18, and m_146870_
     * is called from the first call where it is 19 or more.
     */
    public int WARMUP_TIME = 18;

    public DuelSunbeam(EntityType<? extends Projectile> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
        // Radius is half of m_82362_ of the m_20191_ result taken at construction; nothing in this
        // class recomputes it later.
        this.setRadius((float)(this.m_20191_().m_82362_() * 0.5D));
        this.m_20242_(true);
    }

    public DuelSunbeam(Level level) {
        this(MideVoEntities.DUEL_SUNBEAM.get(), level);
    }

    public DuelSunbeam(Level level, boolean GUARD_PUNCTURE) {
        this(MideVoEntities.DUEL_SUNBEAM.get(), level);
        // Assigned after the delegated constructor so it replaces the field's default of true.
        this.GUARD_PUNCTURE = GUARD_PUNCTURE;
    }

    public void applyEffect(LivingEntity target) {
        // Deals no damage unless m_19749_ is a LivingEntity. The damage source, its attacker and its
        // position are all built from it.
        if (!(this.m_19749_() instanceof LivingEntity livingEntity)) {
            return;
        }

        EpicFightDamageSource epicDamage = new EpicFightDamageSource(livingEntity.m_9236_().m_269111_().m_269333_(livingEntity).m_269150_(), livingEntity, livingEntity, livingEntity.m_20182_());
        epicDamage.setStunType(StunType.LONG);
        epicDamage.setBasicAttack(false);
        epicDamage.setBaseImpact(3);
        epicDamage.setBaseArmorNegation(100);

        if (this.GUARD_PUNCTURE){
            epicDamage.addRuntimeTag(EpicFightDamageTypeTags.GUARD_PUNCTURE);
        }
        // The amount is the inherited damage field; with several targets, each one gets its own
        // call and its own damage source.
        target.m_6469_(epicDamage, this.damage);
    }

    @Override
    public void m_8119_() {
        this.m_146867_();
        // Equality makes this block run on a single call; if f_19797_ ever skipped past
        // WARMUP_TIME, no hit would happen, but the removal check below would still fire.
        if (this.f_19797_ == WARMUP_TIME && !this.m_9236_().f_46443_) {
            this.checkHits();
            // Spread is 0.7 of the radius sideways and 0.2 upward; with a radius of 2, the 50
            // embers spread 1.4 on each horizontal axis.
            MagicManager.spawnParticles(this.m_9236_(), ParticleHelper.EMBERS, this.m_20185_(), this.m_20186_() + 0.06, this.m_20189_(), 50, (double)(this.getRadius() * 0.7F), 0.2F, (double)(this.getRadius() * 0.7F), 0.6F, true);
            MagicManager.spawnParticles(this.m_9236_(), new BlastwaveParticleOptions(new Vector3f(1.0F, 0.85F, 0.4F), 7.0F), this.m_20185_(), this.m_20186_() + 0.06, this.m_20189_(), 1, 0.0, 0.0, 0.0, 0.0, true);
            this.m_9236_().m_5594_(null, this.m_20183_(), (SoundEvent) SoundRegistry.SUNBEAM_IMPACT.get(), SoundSource.NEUTRAL, 4.5F, Utils.random.m_216332_(9, 11) * 0.1F);
        }
        if (this.f_19797_ > WARMUP_TIME) {
            this.m_146870_();
        }

    }

    protected void checkHits() {
        if (!this.m_9236_().f_46443_) {
            List<LivingEntity> targets = this.m_9236_().m_45976_(LivingEntity.class, this.m_20191_().m_82377_(this.getInflation().f_82479_, this.getInflation().f_82480_, this.getInflation().f_82481_));

            for (LivingEntity target : targets) {
                // Skips m_19749_, the entity applyEffect uses as attacker; every other
                // LivingEntity in the box is hit, with no further filter.
                if (target != this.m_19749_()) {
                    this.applyEffect(target);
                }
            }
        }
    }
}
