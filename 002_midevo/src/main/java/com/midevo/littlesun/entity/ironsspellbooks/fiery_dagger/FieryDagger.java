/*
 * A homing dagger that steers toward a stored target and can strike many entities, because
 * damaging one does not remove it. `m_8119_` ends it once `f_19797_` passes 100. Otherwise it
 * advances `age`, re-aims when the parent's `delay` is reached and every 30 ticks after that,
 * emits trail particles where `m_5776_` is true, and sends every newly overlapping entity to
 * `m_6532_`. `m_6532_` routes entity hits to `m_5790_` and ends the dagger only on block hits.
 */
package com.midevo.littlesun.entity.ironsspellbooks.fiery_dagger;

import com.midevo.evvirex.init.MideVoParticle;

import io.redspace.ironsspellbooks.entity.spells.fiery_dagger.FieryDaggerEntity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import yesman.epicfight.world.damagesource.EpicFightDamageSource;
import yesman.epicfight.world.damagesource.EpicFightDamageTypeTags;
import yesman.epicfight.world.damagesource.StunType;

public class FieryDagger extends FieryDaggerEntity {

    /**
     * Holds entities already struck through `m_8119_`. It only grows, so each entity takes damage
     * from that path at most once per dagger.
     */
    private List<Entity> victims;
    /**
     * Stays null with the first constructor, leaving `redirectToTarget` without effect.
     */
    private LivingEntity target;
    /**
     * Incremented once per `m_8119_` call that got past the `f_19797_` check, before any
     * comparison, so it starts at 1.
     */
    int age;

    public FieryDagger(EntityType<? extends Projectile> entityType, Level level) {
        super(entityType, level);
        m_20242_(true);
        this.victims = new ArrayList<>();
        this.age = 0;
    }

    public FieryDagger(EntityType<? extends Projectile> entityType, Level level, LivingEntity target) {
        super(entityType, level);
        m_20242_(true);
        this.victims = new ArrayList<>();
        this.target = target;
        this.age = 0;
    }

    @Override
    protected void m_5790_(EntityHitResult entityHitResult) {
        if (m_19749_() instanceof LivingEntity livingEntity) {

            // Like the other dagger, there is no stun, impact is 0, armor negation is 50, and the
            // dodge-bypass and guard-puncture tags are added. The amount comes from `getDamage()`.
            EpicFightDamageSource damageSource = (new EpicFightDamageSource(livingEntity.m_9236_().m_269111_().m_269333_(livingEntity).m_269150_(), livingEntity, livingEntity, livingEntity.m_20182_()));
            damageSource.setStunType(StunType.NONE);
            damageSource.setBasicAttack(false);
            damageSource.setBaseImpact(0);
            damageSource.setBaseArmorNegation(50);
            damageSource.addRuntimeTag(EpicFightDamageTypeTags.BYPASS_DODGE);
            damageSource.addRuntimeTag(EpicFightDamageTypeTags.GUARD_PUNCTURE);
            float damage = getDamage();
            // `m_146870_` is not called here, so the dagger keeps flying and can hit more
            // entities. Nothing happens when the owner is not a `LivingEntity`.
            entityHitResult.m_82443_().m_6469_(damageSource, damage);

        }
    }

    private void redirectToTarget() {
        // Velocity is changed only where `m_5776_` is false.
        if (this.m_9236_().m_5776_()) return;
        if (target != null && target.m_6084_()) {

            // aim at the middle of the target's bounding box, keeping the current speed
            Vec3 direction = target.m_20182_()
                    .m_82520_(0, target.m_20191_().m_82376_() * 0.5, 0)
                    .m_82546_(this.m_20182_())
                    .m_82541_();

            // The current speed is reapplied along the new direction. For example, 0.6 toward the
            // old heading becomes 0.6 toward the target.
            double speed = this.m_20184_().m_82553_();
            this.m_20256_(direction.m_82490_(speed));
        }
    }

    @Override
    public void m_8119_() {
        // Past 100 ticks of `f_19797_` the dagger is removed, and the parent tick is skipped for
        // that call.
        if(f_19797_ > 100){
            this.m_146870_();
            return;
        }
        age++;
        // re-aim once the delay is over and every 30 ticks after that
        if (age == delay || age >= delay && (age - delay) % 30 == 0) {
            redirectToTarget();
        }
        if (age >= delay) {
            if (this.m_9236_().m_5776_()) {
                Vec3 movement = this.m_20184_();
                this.m_9236_().m_7106_(
                        (ParticleOptions) MideVoParticle.FIERY_DAGGER_TRAIL.get(),
                        this.m_20185_(),
                        this.m_20186_() + 0.2,
                        this.m_20189_(),
                        movement.f_82479_ * 2,
                        movement.f_82480_ * 2,
                        movement.f_82481_ * 2
                );
            }
            // The lambda excludes the owner before calling `m_5603_`, which also rejects the
            // dagger itself and anything `owner.m_20365_` accepts. The box is widened by 0.4 on
            // each side.
            List<Entity> hits = m_9236_().m_6249_(
                    this,
                    this.m_20191_().m_82400_(0.4),
                    (entity) -> entity != m_19749_() && m_5603_(entity)
            );


            // There is no break, so every overlapping entity not yet in `victims` is struck in the
            // same tick.
            if (!hits.isEmpty()) {
                for (Entity entity : hits) {
                    if (!victims.contains(entity)) {
                        this.m_6532_(new EntityHitResult(entity));
                        victims.add(entity);
                    }
                }
            }
        }
        // Runs after the hit search on every call that passed the `f_19797_` check.
        super.m_8119_();
    }

    @Override
    protected void m_6532_(HitResult hitresult) {
        // Entity results are damaged without removal. BLOCK results end the dagger, and anything
        // else is ignored.
        if (hitresult instanceof EntityHitResult entityHit) {
            m_5790_(entityHit);
        } else if (hitresult.m_6662_() == HitResult.Type.BLOCK) {
            // Impact particles appear only where `m_5776_` is false, while `m_146870_` runs on
            // both sides.
            if (!this.m_9236_().m_5776_()) {
                Vec3 pos = hitresult.m_82450_();
                impactParticles(pos.f_82479_, pos.f_82480_, pos.f_82481_);
            }
            this.m_146870_();
        }
    }

    @Override
    protected boolean m_5603_(Entity target) {
        // The checks run in order: self, owner, then `owner.m_20365_(target)`, and finally the
        // parent's filter. A null owner skips the middle two.
        if (target == this) {
            return false;
        }
        Entity owner = m_19749_();
        if (owner != null && target == owner) {
            return false;
        }
        if (owner != null && owner.m_20365_(target)) {
            return false;
        }
        return super.m_5603_(target);
    }

}
