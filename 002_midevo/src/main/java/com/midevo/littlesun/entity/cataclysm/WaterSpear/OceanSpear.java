/*
 * A water spear that stays where it is spawned until its tick count reaches a stay time, then on
 * the server sets its own velocity toward a stored target. On striking an entity, a living owner
 * makes it deal an Epic Fight hit scaled from the owner's attack damage; with no living owner it
 * deals a flat 5. A successful hit on a living entity stacks a wetness effect whose amplifier
 * rises by one per hit, capped at 4.
 */
package com.midevo.littlesun.entity.cataclysm.WaterSpear;

import com.midevo.evvirex.init.MideVoEntities;
import com.github.L_Ender.cataclysm.entity.projectile.Water_Spear_Entity;
import com.github.L_Ender.cataclysm.init.ModEffect;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

import yesman.epicfight.world.damagesource.EpicFightDamageSource;
import yesman.epicfight.world.damagesource.StunType;

public class OceanSpear extends Water_Spear_Entity {
    private int stayTime;
    private LivingEntity target;

    public OceanSpear(EntityType<? extends OceanSpear> entity, Level level) {
        super(entity, level);
        this.m_20334_(0,0,0);
        // Without a target, a spear made this way never launches itself from the tick code.
        target = null;
    }

    public OceanSpear(EntityType<? extends OceanSpear> entity, double x, double y, double z, Level level) {
        super(entity, level);
        this.m_6034_(x,y,z);
        this.m_146867_();
        this.setState(1);
        this.m_20090_();

        // Default wait of 20 ticks; the owner-and-target constructor replaces it.
        stayTime = 20;
    }

    public OceanSpear(LivingEntity owner, LivingEntity target, Level level, float damage, int stayTime, Vec3 vec3) {
        this(MideVoEntities.OCEAN_SPEAR.get(), vec3.f_82479_, vec3.f_82480_, vec3.f_82481_, level);
        this.m_5602_(owner);
        this.stayTime = stayTime;
        this.setDamage(damage);
        this.target = target;
    }

    @Override
    protected void m_5790_(EntityHitResult result) {
        if (!this.m_9236_().f_46443_) {
            Entity target = result.m_82443_();
            boolean hurt = false;

            if (this.m_19749_() instanceof LivingEntity owner) {
                // Hitting the owner does nothing. hurt stays false, so no wetness is applied
                // either.
                if (!owner.equals(target)) {
                    EpicFightDamageSource epicDamage = new EpicFightDamageSource(
                            owner.m_9236_().m_269111_().m_269333_(owner).m_269150_(),
                            owner,
                            owner,
                            owner.m_20182_());
                    epicDamage.setStunType(StunType.SHORT);
                    epicDamage.setBasicAttack(false);
                    epicDamage.setBaseImpact(1);
                    epicDamage.setBaseArmorNegation(40);
                    // The hit scales with the owner's current attack damage attribute, not the
                    // stored damage: 10 attack damage lands a 13-point hit.
                    float damage = (float) owner.m_21051_(Attributes.f_22281_).m_22135_();
                    hurt = target.m_6469_(epicDamage, damage * 1.3f);

                    // Follow-up effects run only if the hit landed and the target is still alive.
                    if (hurt && target.m_6084_()) {
                        m_19970_(owner,target);
                    }
                }
            }
            else {
                hurt = target.m_6469_(this.m_269291_().m_269425_(), 5);
            }

            if (hurt && target instanceof LivingEntity livingentity) {
                MobEffectInstance mobEffectInstance = livingentity.m_21124_(ModEffect.EFFECTWETNESS.get());
                int amplifier = 1;
                // An existing wetness raises the amplifier by one and is removed first, so the new
                // instance replaces it with a fresh 200-tick duration; with none, the amplifier is
                // 0. An amplifier of 2 becomes 3, while 4 becomes 5 and is clamped back to 4.
                if (mobEffectInstance != null) {
                    amplifier += mobEffectInstance.m_19564_();
                    livingentity.m_6234_(ModEffect.EFFECTWETNESS.get());
                } else {
                    --amplifier;
                }

                amplifier = Mth.m_14045_(amplifier, 0, 4);
                MobEffectInstance mobEffectInstance1 = new MobEffectInstance(ModEffect.EFFECTWETNESS.get(), 200, amplifier, false ,true, true);
                livingentity.m_7292_(mobEffectInstance1);
            }
        }
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        // Once the stay time has passed, launch towards the target
        if (!this.m_9236_().m_5776_() && this.stayTime == this.f_19797_ && target != null) {
            target.m_9236_().m_6263_(null,target.m_20185_(), target.m_20186_(), target.m_20189_(), SoundEvents.f_11983_, SoundSource.PLAYERS, 10.0F, 1.0F);


            // Unit direction from the spear to the target, scaled to 0.4 blocks per tick: a target
            // 10 blocks due east gives a velocity of (0.4, 0, 0).
            Vec3 vector = target.m_20182_().m_82546_(m_20182_()).m_82541_();
            m_20256_(vector.m_82490_(0.4f));
        }
    }

    @Override
    public EntityDimensions m_6972_(Pose pose) {
        return EntityDimensions.m_20398_(1.0F, 1.0F);
    }
}
