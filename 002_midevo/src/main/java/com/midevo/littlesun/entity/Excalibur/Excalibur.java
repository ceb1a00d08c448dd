/*
 * Launches a wide, fast slash with no gravity that passes through blocks along the shooter's
 * facing and strikes each living entity its box sweeps over at most once. The shooter constructor
 * sets the owner and rotation, and sets a velocity of 1.5 blocks per tick through shoot. Each tick
 * moves the slash and advances its age. On the server it then hurts new targets with an Epic Fight
 * damage source scaled from the owner's attack damage and the target's health. Struck entities go
 * into victims so later ticks skip them.
 */
package com.midevo.littlesun.entity.Excalibur;

import com.midevo.evvirex.gameassets.DuelGuardAnimation;
import com.midevo.evvirex.init.MideVoEntities;
import com.midevo.evvirex.util.AvalonCurioHelper;
import com.hm.efn.registries.EFNMobEffectRegistry;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;
import yesman.epicfight.world.damagesource.EpicFightDamageSource;
import yesman.epicfight.world.damagesource.EpicFightDamageTypeTags;
import yesman.epicfight.world.damagesource.StunType;

public class Excalibur extends Projectile {
    /**
     * Synced float angle that m_8097_ registers with the value 0. A change that reaches m_7350_
     * makes the entity recompute its size.
     */
    private static final EntityDataAccessor<Float> DATA_ANGLE = SynchedEntityData.m_135353_(Excalibur.class, EntityDataSerializers.f_135029_);

    /**
     * Age is incremented before the > test, so hits are checked on ticks 1 to 20 and the entity is
     * discarded on tick 21.
     */
    private static final int EXPIRE_TIME = 20;
    private static final float RADIUS = 25F;
    /**
     * In blocks per tick. The entity also moves on its removal tick, so 21 moves cover about 31.5
     * blocks.
     */
    private static final double SPEED = 1.5D;
    private static final Logger log = LoggerFactory.getLogger(Excalibur.class);

    /**
     * Holds the entities already hit. The candidate filter excludes them, so each target is
     * handled once per slash. Only the server fills it.
     */
    private List<Entity> victims = new ArrayList<>();
    private int age;
    /**
     * Only the shooter constructor sets this. An entity built with the two-argument constructor
     * keeps it null and discards itself on the server the first time a hittable entity overlaps
     * it.
     */
    private LivingEntity owner;

    public int animationTime;

    public Excalibur(EntityType<? extends Excalibur> entityType, Level level) {
        super(entityType, level);
        // With no gravity the velocity that shoot sets is never bent downward.
        this.m_20242_(true);
        this.f_19794_ = true;  // Pass through blocks

    }

    public Excalibur(Level levelIn, LivingEntity shooter) {
        this(MideVoEntities.EXCALIBUR.get(), levelIn, shooter);
    }

    /**
     * The shooter's yaw and pitch are in degrees and are converted to radians for shoot. Passing 0
     * for rx skips the extra turn.
     */
    public Excalibur(EntityType<? extends Excalibur> entityType, Level levelIn, LivingEntity shooter) {
        this(entityType, levelIn);
        this.m_5602_(shooter);
        this.m_146922_(shooter.m_146908_());
        this.m_146926_(shooter.m_146909_());

        float yawRad = (float) Math.toRadians(shooter.m_146908_());
        float pitchRad = (float) Math.toRadians(shooter.m_146909_());
        this.shoot(0f, yawRad, pitchRad);
        this.owner = shooter;
        this.f_19794_ = true;
    }

    public float getAngle() {
        return this.m_20088_().m_135370_(DATA_ANGLE);
    }

    public void setAngle(float angle) {

        this.m_20088_().m_135381_(DATA_ANGLE, angle);
    }

    /**
     * Builds a unit direction with ry as yaw and rz as pitch, can turn it about the vertical axis
     * by rx, and sets the velocity to SPEED along it. Example: ry=0 and rz=0 give (1,0,0) and a
     * velocity of (1.5,0,0), while ry=π/2 gives about (0,0,1).
     */
    public void shoot(float rx, float ry, float rz) {
        double dirX = Math.cos(ry) * Math.cos(rz);
        double dirY = Math.sin(rz);
        double dirZ = Math.sin(ry) * Math.cos(rz);

        if (rx != 0.0F) {
            double tempX = dirX;
            double tempZ = dirZ;
            dirX = tempX * Math.cos(rx) - tempZ * Math.sin(rx);
            dirZ = tempX * Math.sin(rx) + tempZ * Math.cos(rx);
        }

        // The vector is already unit length in exact math, so normalizing only removes rounding
        // drift before the scale by SPEED.
        Vec3 direction = new Vec3(dirX, dirY, dirZ).m_82541_();
        this.m_20256_(direction.m_82490_(SPEED));
    }

    /**
     * Ignores its argument and returns the fixed 20-tick lifetime.
     */
    public int getExpireTime(Entity entity) {
        return EXPIRE_TIME;
    }

    /**
     * The angle must be registered here before getAngle or setAngle can read or write the synced
     * data.
     */
    protected void m_8097_() {
        this.m_20088_().m_135372_(DATA_ANGLE, 0F);
    }

