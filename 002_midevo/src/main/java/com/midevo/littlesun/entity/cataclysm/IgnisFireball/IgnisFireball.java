/*
 * A fireball that waits, aims once, then flies. While f_19797_ is at most upTime it returns early.
 * On the count equal to upTime it sets its motion toward a live target, or along its yaw if there
 * is none. After that, each call checks for a hit along its motion, ends on a hit or after upTime
 * + 200, and otherwise moves itself by its motion. Damage is dealt only on an entity hit with a
 * living owner, read from the owner's f_22281_ attribute at impact.
 */
package com.midevo.littlesun.entity.cataclysm.IgnisFireball;

import com.github.L_Ender.cataclysm.entity.projectile.Ignis_Fireball_Entity;
import com.midevo.evvirex.init.MideVoEntities;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import yesman.epicfight.world.damagesource.EpicFightDamageSource;
import yesman.epicfight.world.damagesource.StunType;

/**
 * Fireball that hangs where it was made for setUp ticks, then flies at its target (or straight on
 * when it has none) and bursts on the first hit. The burst uses the owner's attack damage.
 */
public class IgnisFireball extends Ignis_Fireball_Entity {
    private static final double SPEED = 1.2D;
    /**
     * Set only by the owner constructor. When it is null or dead at launch, the fireball flies
     * along its yaw instead.
     */
    private LivingEntity target;
    /**
     * Compared with f_19797_ on every call. If setUp runs after the counter has passed the given
     * value, the aim step never happens and the fireball keeps whatever motion it had.
     */
    private int upTime;

    public IgnisFireball(EntityType<? extends Ignis_Fireball_Entity> type, Level level) {
        super(type, level);
        this.m_20242_(true);
    }

    public IgnisFireball(Level level, LivingEntity owner, double x, double y, double z, LivingEntity target) {
        this(MideVoEntities.IGNIS_FIREBALL.get(), level);
        this.m_5602_(owner);
        this.m_6034_(x, y, z);
        this.target = target;
    }

    /** The ticks the fireball waits in place before it launches. */
    public void setUp(int upTime) {
        this.upTime = upTime;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.m_9236_().f_46443_) {
            return;
        }
        if (this.f_19797_ <= this.upTime) {
            if (this.f_19797_ == this.upTime) {
                // The aim point is the target's position raised by half its m_20206_ height. For
                // example, a target 2 tall is aimed at 1 above its base. The fallback direction
                // has zero pitch.
                Vec3 aim = this.target != null && this.target.m_6084_()
                        ? this.target.m_20182_().m_82520_(0.0, this.target.m_20206_() * 0.5, 0.0).m_82546_(this.m_20182_())
                        : Vec3.m_82498_(0.0F, this.m_146908_());
                // Normalised and then scaled, so the speed is 1.2 per count at any distance. The
                // direction is never updated afterwards, so the fireball does not follow a moving
                // target.
                this.m_20256_(aim.m_82541_().m_82490_(SPEED));
            }
            return;
        }
        HitResult hit = ProjectileUtil.m_278158_(this, this::m_5603_);
        // Example: with upTime 20 and no hit, the fireball is removed at count 221.
        if (hit.m_6662_() != HitResult.Type.MISS || this.f_19797_ > this.upTime + 200) {
            // A block hit, a timeout, or an entity hit without a living owner removes the fireball
            // without damage.
            if (hit instanceof EntityHitResult entityHit && this.m_19749_() instanceof LivingEntity owner) {
                EpicFightDamageSource epicDamage = new EpicFightDamageSource(owner.m_9236_().m_269111_().m_269333_(owner).m_269150_(), owner, owner, this.m_20182_());
                epicDamage.setStunType(StunType.LONG);
                epicDamage.setBasicAttack(false);
                epicDamage.setBaseImpact(2);
                epicDamage.setBaseArmorNegation(30);
                entityHit.m_82443_().m_6469_(epicDamage, (float) owner.m_21133_(net.minecraft.world.entity.ai.attributes.Attributes.f_22281_));
            }
            this.m_146870_();
            return;
        }
        Vec3 motion = this.m_20184_();
        this.m_6034_(this.m_20185_() + motion.f_82479_, this.m_20186_() + motion.f_82480_, this.m_20189_() + motion.f_82481_);
    }
}
