/*
 * Implements a caster-bound burst that lasts DURATION ticks. On the tick where f_19797_ equals 1
 * it sets off a camera shake and a sound, and where f_46443_ is true it also spawns 30 orbiting
 * ribbon particles. On every tick with a non-null caster it grows a cubic reach with the square
 * root of its age and damages entities inside it. It calls m_146870_ when the caster is null, when
 * the caster's m_213877_ is true or its m_6084_ is false, and once f_19797_ exceeds DURATION.
 */
package com.midevo.littlesun.entity.SuperNova;

import com.bobmowzie.mowziesmobs.client.particle.ParticleHandler;
import com.bobmowzie.mowziesmobs.client.particle.util.AdvancedParticleBase;
import com.bobmowzie.mowziesmobs.client.particle.util.ParticleComponent;
import com.bobmowzie.mowziesmobs.client.particle.util.RibbonComponent;
import com.bobmowzie.mowziesmobs.server.config.ConfigHandler;
import com.bobmowzie.mowziesmobs.server.damage.DamageUtil;
import com.bobmowzie.mowziesmobs.server.entity.LeaderSunstrikeImmune;
import com.bobmowzie.mowziesmobs.server.entity.effects.EntityCameraShake;
import com.bobmowzie.mowziesmobs.server.entity.effects.EntityMagicEffect;
import com.bobmowzie.mowziesmobs.server.entity.umvuthana.EntityUmvuthi;
import com.bobmowzie.mowziesmobs.server.sound.MMSounds;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class SuperNova extends EntityMagicEffect {
    /**
     * Public, static and mutable, so one value governs every instance; it scales the reach, which
     * hits 5 at f_19797_ = 40, and it sets removal, which happens when f_19797_ reaches 41.
     */
    public static int DURATION = 40;

    public SuperNova(EntityType<? extends SuperNova> type, Level world) {
        super(type, world);
    }

    public SuperNova(EntityType<? extends SuperNova> type, Level world, LivingEntity caster, double x, double y, double z) {
        super(type, world, caster);
        this.m_6034_(x, y, z);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        // This does not return, so the rest of the tick still runs on this call; the null check on
        // the damage block below is what keeps that block from using a missing caster.
        if (this.getCaster() == null || this.getCaster().m_213877_() || !this.getCaster().m_6084_()) {
            this.m_146870_();
        }

        if(this.f_19797_ == 1){
            EntityCameraShake.cameraShake(this.m_9236_(), this.m_20182_(), 30, 0.05f, 10, 30);
            this.m_5496_(MMSounds.ENTITY_SUPERNOVA_END.get(), 3.0f, 1.0f);
            if(this.m_9236_().f_46443_) {
                // scale multiplies the orbit radius keyframes, so the radius rises from 0.2 * 8.2
                // = 1.64 to 8.2 across the keyframe times 0 to 0.75.
                float scale = 8.2F;

                for(int i = 0; i < 30; ++i) {
                    // phaseOffset is added to both ends of the phase track, so each particle still
                    // sweeps a span of 1.6, but from its own starting point.
                    float phaseOffset = this.f_19796_.m_188501_();
                    AdvancedParticleBase.spawnParticle(this.m_9236_(),
                            (ParticleType) ParticleHandler.ARROW_HEAD.get(),
                            this.m_20185_(), this.m_20186_(), this.m_20189_(),
                            0.0, 0.0, 0.0,
                            false, 0.0F, 0.0F, 0.0F, 0.0F,
                            8.0, 0.95, 0.9, 0.35, 1.0, 1.0,
                            30.0, true, true,
                            new ParticleComponent[]{new ParticleComponent.Orbit(
                                    new Vec3[]{this.m_20182_().m_82520_(0.0, (double)(this.m_20206_() / 2.0F), 0.0)},
                                    ParticleComponent.KeyTrack.startAndEnd(0.0F + phaseOffset, 1.6F + phaseOffset),
                                    new ParticleComponent.KeyTrack(new float[]{0.2F * scale, 0.63F * scale, 0.87F * scale, 0.974F * scale, 0.998F * scale, 1.0F * scale}, new float[]{0.0F, 0.15F, 0.3F, 0.45F, 0.6F, 0.75F}),
                                    ParticleComponent.KeyTrack.startAndEnd(this.f_19796_.m_188501_() * 2.0F - 1.0F, this.f_19796_.m_188501_() * 2.0F - 1.0F),
                                    ParticleComponent.KeyTrack.startAndEnd(this.f_19796_.m_188501_() * 2.0F - 1.0F, this.f_19796_.m_188501_() * 2.0F - 1.0F),
                                    ParticleComponent.KeyTrack.startAndEnd(this.f_19796_.m_188501_() * 2.0F - 1.0F, this.f_19796_.m_188501_() * 2.0F - 1.0F),
                                    false),
                                    new RibbonComponent(
                                            (ParticleType)ParticleHandler.RIBBON_FLAT.get(),
                                            10, 0.0, 0.0, 0.0, (double)0.2F, 0.95, 0.9, 0.35, 1.0, true, true,
                                            new ParticleComponent[]{new RibbonComponent.PropertyOverLength(RibbonComponent.PropertyOverLength.EnumRibbonProperty.SCALE, ParticleComponent.KeyTrack.startAndEnd(1.0F, 0.0F)),
                                                    new ParticleComponent.PropertyControl(ParticleComponent.PropertyControl.EnumParticleProperty.ALPHA, ParticleComponent.KeyTrack.startAndEnd(1.0F, 0.0F), false)}
                                            ),
                                    new ParticleComponent.PropertyControl(ParticleComponent.PropertyControl.EnumParticleProperty.ALPHA, ParticleComponent.KeyTrack.startAndEnd(1.0F, 0.0F), false),
                                    new ParticleComponent.FaceMotion()
                            });

                }
            }

        }

        if (this.getCaster() != null) {
            // Reach grows as 5 * sqrt(age): f_19797_ = 10 gives age 0.25 and length 2.5, f_19797_
            // = 40 gives 5, and the last tick at 41 gives about 5.06.
            float age = (float)this.f_19797_ / (float)DURATION;
            float length = 5.0F * (float)Math.pow(age, 0.5);
            this.m_20011_(this.m_20191_().m_82400_((double)length));
            this.m_6034_(this.f_19854_, this.f_19855_, this.f_19856_);

            // The query extent is a cube of the current length, and no record of earlier hits is
            // kept here, so an entity that stays inside can be damaged again on each tick.
            for (Entity entity : this.getEntitiesNearbyCube(Entity.class, (double)length)) {
                // Skips the caster and item entities, and skips LeaderSunstrikeImmune entities
                // only when the caster is an EntityUmvuthi.
                if (this.getCaster() != entity && !(entity instanceof ItemEntity) && (
                        !(this.getCaster() instanceof EntityUmvuthi) || !(entity instanceof LeaderSunstrikeImmune))) {
                    if (entity instanceof LivingEntity) {
                        LivingEntity living = (LivingEntity)entity;
                        // Living targets take damage only when the caster's m_6779_ accepts them;
                        // non-living ones bypass this check.
                        if (this.getCaster().m_6779_(living)) {
                            // Both parts start at 4, and the two instanceof checks are
                            // independent; for a Player caster with sunsBlessingAttackMultiplier
                            // 1.0, each part becomes 4 * 1.0 * 0.8 = 3.2.
                            float magicDamageAmount = 4.0F;
                            float physicalDamageAmount = 4.0F;
                            if (this.getCaster() instanceof EntityUmvuthi) {
                                magicDamageAmount = (float)((double)magicDamageAmount * (Double) ConfigHandler.COMMON.MOBS.UMVUTHI.combatConfig.attackMultiplier.get());
                                physicalDamageAmount = (float)((double)physicalDamageAmount * (Double) ConfigHandler.COMMON.MOBS.UMVUTHI.combatConfig.attackMultiplier.get());
                            }

                            if (this.getCaster() instanceof Player) {
                                magicDamageAmount = (float)((double)magicDamageAmount * (Double) ConfigHandler.COMMON.TOOLS_AND_ABILITIES.SUNS_BLESSING.sunsBlessingAttackMultiplier.get() * 0.8);
                                physicalDamageAmount = (float)((double)physicalDamageAmount * (Double)ConfigHandler.COMMON.TOOLS_AND_ABILITIES.SUNS_BLESSING.sunsBlessingAttackMultiplier.get() * 0.8);
                            }

                            // The physical part uses the m_269299_ source tied to this entity and
                            // the caster, and the magic part uses m_269549_; knockback and
                            // m_20254_(5) follow only when getRight() of the result is true.
                            boolean hitWithFire = DamageUtil.dealMixedDamage(living, this.m_269291_().m_269299_(this, this.getCaster()), physicalDamageAmount, this.m_269291_().m_269549_(), magicDamageAmount).getRight();
                            if (hitWithFire) {
                                Vec3 diff = living.m_20182_().m_82546_(this.m_20182_());
                                diff = diff.m_82541_();
                                // diff points from the nova to the target, and only its negated x
                                // and z are passed along with 0.4, so the vertical offset plays no
                                // part.
                                living.m_147240_(0.4000000059604645, -diff.f_82479_, -diff.f_82481_);
                                living.m_20254_(5);
                            }
                        }
                    } else {
                        // Non-living entities take a flat 4, with no config multiplier.
                        entity.m_6469_(this.m_269291_().m_269299_(this, this.getCaster()), 4.0F);
                    }
                }
            }
        }

        // Checked after damage, so the tick at 41 still hits at its enlarged reach before
        // m_146870_ is called.
        if (this.f_19797_ > DURATION) {
            this.m_146870_();
        }

    }
}