    /**
     * The base tick runs first, then the animation counter, then movement and the discard checks.
     * Only the server goes on to deal damage.
     */
    @Override
    public void m_8119_() {
        super.m_8119_();

        this.animationTime++;
        this.f_19794_ = true;  // Keep passing through blocks
        // The entity moves before the expiry test, so it still moves on the tick it is discarded.
        // Setting noPhysics again each tick lets the move ignore collisions.
        this.m_6478_(MoverType.SELF, this.m_20184_());

        // Handle expiration and invalid owner
        if (++this.age > EXPIRE_TIME) {
            this.m_146870_();
            return;
        }

        // Once the owner can no longer be resolved, the slash ends on either side.
        if (this.m_19749_() == null) {
            this.m_146870_();
            return;
        }

        // Server-side logic
        if (!this.m_9236_().f_46443_) {
            // Candidates are the entities overlapping the current box that m_5603_ accepts and
            // that are not yet in victims. The set's iteration order is unspecified.
            for (Entity entity : this.m_9236_().m_45933_(this, this.m_20191_())
                    .stream()
                    .filter(target -> this.m_5603_(target) && !this.victims.contains(target))
                    .collect(Collectors.toSet())) {

                // The owner field is checked per candidate, so with no candidates a null owner
                // does not end the slash here.
                if (this.owner == null) {
                    this.m_146870_();
                    return;
                }

                if (entity != this.owner && entity instanceof LivingEntity livingEntity) {
                    ItemStack heldItem = this.owner.m_21205_();
                    // Sweeping Edge level of the owner's main-hand item, or 0 without it. It
                    // raises both health-based damage terms.
                    int sweepingLevel = EnchantmentHelper.m_44843_(Enchantments.f_44983_, heldItem);



                    // The damage is credited to the owner as a mob attack, with the target's own
                    // position as the source position.
                    var epicDamage = new EpicFightDamageSource(
                            this.owner.m_9236_()
                                    .m_269111_()              // Damage sources
                                    .m_269333_(this.owner)     // Mob attack by the owner
                                    .m_269150_(),              // Its damage type
                            this.owner,
                            this.owner,
                            livingEntity.m_20182_()
                    );
                    epicDamage.setStunType(StunType.NONE);
                    epicDamage.setBasicAttack(false);
                    epicDamage.setBaseImpact(5.0f);
                    epicDamage.setBaseArmorNegation(70.0f);
                    epicDamage.addRuntimeTag(EpicFightDamageTypeTags.BYPASS_DODGE);
                    epicDamage.addRuntimeTag(EpicFightDamageTypeTags.GUARD_PUNCTURE);

                    if (livingEntity != this.owner) {
                        float maxHealth = livingEntity.m_21233_();
                        float health = livingEntity.m_21223_();
                        // The total is owner attack × 5, plus (5+sweep)% of max health, plus
                        // 1.5×(5+sweep)% of missing health. Example: attack 10, max 100, health 60
                        // and sweep 0 give 50 + 5 + 3 = 58. With sweep 3 the total is 50 + 8 + 4.8
                        // = 62.8.
                        float damage = (float) this.owner.m_21051_(Attributes.f_22281_).m_22135_() * 5f + 0.01f * (5 + sweepingLevel) * maxHealth + (maxHealth - health) * 0.015f * (5 + sweepingLevel);

                        // A target with Avalon takes no damage here but still gets the immunity
                        // and the animation.
                        if (!AvalonCurioHelper.hasAvalonEquipped(livingEntity)) {
                            livingEntity.m_6469_(epicDamage, damage);
                        }
                        // The immunity effect is applied before the animation, so another slash
                        // that reaches the target within 20 ticks skips the knock animation.
                        if (!livingEntity.m_21023_(EFNMobEffectRegistry.SIN_STUN_IMMUNITY.get())) {
                            LivingEntityPatch<?> livingEntityPatch = EpicFightCapabilities.getEntityPatch(livingEntity, LivingEntityPatch.class);
                            livingEntity.m_7292_(new MobEffectInstance(EFNMobEffectRegistry.SIN_STUN_IMMUNITY.get(), 20));
                            if (livingEntityPatch != null) {
                                if (livingEntity instanceof Player) {
                                    livingEntityPatch.playAnimationSynchronized(DuelGuardAnimation.KNOCK_SOMEONE_FLYING_SHORT, 0);
                                } else {
                                    livingEntityPatch.playAnimationSynchronized(DuelGuardAnimation.KNOCK_SOMEONE_FLYING, 0);
                                }
                            }
                        }

                        // The target is recorded even when Avalon blocked the damage, so it is
                        // never handled twice.
                        this.victims.add(entity);
                    }
                }
            }
        }
    }

    @Override
    public void m_7350_(EntityDataAccessor<?> data) {
        // A changed angle makes the entity recompute its bounding box from m_6972_ before the base
        // handler runs.
        if (DATA_ANGLE.equals(data)) this.m_6210_();
        super.m_7350_(data);
    }

    /**
     * Returns the same size for every pose: 25 wide and 20 tall, which is the whole area where
     * hits are checked.
     */
    public EntityDimensions m_6972_(Pose pose) {
        return EntityDimensions.m_20395_(RADIUS, 20f);
    }
}
